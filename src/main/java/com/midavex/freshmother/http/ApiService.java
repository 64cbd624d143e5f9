/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method names a relative path,
 * and Retrofit generates the implementation that encodes the parameters and parses the reply.
 * Apart from getKey, uploadAvatar and getWeiXin, every call POSTs a form-encoded body built from
 * its @Field or @FieldMap parameters. Every method except getWeiXin expects the reply wrapped in
 * ResultBean, whose type argument picks the payload class. Results arrive as RxJava Observables
 * that callers compose and subscribe to. Several paths are shared by two methods that differ only
 * in the expected payload type or in one extra field.
 */
package com.midavex.freshmother.http;

import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.bean.ArticleMessageBean;
import com.midavex.freshmother.bean.BindingOpenIdBean;
import com.midavex.freshmother.bean.CashMoneyBean;
import com.midavex.freshmother.bean.CashMoneyDetailBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.ConsultRecordBean;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.FriendBean;
import com.midavex.freshmother.bean.MyPackageBean;
import com.midavex.freshmother.bean.MyWalletBean;
import com.midavex.freshmother.bean.NewOrderMessageBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.OrderSettingBean;
import com.midavex.freshmother.bean.OrderUserInfo;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.bean.PayAliPayBean;
import com.midavex.freshmother.bean.PayOrderBean;
import com.midavex.freshmother.bean.PersonalBean;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.bean.ResultBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.bean.WeiXinBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths carry no leading slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that creates this interface.
 */
public interface ApiService {

    /**
     * Sends the mobile number as its only form field; the reply type is CommonBean, so the caller
     * reads the outcome from the wrapped result.
     */
    @FormUrlEncoded
    @POST("parents/common/check_register_mobile")
    Observable<ResultBean<CommonBean>> checkMobile(@Field("mobile") String mobile);
    //发送短信验证码
    @FormUrlEncoded
    @POST("parents/common/send_sms")
    Observable<ResultBean<CommonBean>> sendSms(@Field("mobile") String mobile,@Field("sendtype") String sendtype);
    //注册
    @FormUrlEncoded
    @POST("parents/common/register")
    Observable<ResultBean<UserBean>> register(@FieldMap Map<String ,Object > params);
    //登录
    @FormUrlEncoded
    @POST("parents/common/login")
    Observable<ResultBean<UserBean>> login(@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @POST("parents/common/retrieve_password")
    Observable<ResultBean<CommonBean>> retrieve_password(@FieldMap Map<String , Object> params);
    //我的账户设置
    @FormUrlEncoded
    @POST("parents/common/account_settings")
    Observable<ResultBean<CommonBean>> accountSetting(@Field("user_id") String user_id);
    //绑定手机
    @FormUrlEncoded
    @POST("parents/visitor/binding_mobile")
    Observable<ResultBean<CommonBean>> binding_phone(@FieldMap Map<String ,Object> params);
    //更改密码
    @FormUrlEncoded
    @POST("parents/common/modify_password")
    Observable<ResultBean<CommonBean>> updatePassword(@Field("user_id") String user_id,@Field("old_password") String old_password,@Field("new_password") String new_password);
    //设置账户密码
    @FormUrlEncoded
    @POST("parents/visitor/account_settings_password")
    Observable<ResultBean<CommonBean>> setPassword(@Field("user_id") String user_id,@Field("password") String password);
    //上传图片token
    @POST("parents/common/get_key")
    Observable<ResultBean<CommonBean>> getKey();
    //上传图片
    @Multipart
    @POST("parents/common/upload_avatar")
    Observable<ResultBean<CommonBean>> uploadAvatar(@Part("token") RequestBody token, @Part("user_id") RequestBody user_id, @Part MultipartBody.Part file);

    //获取头像和昵称
    @FormUrlEncoded
    @POST("parents/visitor/personal_setting")
    Observable<ResultBean<CommonBean>> getUserInfo(@Field("user_id")String user_id);
    //获取个性化设置信息
    @FormUrlEncoded
    @POST("parents/visitor/my_personal_setting")
    Observable<ResultBean<List<QuestionBean>>> getQuestionList(@Field("user_id") String user_id);
    //提交问卷调查
    @FormUrlEncoded
    @POST("parents/visitor/my_personal_setting_save")
    Observable<ResultBean<List<QuestionBean>>> saveQuestionValue(@FieldMap Map<String,String> params);
    //保存个性化标签
    @FormUrlEncoded
    @POST("parents/visitor/personality_setting")
    Observable<ResultBean<List<QuestionBean>>> savePersonality(@FieldMap Map<String,String> params);
    //保存用户昵称和宝宝生日
    @FormUrlEncoded
    @POST("parents/visitor/personal_setting_save")
    Observable<ResultBean<CommonBean>> saveUserInfo(@Field("user_id")String user_id,@Field("nickname") String nickname,@Field("baby_birthday") String baby_birthday);
    //顾问个人设置获取个人信息
    @FormUrlEncoded
    @POST("parents/consultant/personal_setting")
    Observable<ResultBean<CommonBean>> consultantGetUserInfo(@Field("user_id")String user_id);

    /**
     * Uses the same path and fields as personalSetting below but expects a list of PersonalBean
     * instead of one. The caller must pick the method whose type matches what the server returns
     * for that request_type, or parsing the reply fails.
     */
    @FormUrlEncoded
    @POST("parents/consultant/information_modify")
    Observable<ResultBean<List<PersonalBean>>> personalField(@Field("user_id") String user_id,@Field("request_type")int request_type);
    //申请个人资料修改
    @FormUrlEncoded
    @POST("parents/consultant/information_modify")
    Observable<ResultBean<PersonalBean>> personalSetting(@Field("user_id") String user_id,@Field("request_type")int request_type);

    /**
     * Sends the edited value as one content string alongside the same request_type used when
     * fetching the field, so the two calls must agree on that number.
     */
    @FormUrlEncoded
    @POST("parents/consultant/information_modify_save")
    Observable<ResultBean<CommonBean>> applyPersonal(@Field("user_id") String user_id,@Field("request_type")int request_type,@Field("content") String content);


    /**
     * Unlike the visitor-side saveUserInfo, this sends only the nickname, with no baby birthday
     * field.
     */
    @FormUrlEncoded
    @POST("parents/consultant/personal_setting_save")
    Observable<ResultBean<CommonBean>> consultantSaveUserInfo(@Field("user_id")String user_id,@Field("nickname") String nickname);
    //提交意见反馈
    @FormUrlEncoded
    @POST("parents/common/feedback")
    Observable<ResultBean<CommonBean>> commitOpinion(@Field("user_id") String user_id,@Field("content") String content);
    //获取文章列表
    @FormUrlEncoded
    @POST("parents/visitor/personal_index")
    Observable<ResultBean<List<ArticleBean>>> getArticle(@Field("user_id") String user_id,@Field("page") int page,@Field("pagesize") int pagesize);
    //我的收藏
    @FormUrlEncoded
    @POST("parents/visitor/my_collection")
    Observable<ResultBean<List<ArticleBean>>> getMyCollection(@Field("user_id") String user_id,@Field("page") int page,@Field("pagesize") int pagesize);
    //首页文章列表
    @FormUrlEncoded
    @POST("parents/visitor/user_content_first")
    Observable<ResultBean<List<ArticleBean>>> userFirstArticle(@Field("user_id") String user_id);
    //收藏文章
    @FormUrlEncoded
    @POST("parents/visitor/my_collection_content")
    Observable<ResultBean<CommonBean>> setCollection(@Field("user_id") String user_id, @Field("content_id") String content_id,@Field("status") int status);

    /**
     * This is the only GET here, and its parameters go in the query string. The body is parsed
     * straight into WeiXinBean rather than ResultBean, so none of the wrapper handling used
     * elsewhere applies.
     */
    @GET("sns/userinfo")
    Observable<WeiXinBean> getWeiXin(@Query("access_token") String access_token, @Query("openid") String openid);
    //我的钱包
    @FormUrlEncoded
    @POST("parents/consultant/my_money")
    Observable<ResultBean<MyWalletBean>> myWallet(@Field("user_id") String user_id);
    //查看提现记录
    @FormUrlEncoded
    @POST("parents/consultant/cash_log")
    Observable<ResultBean<List<CashMoneyBean>>> cashMoney(@Field("user_id") String user_id,@Field("page") int page,@Field("pagesize") int pagesize);
    //点击申请提现时获取提现信息
    @FormUrlEncoded
    @POST("parents/consultant/enter_cash")
    Observable<ResultBean<CashMoneyDetailBean>> cashMoneyDetail(@Field("user_id") String user_id);
    //保存提现申请
    @FormUrlEncoded
    @POST("parents/consultant/apply_cash_save")
    Observable<ResultBean<CommonBean>> apply_cash(@Field("user_id") String user_id,@Field("cash_money") String cash_money);
    //我的课程包
    @FormUrlEncoded
    @POST("parents/visitor/my_package")
    Observable<ResultBean<MyPackageBean>> myPackage(@Field("user_id") String user_id);
    //顾问列表
    @FormUrlEncoded
    @POST("parents/visitor/choose_consultant")
    Observable<ResultBean<List<ConsultantBean>>> consultantList(@Field("page") int page,@Field("pagesize") int pagesize);

    /**
     * Takes only the consultant id, with no user id, so it can be called before any account
     * context is set.
     */
    @FormUrlEncoded
    @POST("parents/visitor/consultant_detail")
    Observable<ResultBean<ConsultantBean>> consultantDetail(@Field("consultant_id") String consultant_id);

    /**
     * Takes the same three ids as submitOrder, so the values shown in the preview can be passed
     * unchanged when the order is submitted.
     */
    @FormUrlEncoded
    @POST("parents/order/enter_submit_order")
    Observable<ResultBean<OrderBean>> previewOrder(@Field("user_id") String user_id, @Field("package_id")String package_id,@Field("consultant_id") String consultant_id);

    /**
     * Sends only the user id; the order state is returned inside a CommonBean.
     */
    @FormUrlEncoded
    @POST("parents/order/visitor_index_package_state")
    Observable<ResultBean<CommonBean>> getOrderState(@Field("user_id") String user_id);

    /**
     * Returns an OrderBean, which the payment calls below then need through its order id.
     */
    @FormUrlEncoded
    @POST("parents/order/submit_order")
    Observable<ResultBean<OrderBean>> submitOrder(@Field("user_id") String user_id,@Field("package_id")String package_id,@Field("consultant_id") String consultant_id);

    /**
     * Shares the pay_money path and fields with payAliPay; only the parsed payload class differs.
     * The type value sent must match the class the caller chose, or the reply will not map
     * correctly.
     */
    @FormUrlEncoded
    @POST("parents/alipay/pay_money")
    Observable<ResultBean<PayOrderBean>> payOrder(@Field("type")int type, @Field("order_id")String order_id, @Field("user_id")String user_id);

    /**
     * Same request as payOrder, but the reply is read as PayAliPayBean.
     */
    @FormUrlEncoded
    @POST("parents/alipay/pay_money")
    Observable<ResultBean<PayAliPayBean>> payAliPay(@Field("type")int type, @Field("order_id")String order_id, @Field("user_id")String user_id);
    //判断支付是否成功
    @FormUrlEncoded
    @POST("Parents/Alipay/wxcallback")
    Observable<ResultBean<CommonBean>> payOrderResult(@Field("order_id") String order_id);

    /**
     * Both this and getPackageInfo send user and order ids and parse an OrderBean, but they post
     * to different paths.
     */
    @FormUrlEncoded
    @POST("parents/order/waitting_pay_order_detail")
    Observable<ResultBean<OrderBean>> waitPayOrder(@Field("user_id") String user_id, @Field("order_id") String order_id);

    /**
     * Fetches the detail of a package order by user and order id.
     */
    @FormUrlEncoded
    @POST("parents/order/counselling_package_detail")
    Observable<ResultBean<OrderBean>> getPackageInfo(@Field("user_id") String user_id, @Field("order_id") String order_id);

    /**
     * Identifies the caller by a token field instead of user_id.
     */
    @FormUrlEncoded
    @POST("parents/visitor/package_list")
    Observable<ResultBean<List<PackageBean>>> packageList(@Field("token") String token);

    /**
     * Same token-only request shape as packageList, with the same list payload type but a
     * different path.
     */
    @FormUrlEncoded
    @POST("parents/visitor/buy_package_card")
    Observable<ResultBean<List<PackageBean>>> packageCard(@Field("token") String token);

    /**
     * Paging fields are declared as pagesize before page, the reverse of the other paged calls.
     * Form encoding names each field, so the order does not change what the server receives.
     */
    @FormUrlEncoded
    @POST("parents/consultant/consultant_order_userinfo")
    Observable<ResultBean<List<FriendBean>>> getFriends(@Field("consultant_id") String consultant_id,@Field("pagesize") int pagesize,@Field("page") int page);

    /**
     * Reads the connection time for one order; uploadVideoTime writes it back for the same order
     * id.
     */
    @FormUrlEncoded
    @POST("parents/consultant/select_connection_time")
    Observable<ResultBean<CommonBean>> getVideoTime(@Field("order_id") String order_id);

    /**
     * The time is sent as a plain string, so its format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("parents/consultant/connection_time")
    Observable<ResultBean<CommonBean>> uploadVideoTime(@Field("order_id") String order_id,@Field("time") String time);

    /**
     * Paged by page and pagesize, returning a list of NewOrderMessageBean for one consultant.
     */
    @FormUrlEncoded
    @POST("parents/consultant/consultant_order_detail")
    Observable<ResultBean<List<NewOrderMessageBean>>> getNewMessage(@Field("consultant_id") String consultant_id,@Field("page")int page,@Field("pagesize") int pagesize);

    /**
     * Returns the count inside a CommonBean rather than as a bare number.
     */
    @FormUrlEncoded
    @POST("Parents/Consultant/consultant_new_order_total")
    Observable<ResultBean<CommonBean>> getOrderNum(@Field("consultant_id") String consultant_id);

    /**
     * Fetches the account relation settings for a user; bindingOpenId updates them.
     */
    @FormUrlEncoded
    @POST("parents/visitor/account_settings_relation")
    Observable<ResultBean<CommonBean>> getRelation(@Field("user_id") String user_id);
    
    /**
     * Unlike getRelation, the reply is parsed as BindingOpenIdBean.
     */
    @FormUrlEncoded
    @POST("parents/visitor/update_account_settings_relation")
    Observable<ResultBean<BindingOpenIdBean>> bindingOpenId(@Field("user_id") String user_id,@Field("open_id") String open_id);
    
    /**
     * Reads the receiving-orders setting; saveOrderSetting writes it back as an int.
     */
    @FormUrlEncoded
    @POST("parents/consultant/receiving_orders_setting")
    Observable<ResultBean<OrderSettingBean>> getOrderSetting(@Field("user_id") String user_id);

    /**
     * Sends receiving_orders as an int form field along with the user id.
     */
    @FormUrlEncoded
    @POST("parents/consultant/receiving_orders_setting_save")
    Observable<ResultBean<CommonBean>> saveOrderSetting(@Field("user_id") String user_id, @Field("receiving_orders")int receiving_orders);

    /**
     * Shares its path with setArticleNotice; the read sends no status field, while the write adds
     * chose_personal_content_status.
     */
    @FormUrlEncoded
    @POST("parents/consultant/chose_personal_content")
    Observable<ResultBean<ArticleMessageBean>> getArticleNotice(@Field("user_id") String user_id,@Field("type") int type);

    /**
     * Same path and type value as the read, plus the new status.
     */
    @FormUrlEncoded
    @POST("parents/consultant/chose_personal_content")
    Observable<ResultBean<ArticleMessageBean>> setArticleNotice(@Field("user_id") String user_id,@Field("type") int type,@Field("chose_personal_content_status") int chose_personal_content_status);

    /**
     * Reading and writing the talk notice mirror the article notice pair above, on the
     * taking_notify path.
     */
    @FormUrlEncoded
    @POST("parents/consultant/taking_notify")
    Observable<ResultBean<ArticleMessageBean>> getTalkNotice(@Field("user_id") String user_id,@Field("type") int type);

    /**
     * Adds taking_notify_status to the fields sent by getTalkNotice.
     */
    @FormUrlEncoded
    @POST("parents/consultant/taking_notify")
    Observable<ResultBean<ArticleMessageBean>> setTalkNotice(@Field("user_id") String user_id,@Field("type") int type,@Field("taking_notify_status") int taking_notify_status);

    /**
     * Sends a free-form map, so the keys the server expects must be set by the caller. A null key
     * or value makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("parents/consultant/counselling_record_save")
    Observable<ResultBean<CommonBean>> saveRecord(@FieldMap Map<String,Object> params);

    /**
     * Paged list of records for one order of one user.
     */
    @FormUrlEncoded
    @POST("parents/consultant/counselling_record")
    Observable<ResultBean<List<ConsultRecordBean>>> getRecord(@Field("user_id") String user_id,@Field("order_id") String order_id,@Field("page") int page,@Field("pagesize") int pagesize);

    /**
     * Returns the user details tied to one order.
     */
    @FormUrlEncoded
    @POST("parents/consultant/order_user_info")
    Observable<ResultBean<OrderUserInfo>> getOrderUserInfo(@Field("user_id") String user_id, @Field("order_id") String order_id);

    /**
     * Sends only an order id, yet returns a list of OrderBean.
     */
    @FormUrlEncoded
    @POST("parents/visitor/visitor_order_detail")
    Observable<ResultBean<List<OrderBean>>> renewals(@Field("order_id") String order_id);
    
    /**
     * Takes only the user id and returns a CommonBean.
     */
    @FormUrlEncoded
    @POST("parents/common/account_settings_mobile")
    Observable<ResultBean<CommonBean>> accountSettingsMobile(@Field("user_id")String user_id);
    
    /**
     * Takes only the user id, with no order id, and returns a CommonBean.
     */
    @FormUrlEncoded
    @POST("parents/visitor/update_order_past")
    Observable<ResultBean<CommonBean>> updateOrderState(@Field("user_id")String user_id);
}
