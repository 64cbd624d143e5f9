/*
 * Binds a phone number to the account given by the user_id argument, which is set in create.
 * get_code checks the number and requests an SMS code; on success, a Timer ticking once per second
 * counts get_code down and re-enables it at the end. finish sends user id, phone and code to
 * binding_phone. On success it stops the timer, builds a UserBean from saved preferences and the
 * typed phone, initializes IM, saves the phone and replaces the host activity with
 * FirstDivActivity. onDestroyView also cancels the timer.
 */
package com.midavex.freshmother.fragment.choose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.FirstDivActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class WeixinFragment extends BaseFragment {
    @BindView(R.id.binding_phone)
    EditText binding_phone;
    @BindView(R.id.binding_code)
    EditText binding_code;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.finish)
    TextView finish;
    /**
     * Re-read from binding_phone on each click, so finish sends the number shown at that moment,
     * not the one the code was sent to.
     */
    private String phone;
    /**
     * Ticks change the views only while this is true; it is set after the SMS request succeeds and
     * cleared when the count reaches zero.
     */
    private boolean countingDown = false;
    /**
     * Seconds left in the countdown, reset to 60 each time a countdown ends.
     */
    private int time = 60;
    private Timer timer;


    /**
     * The only place user_id is put into the arguments; bindingSuccess reads it back from there.
     */
    public static WeixinFragment create(String user_id) {
        WeixinFragment fragment = new WeixinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_weixin;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // finish is handed to Utils.setListener together with binding_code.
        Utils.setListener(binding_code,finish);
    }

    @OnClick({R.id.finish, R.id.btn_left, R.id.get_code})
    public void bindingclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                getActivity().onBackPressed();
                break;
            case R.id.get_code:
                phone = binding_phone.getText().toString();
                if (Utils.isMobileNO(phone)) {
                    postHttp();
                } else {
                    ToastUtils.showShort(R.string.phone_error, 3);
                }

                break;
            case R.id.finish:
                // No local check of phone or code happens here; the server's reply to
                // binding_phone decides the outcome.
                phone = binding_phone.getText().toString();
                bindingSuccess();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timer is null until a code has been requested; cancelling stops ticks once the views are
        // gone.
        if (timer != null)
            timer.cancel();
    }

    private void bindingSuccess() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                if (timer != null)
                    timer.cancel();
                UserBean userBean=new UserBean();
                // Avatar and nickname come from preferences saved earlier under "user_avatar" and
                // "user_name"; only the mobile comes from the form.
                userBean.setUser_avatar(mPreferenceUtils.getStringParam( "user_avatar"));
                userBean.setUser_mobile(binding_phone.getText().toString());
                userBean.setUser_nickname(mPreferenceUtils.getStringParam("user_name"));
                Utils.initIM(getActivity(),userBean);
                mPreferenceUtils.saveParam("user_phone", binding_phone.getText().toString());
                startActivity(new Intent(getActivity(),FirstDivActivity.class));
                getActivity().finish();
            }
        };
        String userId = getArguments().getString("user_id");
        Api.getInstance().binding_phone(new ProgressSubscriber<CommonBean>(listener, getActivity(), true), userId, phone,binding_code.getText().toString());
    }

    /**
     * 获取验证码
     */
    private void postHttp() {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                // 已离开本页时不再倒计时
                if (getView() == null) return;
                // Set before startCountdown so the very first tick already counts down.
                countingDown = true;
                startCountdown();
            }
        };
        Api.getInstance().sendSms(new ProgressSubscriber<CommonBean>(listener, getActivity(), true), phone, "3");
    }

    /**
     * The first tick runs at once and the rest every 1000 ms. For example, the first tick takes
     * time from 60 to 59 and shows 59s. The 60th tick reaches 0, cancels the timer, restores the
     * red button, sets time back to 60 and clears countingDown. get_code stays disabled meanwhile,
     * so only one countdown runs at a time.
     */
    private void startCountdown() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, while views may only be changed on the
                // UI thread, hence the hop.
                getActivity().runOnUiThread(new Runnable() {   //使用activity.runOnUiThread来更新界面
                    @Override
                    public void run() {
                        if (countingDown) {
                            time--;
                            if (time > 0) {
                                get_code.setText("已经发送" + time + "s");
                                get_code.setBackgroundResource(R.drawable.selector_bg_getcode);
                                get_code.setEnabled(false);
                            } else {
                                // Stops further ticks. Resetting time and countingDown lets the
                                // next successful request start again from 60.
                                timer.cancel();
                                get_code.setBackgroundResource(R.drawable.selector_bg_getcode_red);
                                get_code.setTextColor(Color.WHITE);
                                get_code.setText("重新获取");
                                get_code.setEnabled(true);
                                time = 60;
                                countingDown = false;
                            }
                        }

                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);   //此执行方式可实现每1s更新一次时间
    }
}
