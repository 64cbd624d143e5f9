/*
 * Drives a phone-number entry screen that also offers a WEIXIN sign-in. Tapping next checks the
 * typed number locally, then asks the server whether it is registered. If the server's next action
 * ends in "login", a toast is shown; if it is "register", the flow moves on through
 * GoForgetPwd_later. The WEIXIN path runs in stages: UMShareAPI authorization hands a token and
 * openid to getWeiXinInfo, which fetches the profile, and WeiXinLogin sends that profile to the
 * app server, saves the returned user and picks the next screen. onActivityResult forwards results
 * to UMShareAPI so the authorization result can reach umAuthListener.
 */
package com.midavex.freshmother.fragment.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.FirstDivActivity;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.bean.WeiXinBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.http.ApiService;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.ta.utdid2.android.utils.Base64;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentLoginCommon extends BaseFragment {
    /**
     * Holds the number last typed before tapping next. checkLogin reads it and passes it to
     * GoForgetPwd_later, so it must be set before checkLogin runs.
     */
    public String phone;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.write_phone)
    EditText write_phone;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_login_common;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_right.setText(R.string.phone);
        // The button starts disabled and is handed to Utils.setListener together with write_phone.
        next.setEnabled(false);
        Utils.setListener(write_phone, next);
    }

    /**
     * One handler serves four views, and the switch on the view id picks the action. For next,
     * Utils.isMobileNO checks the number before any network call, so an invalid number only shows
     * phone_error.
     */
    @OnClick({R.id.weixin_login, R.id.tv_right, R.id.next, R.id.btn_left})
    public void nextonclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                getActivity().onBackPressed();
                break;
            case R.id.tv_right:
                ((BaseActivity) getActivity()).GoLogin_professional(Constants.VISITOR);
                break;
            case R.id.weixin_login:
                UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.next:
                phone = write_phone.getText().toString();
                if (Utils.isMobileNO(phone)) {
                    checkLogin();
                } else {
                    ToastUtils.showLong(R.string.phone_error, 3);
                }
                break;
        }
    }

    /**
     * Receives the OAuth result. On success, the "access_token" and "openid" entries of the data
     * map feed getWeiXinInfo. Errors and cancels only show a short toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Keys missing from the map come back as null and are passed on as they are.
            String access_token = data.get("access_token");
            String openid = data.get("openid");
            getWeiXinInfo(access_token, openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("授权失败", 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("授权取消", 3);
        }
    };


    /**
     * Connect timeout in seconds for the client built in getWeiXinInfo, so a connection that never
     * opens is given up after 50 s.
     */
    private int DEFAULT_TIMEOUT = 50;
    /**
     * Replaced on every getWeiXinInfo call with a service bound to weixin_api_url; it is separate
     * from Api.getInstance().
     */
    private ApiService apiService;

    /**
     * Builds its own Retrofit client on each call, using the weixin_api_url base, with Gson
     * mapping the reply to WeiXinBean and RxJava wrapping the call. The request runs on the io
     * scheduler and the result arrives on the main thread, so WeiXinLogin can touch views and
     * start activities.
     */
    private void getWeiXinInfo(String access_token, String openid) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getString(R.string.weixin_api_url))
                .build();
        apiService = retrofit.create(ApiService.class);
        Observable<WeiXinBean> observable = apiService.getWeiXin(access_token, openid);
        observable
                .subscribeOn(Schedulers.io())//设置执行onSubscribe的线程
                .unsubscribeOn(Schedulers.io())//设置执行解除订阅关系的线程
                .observeOn(AndroidSchedulers.mainThread())//设置订阅者执行的线程
                .subscribe(new Subscriber<WeiXinBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WeiXinBean weiXinBean) {
                        WeiXinLogin(weiXinBean);
                    }
                });
    }

    /**
     * Base64 form of the profile's avatar URL. WeiXinLogin sets it before the request, and its
     * success callback reads it back to save under "head_img_url".
     */
    String encodedHeadImgUrl;

    /**
     * Sends openid, nickname and encoded avatar to the app server, then saves the returned user
     * and the profile fields to preferences before routing. A user with no mobile goes to
     * Goweixin_Login with the user id; a user with a mobile goes to FirstDivActivity when
     * personality setting is incomplete and to MainActivity otherwise, and either of those
     * finishes the host activity.
     */
    private void WeiXinLogin(final WeiXinBean weiXinBean) {
        // mPreferenceUtils comes from BaseFragment and can be null here, so it is fetched before
        // the callbacks below use it.
        if (mPreferenceUtils == null) {
            mPreferenceUtils = PreferenceUtils.getInstance(getActivity());
        }
        SubscriberOnNextListener<UserBean> listener = new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                if(userBean!=null) {
                    mPreferenceUtils.saveParam("user_id", userBean.getUser_id());
                    mPreferenceUtils.saveParam("user_avatar", userBean.getUser_avatar());
                    mPreferenceUtils.saveParam("user_name", userBean.getUser_nickname());
                    mPreferenceUtils.saveParam("user_type", userBean.getUser_type());
                    mPreferenceUtils.saveParam("open_id", weiXinBean.getOpenid());
                    mPreferenceUtils.saveParam("head_img_url", encodedHeadImgUrl);
                    mPreferenceUtils.saveParam("nick_name", weiXinBean.getNickname());
                    if (TextUtils.isEmpty(userBean.getUser_mobile())) {
                        ((BaseActivity) getActivity()).Goweixin_Login(userBean.getUser_id());
                    } else {
                        if (!userBean.getComplete_personality_setting()) {
                            Utils.initIM(getActivity(), userBean);
                            mPreferenceUtils.saveParam("user_phone", userBean.getUser_mobile());
                            startActivity(new Intent(getActivity(), FirstDivActivity.class));
                            getActivity().finish();
                        } else {
                            mPreferenceUtils.saveParam("user_phone", userBean.getUser_mobile());
                            Utils.initIM(getActivity(), userBean);
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }
                    }

                }

            }
        };
        // Failures of the login request show the exception message as a long toast.
        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(e.getMessage(), 3);
            }
        };
        // Runs before the request so that the value sent and the value later saved are the same
        // string. The flag 2 is passed straight to encodeToString, and a null headimgurl would
        // throw here.
        encodedHeadImgUrl = Base64.encodeToString(weiXinBean.getHeadimgurl().getBytes(), 2);
        Api.getInstance().WeiXinLogin(new ProgressSubscriber<UserBean>(listener, errorListener, getActivity(), true), 1, 1, weiXinBean.getOpenid(), weiXinBean.getNickname(), encodedHeadImgUrl);
    }

    /**
     * Asks the server whether phone is registered. Any action ending in "login" counts as
     * registered, while "register" must match exactly; any other value, or a null bean, does
     * nothing.
     */
    private void checkLogin() {
        //检查手机号是否注册
        SubscriberOnNextListener checkNext = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean bean) {
                if (bean != null) {
                    if (bean.getNext_action().endsWith("login")) {
                        ToastUtils.showLong("该账户已注册", 3);
                    } else if (bean.getNext_action().equals("register")) {
                        ((BaseActivity) getActivity()).GoForgetPwd_later(1, 1, phone);
                    }
                }
            }
        };
        Api.getInstance().checkMobile(new ProgressSubscriber<CommonBean>(checkNext, getActivity(), true), phone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the authorization started in nextonclick can
        // finish and call umAuthListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
