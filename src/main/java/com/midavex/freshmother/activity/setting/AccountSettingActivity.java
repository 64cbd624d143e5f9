/*
 * Shows the signed-in user's name and mobile number, and links to the mobile screen and the
 * relation screen. onCreate runs initRole first, so the visitor check can reveal the
 * linked-account row. It then calls getAccount, which requests the account for the user_id saved
 * in preferences and passes this activity as the listener, so the reply arrives in onNext and
 * fills the two text views.
 */
package com.midavex.freshmother.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;

public class AccountSettingActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {
    @BindView(R.id.tv_user_name)
    TextView  tvUserName;
    @BindView(R.id.tv_mobile)
    TextView  tvMobile; //手机号
    @BindView(R.id.ll_linked_account)
    LinearLayout llLinkedAccount;//关联母婴师


    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRole();
        getAccount();
    }

    @Override
    public void initRole() {
        super.initRole();
        //如果用户是访客身份才显示关联母婴师
        if (isVisitor) {
            llLinkedAccount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.user_setting);
        defaultTitle();
    }

    /**
     * The linked-account row can be tapped only while it is shown, and this class makes it visible
     * only for visitors.
     */
    @OnClick({R.id.ll_mobile,R.id.ll_linked_account})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mobile:
                starActivity(AccountSettingMobileActivity.class);
                break;

            case R.id.ll_linked_account:
                starActivity(RelationActivity.class);
                break;
        }
    }


    private void getAccount() {
        Api.getInstance()
                .accountSetting(new ProgressSubscriber<CommonBean>(this, getActivity(), true),
                        mPreferenceUtils.getStringParam("user_id"));

    }


    @Override
    public void onNext(CommonBean commonBean) {
        if (commonBean != null) {
            // Appending "" turns each value into a String, so a null mobile or name appears as the
            // text null instead of throwing.
            tvMobile.setText(commonBean.getUser_mobile() + "");
            tvUserName.setText(commonBean.getUser_name() + "");
        }

    }
}
