/*
 * Shows the current mobile number and whether a login password is set, and opens the password
 * screen. onCreate requests the mobile data for the saved user_id with this activity as the
 * listener, then subscribes to event ACCOUNT_SETTING. onNext and the event handler both write
 * passwordSetting, so whichever runs last decides its value. onNext shows the password-status text
 * when no password is set, and the event hides it. myClick stores passwordSetting in mIntent as
 * extra password_is_setting, then opens UpdatePasswordActivity.
 */
package com.midavex.freshmother.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

import rx.functions.Action1;

public class AccountSettingMobileActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {
    @BindView(R.id.tv_now_mobile_number)
    TextView tvNowMobileNumber;
    @BindView(R.id.tv_password_status)
    TextView tvPasswordStatus;
    /**
     * Stays false until the server reply or an event ACCOUNT_SETTING sets it.
     */
    private boolean passwordSetting=false;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_setting_mobile;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMobile();
        onRxListener();
    }

    /**
     * Event ACCOUNT_SETTING reports a password change from elsewhere. Its content must be a
     * Boolean: the cast unboxes it, so any other type, or null, throws here.
     */
    private void onRxListener() {
        RxBus.with(this)
                .setEvent(Events.ACCOUNT_SETTING)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> noticeMsgEvents) {
                        passwordSetting = (boolean) noticeMsgEvents.getContent();
                        // The status text is hidden whatever the Boolean holds, so even a false
                        // event hides it.
                        tvPasswordStatus.setVisibility(View.GONE);
                    }
                })
                .create();

    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.mobile_number);
        defaultTitle();
    }

    @OnClick(R.id.ll_update_password)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ll_update_password:
                // A new Intent is built on each click, so the extra carries the value
                // passwordSetting has at that moment.
                mIntent = new Intent();
                mIntent.putExtra("password_is_setting", passwordSetting);
                starActivity(UpdatePasswordActivity.class);
                break;
        }
    }

    private void getMobile() {
        Api.getInstance()
                .accountSettingMobile(new ProgressSubscriber<CommonBean>(this, getActivity(), true),
                        mPreferenceUtils.getStringParam("user_id"));
    }

    @Override
    public void onNext(CommonBean commonBean) {
        if (commonBean != null) {
            tvNowMobileNumber.setText(commonBean.getUser_mobile() + "");
            passwordSetting = commonBean.getPassword_setting();
            // A true reply leaves the status text's visibility unchanged; only false makes it
            // visible.
            if (!passwordSetting) {
                tvPasswordStatus.setVisibility(View.VISIBLE);
            }
        }

    }
}
