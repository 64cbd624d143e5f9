/*
 * Sends every backend request through one lazily created singleton. Each public method builds its
 * parameters and passes the resulting Observable of ResultBean to toSubscribe. toSubscribe unwraps
 * the envelope through ResultFunc, runs the call on the io scheduler and delivers data or error to
 * the caller's Subscriber on the main thread. Requests that need a server token go through withKey
 * first, which fetches the key and chains the real request. register, retrieve_password and
 * phoneLogin hash the password with MD5; updatePassword and setPassword send what they receive.
 */
package com.midavex.freshmother.http;

import com.midavex.freshmother.App;
import com.midavex.freshmother.R;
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
import com.midavex.freshmother.utils.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 所有接口请求的入口：拆开ResultBean，io线程请求，主线程回调
 */
public class Api {
    /**
     * login_type：1 微信登录（WeiXinLogin的调用方传入），2 手机号+密码
     */
    private static final int LOGIN_PHONE = 2;
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static Api instance;
    /**
     * Retrofit proxy for ApiService; every request is made through it.
     */
    private ApiService mApiService;

    private Api() {
        // Connect timeout is 15 seconds and read timeout is 20 seconds. A slower server makes the
        // call end in the subscriber's onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // The base URL is read from a string resource, so App.getContext() must be usable when
        // getInstance first runs, and Retrofit rejects a base URL that does not end in a slash.
        // Gson turns response bodies into the bean types, and the RxJava adapter lets ApiService
        // methods return Observables.
        mApiService = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot build two instances.
     * After the first call, every call returns the same object.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * status为1时交出data（可为null，调用方以此表示保存成功），否则以服务器的提示作为异常信息
     */
    private static class ResultFunc<T> implements Func1<ResultBean<T>, T> {
        @Override
        public T call(ResultBean<T> result) {
            // Any status other than 1 counts as failure. For example, status 0 turns the server's
            // message into a RuntimeException with that text, and RxJava passes it to the
            // subscriber's onError.
            if (result.getStatus() != 1) {
                throw new RuntimeException(result.getMessage());
            }
            // On success data may be null, and RxJava 1 map passes a null on as onNext(null), so
            // subscribers must handle it.
            return result.getData();
        }
    }

    /**
     * subscribeOn moves the request and this map onto an io thread. observeOn switches only the
     * delivery to the main thread, so the Subscriber can touch views. Nothing here unsubscribes;
     * the caller can do so through the Subscriber it passed.
     */
    private <T> void toSubscribe(Observable<ResultBean<T>> observable, Subscriber<T> subscriber) {
        observable.map(new ResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 先取上传/套餐接口要用的token，再发出真正的请求
     */
    private <T> Observable<ResultBean<T>> withKey(Func1<String, Observable<ResultBean<T>>> request) {
        // Runs two requests in sequence. getKey's envelope is unwrapped first, so a failed key
        // request raises its server message and the real request is never sent. Otherwise the
        // token from CommonBean goes to the caller's builder, and the Observable it returns is
        // flattened in. The result is still a raw ResultBean, which toSubscribe unwraps.
        return mApiService.getKey().map(new ResultFunc<CommonBean>())
                .flatMap(new Func1<CommonBean, Observable<ResultBean<T>>>() {
                    @Override
                    public Observable<ResultBean<T>> call(CommonBean key) {
                        return request.call(key.getToken());
                    }
                });
    }

    private static RequestBody text(String value) {
        // A multipart text part needs a RequestBody rather than a String; each call makes a new
        // one.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public void checkMobile(Subscriber<CommonBean> subscriber, String mobile) {
        toSubscribe(mApiService.checkMobile(mobile), subscriber);
    }

    public void sendSms(Subscriber<CommonBean> subscriber, String mobile, String sendtype) {
        toSubscribe(mApiService.sendSms(mobile, sendtype), subscriber);
    }

    /**
     * 注册和找回密码共用的表单：手机号、短信验证码、MD5后的密码
     */
    private static Map<String, Object> codeForm(String mobile, String code, String password) {
        // Shared by register and retrieve_password. The password is hashed here, so those callers
        // pass plain text.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", MD5.Md5(password));
        return params;
    }

    public void register(Subscriber<UserBean> subscriber, String mobile, String code, String password) {
        toSubscribe(mApiService.register(codeForm(mobile, code, password)), subscriber);
    }

    public void phoneLogin(Subscriber<UserBean> subscriber, int user_type, String mobile, String password) {
        // Hashes the plain password and then delegates, so both phone login paths send the same
        // form.
        phoneLoginMd5(subscriber, user_type, mobile, MD5.Md5(password));
    }

    /**
     * 用已是 MD5 的密码登录（登录页保存的 user_password）
     */
    public void phoneLoginMd5(Subscriber<UserBean> subscriber, int user_type, String mobile, String md5Password) {
        Map<String, Object> params = new HashMap<>();
        // Phone login always sends login_type 2; WeiXinLogin uses the same login endpoint with its
        // own fields.
        params.put("login_type", LOGIN_PHONE);
        params.put("user_type", user_type);
        params.put("mobile", mobile);
        params.put("password", md5Password);
        toSubscribe(mApiService.login(params), subscriber);
    }

    public void WeiXinLogin(Subscriber<UserBean> subscriber, int user_type, int login_type, String openid, String nickname, String headimgurl) {
        Map<String, Object> params = new HashMap<>();
        // Here login_type comes from the caller instead of the fixed phone value.
        params.put("login_type", login_type);
        params.put("user_type", user_type);
        params.put("openid", openid);
        // A null nickname or avatar URL is sent as an empty string, so both keys are always in the
        // form.
        params.put("nickname", nickname == null ? "" : nickname);
        params.put("headimgurl", headimgurl == null ? "" : headimgurl);
        toSubscribe(mApiService.login(params), subscriber);
    }

    public void retrieve_password(Subscriber<CommonBean> subscriber, String mobile, String code, String password) {
        toSubscribe(mApiService.retrieve_password(codeForm(mobile, code, password)), subscriber);
    }

    public void binding_phone(Subscriber<CommonBean> subscriber, String user_id, String mobile, String code) {
        // Sends the SMS code with no password, so nothing is hashed on this path.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("mobile", mobile);
        params.put("code", code);
        toSubscribe(mApiService.binding_phone(params), subscriber);
    }

    public void accountSetting(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.accountSetting(user_id), subscriber);
    }

    public void accountSettingMobile(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.accountSettingsMobile(user_id), subscriber);
    }

    public void updatePassword(Subscriber<CommonBean> subscriber, String user_id, String old_password, String new_password) {
        // Old and new passwords are forwarded exactly as given; unlike codeForm, this path does no
        // hashing.
        toSubscribe(mApiService.updatePassword(user_id, old_password, new_password), subscriber);
    }

    public void setPassword(Subscriber<CommonBean> subscriber, String user_id, String password) {
        toSubscribe(mApiService.setPassword(user_id, password), subscriber);
    }

    public void uploadAvatar(Subscriber<CommonBean> subscriber, final String user_id, final File file) {
        toSubscribe(withKey(new Func1<String, Observable<ResultBean<CommonBean>>>() {
            @Override
            public Observable<ResultBean<CommonBean>> call(String token) {
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
                // Token and user id go as text parts alongside the image.
                return mApiService.uploadAvatar(text(token), text(user_id), part);
            }
        }), subscriber);
    }

    public void getUserInfo(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.getUserInfo(user_id), subscriber);
    }

    public void getConsultantUserInfo(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.consultantGetUserInfo(user_id), subscriber);
    }

    public void saveUserInfo(Subscriber<CommonBean> subscriber, String user_id, String nickname, String baby_birthday) {
        toSubscribe(mApiService.saveUserInfo(user_id, nickname, baby_birthday), subscriber);
    }

    public void saveConsultantUserInfo(Subscriber<CommonBean> subscriber, String user_id, String nickname) {
        toSubscribe(mApiService.consultantSaveUserInfo(user_id, nickname), subscriber);
    }

    public void getQuestionList(Subscriber<List<QuestionBean>> subscriber, String user_id) {
        toSubscribe(mApiService.getQuestionList(user_id), subscriber);
    }

    public void savePersonality(Subscriber<List<QuestionBean>> subscriber, Map<String, String> params) {
        toSubscribe(mApiService.savePersonality(params), subscriber);
    }

    public void saveQuestionValue(Subscriber<List<QuestionBean>> subscriber, Map<String, String> params) {
        toSubscribe(mApiService.saveQuestionValue(params), subscriber);
    }

    public void personalField(Subscriber<List<PersonalBean>> subscriber, String user_id, int request_type) {
        toSubscribe(mApiService.personalField(user_id, request_type), subscriber);
    }

    public void personalSetting(Subscriber<PersonalBean> subscriber, String user_id, int request_type) {
        toSubscribe(mApiService.personalSetting(user_id, request_type), subscriber);
    }

    /**
     * 保存后data为空；SkillfulActivity以列表类型订阅，故不限定类型
     */
    @SuppressWarnings("unchecked")
    public <T> void applyPersonal(Subscriber<T> subscriber, String user_id, int request_type, String content) {
        // The raw Observable cast drops the ResultBean type argument, so a Subscriber of any type
        // compiles here. The compiler no longer checks it against the type ApiService declares.
        toSubscribe((Observable) mApiService.applyPersonal(user_id, request_type, content), subscriber);
    }

    public void commitOpinion(Subscriber<CommonBean> subscriber, String user_id, String content) {
        toSubscribe(mApiService.commitOpinion(user_id, content), subscriber);
    }

    public void getArticle(Subscriber<List<ArticleBean>> subscriber, String user_id, int page, int pagesize) {
        toSubscribe(mApiService.getArticle(user_id, page, pagesize), subscriber);
    }

    public void userFirstArticle(Subscriber<List<ArticleBean>> subscriber, String user_id) {
        toSubscribe(mApiService.userFirstArticle(user_id), subscriber);
    }

    public void getMyCollect(Subscriber<List<ArticleBean>> subscriber, String user_id, int page, int pagesize) {
        toSubscribe(mApiService.getMyCollection(user_id, page, pagesize), subscriber);
    }

    public void setCollection(Subscriber<CommonBean> subscriber, String user_id, String content_id, int status) {
        toSubscribe(mApiService.setCollection(user_id, content_id, status), subscriber);
    }

    public void myWallet(Subscriber<MyWalletBean> subscriber, String user_id) {
        toSubscribe(mApiService.myWallet(user_id), subscriber);
    }

    public void cashMoney(Subscriber<List<CashMoneyBean>> subscriber, String user_id, int page, int pagesize) {
        toSubscribe(mApiService.cashMoney(user_id, page, pagesize), subscriber);
    }

    public void cashMoneyDetail(Subscriber<CashMoneyDetailBean> subscriber, String user_id) {
        toSubscribe(mApiService.cashMoneyDetail(user_id), subscriber);
    }

    public void apply_cash(Subscriber<CommonBean> subscriber, String user_id, String cash_money) {
        toSubscribe(mApiService.apply_cash(user_id, cash_money), subscriber);
    }

    public void myPackage(Subscriber<MyPackageBean> subscriber, String user_id) {
        toSubscribe(mApiService.myPackage(user_id), subscriber);
    }

    public void consultantList(Subscriber<List<ConsultantBean>> subscriber, int page, int pagesize) {
        toSubscribe(mApiService.consultantList(page, pagesize), subscriber);
    }

    public void consultantDetail(Subscriber<ConsultantBean> subscriber, String consultant_id) {
        toSubscribe(mApiService.consultantDetail(consultant_id), subscriber);
    }

    public void previewOrder(Subscriber<OrderBean> subscriber, String user_id, String package_id, String consultant_id) {
        toSubscribe(mApiService.previewOrder(user_id, package_id, consultant_id), subscriber);
    }

    public void getOrderState(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.getOrderState(user_id), subscriber);
    }

    public void submitOrder(Subscriber<OrderBean> subscriber, String user_id, String package_id, String consultant_id) {
        toSubscribe(mApiService.submitOrder(user_id, package_id, consultant_id), subscriber);
    }

    /**
     * type is passed straight to the server. This call yields a WeChat PayOrderBean; payAliPay
     * returns a PayAliPayBean for the same kind of order.
     */
    public void payOrder(Subscriber<PayOrderBean> subscriber, int type, String order_id, String user_id) {
        toSubscribe(mApiService.payOrder(type, order_id, user_id), subscriber);
    }

    public void payAliPay(Subscriber<PayAliPayBean> subscriber, int type, String order_id, String user_id) {
        toSubscribe(mApiService.payAliPay(type, order_id, user_id), subscriber);
    }

    public void waitPayOrder(Subscriber<OrderBean> subscriber, String user_id, String order_id) {
        toSubscribe(mApiService.waitPayOrder(user_id, order_id), subscriber);
    }

    public void updateOrderState(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.updateOrderState(user_id), subscriber);
    }

    public void getPackageInfo(Subscriber<OrderBean> subscriber, String user_id, String order_id) {
        toSubscribe(mApiService.getPackageInfo(user_id, order_id), subscriber);
    }

    public void packageList(Subscriber<List<PackageBean>> subscriber) {
        // Needs a token, so each call makes two round trips: the key request, then the package
        // list.
        toSubscribe(withKey(new Func1<String, Observable<ResultBean<List<PackageBean>>>>() {
            @Override
            public Observable<ResultBean<List<PackageBean>>> call(String token) {
                return mApiService.packageList(token);
            }
        }), subscriber);
    }

    public void packageCard(Subscriber<List<PackageBean>> subscriber) {
        // Same token step as packageList, followed by the package card request.
        toSubscribe(withKey(new Func1<String, Observable<ResultBean<List<PackageBean>>>>() {
            @Override
            public Observable<ResultBean<List<PackageBean>>> call(String token) {
                return mApiService.packageCard(token);
            }
        }), subscriber);
    }

    public void renewals(Subscriber<List<OrderBean>> subscriber, String order_id) {
        toSubscribe(mApiService.renewals(order_id), subscriber);
    }

    /**
     * 首页一次取出全部客户
     */
    public void getFriends(Subscriber<List<FriendBean>> subscriber, String consultant_id) {
        // The fixed arguments 100 and 1 go to ApiService, so callers have no paging control here.
        toSubscribe(mApiService.getFriends(consultant_id, 100, 1), subscriber);
    }

    public void getVideoTime(Subscriber<CommonBean> subscriber, String order_id) {
        toSubscribe(mApiService.getVideoTime(order_id), subscriber);
    }

    public void uploadVideoTime(Subscriber<CommonBean> subscriber, String order_id, String time) {
        toSubscribe(mApiService.uploadVideoTime(order_id, time), subscriber);
    }

    public void getNewMessage(Subscriber<List<NewOrderMessageBean>> subscriber, String consultant_id, int page, int pagesize) {
        // Paged like the other list calls: page and pagesize go through unchanged to the server.
        toSubscribe(mApiService.getNewMessage(consultant_id, page, pagesize), subscriber);
    }

    public void getOrderNum(Subscriber<CommonBean> subscriber, String consultant_id) {
        toSubscribe(mApiService.getOrderNum(consultant_id), subscriber);
    }

    public void getRelation(Subscriber<CommonBean> subscriber, String user_id) {
        toSubscribe(mApiService.getRelation(user_id), subscriber);
    }

    public void bindingOpenId(Subscriber<BindingOpenIdBean> subscriber, String user_id, String open_id) {
        toSubscribe(mApiService.bindingOpenId(user_id, open_id), subscriber);
    }

    public void getOrderSetting(Subscriber<OrderSettingBean> subscriber, String user_id) {
        toSubscribe(mApiService.getOrderSetting(user_id), subscriber);
    }

    public void saveOrderSetting(Subscriber<CommonBean> subscriber, String user_id, int receiving_orders) {
        // receiving_orders follows OrderSettingBean: 1 accepts orders and 0 stops them.
        toSubscribe(mApiService.saveOrderSetting(user_id, receiving_orders), subscriber);
    }

    public void getArticleNotice(Subscriber<ArticleMessageBean> subscriber, String user_id, int type) {
        // type chooses which notice is read. The result is 1 when the notice is on.
        toSubscribe(mApiService.getArticleNotice(user_id, type), subscriber);
    }

    public void setArticleNotice(Subscriber<ArticleMessageBean> subscriber, String user_id, int type, int status) {
        // On a set call, a result of 1 means the change succeeded, not that the notice is now on.
        toSubscribe(mApiService.setArticleNotice(user_id, type, status), subscriber);
    }

    public void getTalkNotice(Subscriber<ArticleMessageBean> subscriber, String user_id, int type) {
        toSubscribe(mApiService.getTalkNotice(user_id, type), subscriber);
    }

    public void setTalkNotice(Subscriber<ArticleMessageBean> subscriber, String user_id, int type, int status) {
        toSubscribe(mApiService.setTalkNotice(user_id, type, status), subscriber);
    }

    public void saveRecord(Subscriber<CommonBean> subscriber, String user_id, String order_id, String record_type,
                           String record_symptom, String record_inclination, String record_plan) {
        // Each record field goes into the form under its own key, and a null value is put into the
        // map as given.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("order_id", order_id);
        params.put("record_type", record_type);
        params.put("record_symptom", record_symptom);
        params.put("record_inclination", record_inclination);
        params.put("record_plan", record_plan);
        toSubscribe(mApiService.saveRecord(params), subscriber);
    }

    public void getRecord(Subscriber<List<ConsultRecordBean>> subscriber, String user_id, String order_id, int page, int pagesize) {
        toSubscribe(mApiService.getRecord(user_id, order_id, page, pagesize), subscriber);
    }

    public void getOrderUserInfo(Subscriber<OrderUserInfo> subscriber, String user_id, String order_id) {
        toSubscribe(mApiService.getOrderUserInfo(user_id, order_id), subscriber);
    }
}
