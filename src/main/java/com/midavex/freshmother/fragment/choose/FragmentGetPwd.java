/*
 * Drives the SMS-code screen used both to register (type 1) and to reset a password (type 2) for
 * one phone number. On creation it reads type, user_type and phone from the arguments, sets up the
 * text for the chosen mode, then requests an SMS code. A successful send starts a 60-second
 * countdown on get_again, driven by a Timer whose ticks are posted to the UI thread. Submitting
 * first checks the new password locally, then calls the register or reset API. After registration
 * a phone login stores the user in preferences and opens FirstDivActivity; after a reset the back
 * stack is cleared and the host shows the login for user_type. The shared timer is canceled on
 * back, on success and when the view is destroyed.
 */
package com.midavex.freshmother.fragment.choose;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.FirstDivActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentGetPwd extends BaseFragment {

    @BindView(R.id.write_your_code)
    EditText write_your_code;
    @BindView(R.id.write_new_pwd)
    EditText write_new_pwd;
    @BindView(R.id.get_again)
    TextView get_again;
    @BindView(R.id.get_code_finish)
    TextView get_code_finish;
    @BindView(R.id.register_factor)
    TextView register_factor;
    @BindView(R.id.set_pwd)
    TextView set_pwd;
    /**
     * Selects the mode: 1 shows the consent text and submits through register, 2 submits through
     * retrieve_password; it is also sent as the SMS type.
     */
    private int type;
    /**
     * pwd and code are read from the fields again at submit time, so the values taken in
     * onActivityCreated are only initial.
     */
    public String pwd;
    public String code;
    /**
     * A new Timer is created by each startCountdown call; it stays null until an SMS send
     * succeeds, which is why every cancel outside the success callbacks checks for null.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown; it drops by one per tick and is reset to 60 when the
     * countdown ends.
     */
    private int time=60;
    /**
     * Gates tick handling: set true just before a countdown starts and false once it finishes.
     */
    private boolean countingDown=true;
    @BindView(R.id.message_test)
    TextView message_test;

    /**
     * Both are filled from the arguments in initView; phone is the target of the SMS and the
     * account calls, and user_type is handed to the login screen after a reset.
     */
    private String phone;
    private int user_type;
    /**
     * Kept so onStop can dismiss the password-error dialog if it is still showing.
     */
    private AlertDialog alertDialog;

    /**
     * Packs mode, user type and phone into the arguments that initView reads back; for example
     * create(2, u, p) opens the reset flow for phone p.
     */
    public static FragmentGetPwd create(int type,int user_type,String phone){
        FragmentGetPwd fragment=new FragmentGetPwd();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("user_type",user_type);
        bundle.putString("phone",phone);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_getcode;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These reads only capture what the fields hold at creation; the submit handler reads them
        // again.
        code=write_your_code.getText().toString();
        pwd=write_new_pwd.getText().toString();
       initActionbar();
        // initView must run before postHttp, because it fills phone and type, which the SMS
        // request sends.
        initView();
        postHttp();
    }
    /**
     * Asks the server to send a code to phone, with type as a string (type 1 becomes "1"); only a
     * successful reply starts the countdown.
     */
    private void postHttp() {
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                // 已离开本页时不再倒计时
                if (getView() == null) return;
                // Re-arms the tick handler, which the previous countdown left false.
                countingDown=true;
                startCountdown();
            }
        };
        Api.getInstance().sendSms(new ProgressSubscriber(onNextListener,getActivity(),
                true),phone,type+"");
    }

    private void initView() {
        if (getArguments()!=null){
            type=getArguments().getInt("type");
        }
        // These reads rely on arguments having been set, as create does.
        user_type=getArguments().getInt("user_type");
        phone=getArguments().getString("phone");
        if (type==1){
            // Registration mode builds the consent sentence with two tappable ranges, one for the
            // terms and one for the privacy policy.
            SpannableStringBuilder builder=new SpannableStringBuilder("注册即代表你同意 新家长 的使用条款以及隐私政策");
            ClickableSpan termsSpan=new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Fills mIntent with the page URL, built from api_base_url, and a title before
                    // starting RuleH5Activity through starActivity.
                    mIntent=new Intent();
                    mIntent.putExtra("h5_url", getString(R.string.api_base_url) + "parents/common/terms");
                    mIntent.putExtra("title","使用规则");
                    starActivity(RuleH5Activity.class);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The call to super keeps the default link styling; only the colour is changed
                    // to red_btn.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.red_btn));
                }
            };
            ClickableSpan privacySpan=new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mIntent=new Intent();
                    mIntent.putExtra("h5_url", getString(R.string.api_base_url) + "parents/common/privacyPolicy");
                    mIntent.putExtra("title","隐私协议");
                    starActivity(RuleH5Activity.class);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.red_btn));
                }
            };
            // Span offsets count characters from 0: the terms span covers indices 14 to 17 and the
            // privacy span covers 20 to 23, the last four characters. Any change to the sentence
            // needs these indices moved to match.
            builder.setSpan(termsSpan,14,18,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacySpan,20,24,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            register_factor.setText(builder);
            // Without LinkMovementMethod, taps on the spans never reach their onClick.
            register_factor.setMovementMethod(LinkMovementMethod.getInstance());
            set_pwd.setText(R.string.set_pwd);
        }else if (type==2){
            register_factor.setText("");
            set_pwd.setText(R.string.set_new_pwd);
        }
        if (phone.isEmpty()){
                message_test.setText(getString(R.string.send_code,"12345678910"));
        }
        message_test.setText(getString(R.string.send_code,phone));
        // Submit starts disabled; Utils.setListener links each input field to that button.
        get_code_finish.setEnabled(false);
        Utils.setListener(write_your_code,get_code_finish);
        Utils.setListener(write_new_pwd,get_code_finish);

    }

    /**
     * Ticks every 1000 ms with no initial delay. Trace: time starts at 60. The tick at 0 s shows
     * 59s, the tick at 58 s shows 1s, and the tick at 59 s brings time to 0. That last tick
     * cancels the timer, turns get_again red with white text, re-enables it and resets time to 60.
     */
    private void startCountdown() {
        timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                // Timer callbacks run off the main thread, so view updates are posted to the UI
                // thread; this needs getActivity() to be non-null when each tick fires.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the final tick sets countingDown to false, any tick still queued
                        // does nothing.
                        if (countingDown) {
                            time--;
                            if (time > 0) {
                                get_again.setText("已发送" + time+"s");
                                get_again.setBackgroundResource(R.drawable.selector_bg_getcode);
                                get_again.setEnabled(false);
                            } else {
                                timer.cancel();
                                get_again.setBackgroundResource(R.drawable.selector_bg_getcode_red);
                                get_again.setTextColor(Color.WHITE);
                                get_again.setText("重新获取");
                                get_again.setEnabled(true);
                                time=60;
                                countingDown=false;
                            }
                        }
                    }
                });
            }
        };
        timer.schedule(task,0,1000);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps ticks from touching views that no longer exist.
        if (timer!=null) timer.cancel();

    }

    /**
     * Single click handler for back, submit and resend; ButterKnife routes all three ids here.
     */
    @OnClick({R.id.btn_left, R.id.get_code_finish, R.id.get_again})
    public void getpwdclick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Cancel before leaving, so no tick runs against a page that is being removed.
                if (timer!=null) timer.cancel();
                getActivity().onBackPressed();
                break;
            case R.id.get_code_finish:
                code=write_your_code.getText().toString();
                pwd=write_new_pwd.getText().toString();
                // The new password must pass Utils.isPasswordNo before any request is made; on
                // failure an error dialog is shown and nothing is sent.
                if (!Utils.isPasswordNo(pwd)){
                    alertDialog= DialogUtils.showSimpleDialog(getActivity(),getString(R.string.password_error),getString(R.string.password_toast_1),null, "确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // alertDialog is already assigned by the time this button can be
                            // tapped, because showSimpleDialog has returned by then.
                            alertDialog.dismiss();
                        }
                    }, false);
                    return;
                }
                // After validation, a type other than 1 or 2 sends nothing.
                switch (type){
                    case 1:
                        register();
                        break;
                    case 2:
                        retrieve_password();
                        break;
                }

                break;
            case R.id.get_again:
                // Requests a fresh code; a successful send starts a new countdown.
                postHttp();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the error dialog when the page stops, so the dialog does not outlive the
        // screen.
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    /**
     * Sends phone, code and pwd to the register API. On success it logs in at once with the same
     * credentials through PhoneLogin; any error shows the code-error toast.
     */
    private void register() {
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                // Only the timer cancel depends on userBean being non-null; PhoneLogin runs either
                // way.
                if (userBean!=null)
                    timer.cancel();
                PhoneLogin();
            }
        };
        SubscriberOnErrorListener errorListener=new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong("验证码输入错误",3);
            }
        };
        Api.getInstance().register(new ProgressSubscriber(onNextListener, errorListener,
                getActivity(), true),phone,code,pwd);
    }

    /**
     * Logs in with phone and pwd and passes type as the login type; a null bean leaves the user on
     * this page.
     */
    private void PhoneLogin(){
        SubscriberOnNextListener<UserBean> onNextListener = new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean bean) {
                if (bean != null) {
                    timer.cancel();
                    mPreferenceUtils.saveParam("user_phone", bean.getUser_mobile());
                    mPreferenceUtils.saveParam("user_id", bean.getUser_id());
                    mPreferenceUtils.saveParam("user_avatar", bean.getUser_avatar());
                    mPreferenceUtils.saveParam("user_name", bean.getUser_nickname());
                    mPreferenceUtils.saveParam("user_type", bean.getUser_type());
                    // user_phone is written twice; this later write, of the entered phone, is the
                    // value that remains.
                    mPreferenceUtils.saveParam("user_phone", phone);
                    // Only the MD5 hash of the password is stored.
                    mPreferenceUtils.saveParam("user_password", MD5.Md5(pwd));
                    // Starts the next activity, sets up IM with the returned user, then finishes
                    // the host activity.
                    startActivity(new Intent(getActivity(), FirstDivActivity.class));
                    Utils.initIM(getActivity(), bean);
                    getActivity().finish();
                }
            }
        };
        Api.getInstance().phoneLogin(new ProgressSubscriber<UserBean>(onNextListener,
                getActivity(), true),type,phone,pwd);
    }
    /**
     * Submits phone, code and the new password to the reset API; any error shows the code-error
     * toast.
     */
    private void retrieve_password(){
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                ToastUtils.showLong("密码重设成功",1);
                LogUtil.i("type==="+user_type);
                timer.cancel();
                // Pops every back-stack entry so no reset screens remain, then asks the host,
                // which must be a BaseActivity, to show the login for user_type.
                getActivity().getSupportFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ((BaseActivity) getActivity()).GoLogin_professional(user_type);
            }
        };
        SubscriberOnErrorListener errorListener=new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong("验证码输入错误",3);
            }
        };
        Api.getInstance().retrieve_password(new ProgressSubscriber(onNextListener,errorListener,
                getActivity(),true),phone,code,pwd);
    }
}
