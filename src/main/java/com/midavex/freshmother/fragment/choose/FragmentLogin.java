/*
 * Handles phone-and-password login for one user type. The type comes from the arguments, and the
 * phone field is prefilled with the last stored phone. Tapping login checks the phone format and
 * that a password was entered, then calls the login API. On success the user's details are saved
 * to preferences, the app opens FirstDivActivity or MainActivity and finishes the host activity.
 * Back clears the fragment back stack, and the forgot-password link passes type to the host.
 */
package com.midavex.freshmother.fragment.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.midavex.freshmother.bean.UserBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;

public class FragmentLogin extends BaseFragment {
    @BindView(R.id.write_phone)
    EditText write_phone;
    @BindView(R.id.write_pwd)
    EditText write_pwd;
    @BindView(R.id.login_app)
    TextView login_app;
    /**
     * Holds the user type from the arguments, not a screen mode; it is sent with the login and
     * passed to the forgot-password flow.
     */
    public  int type;
    /**
     * Set from the phone field on each login tap, before PhoneLogin reads it.
     */
    public  String phone;
    /**
     * Stores the type under the key user_type, which onActivityCreated reads into type; without
     * arguments, type stays 0.
     */
    public static FragmentLogin create(int type){
        FragmentLogin login=new FragmentLogin();
        Bundle bundle=new Bundle();
        bundle.putInt("user_type",type);
        login.setArguments(bundle);
        return login;
    }
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments()!=null){
            type=getArguments().getInt("user_type");
        }
        initView();
    }
    private void initView() {
        // Login starts disabled; Utils.setListener ties both input fields to the button.
        login_app.setEnabled(false);
        // Prefills the phone saved by the last successful login.
        write_phone.setText(mPreferenceUtils.getStringParam("user_phone"));
        Utils.setListener(write_pwd,login_app);
        Utils.setListener(write_phone,login_app);
    }


    @OnClick({R.id.btn_left, R.id.login_app, R.id.forget_pwd})
    public void login_click(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Pops every entry, leaving the fragment back stack empty.
                getActivity().getSupportFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.login_app:
                phone = write_phone.getText().toString();
                // An invalid phone and an empty password both show phone_error. For example, a
                // valid phone with an empty password still gets that toast, and no request is
                // sent.
                if (!Utils.isMobileNO(phone) || TextUtils.isEmpty(write_pwd.getText().toString())) {
                    ToastUtils.showLong(R.string.phone_error,3);
                }else {
                    PhoneLogin();
                }
                break;
            case R.id.forget_pwd:
                ((BaseActivity) getActivity()).GoForgetPwd_before(type);
                break;
        }
    }
    /**
     * Sends type, phone and the current password text; a null bean leaves the user on this screen.
     */
    private void PhoneLogin(){
        SubscriberOnNextListener<UserBean> onNextListener = new SubscriberOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean bean) {
                if (bean != null) {
                    mPreferenceUtils.saveParam("user_phone", bean.getUser_mobile());
                    mPreferenceUtils.saveParam("user_id", bean.getUser_id());
                    mPreferenceUtils.saveParam("user_avatar", bean.getUser_avatar());
                    mPreferenceUtils.saveParam("user_name", bean.getUser_nickname());
                    mPreferenceUtils.saveParam("user_type", bean.getUser_type());
                    // The typed phone overwrites the mobile number saved from bean. The password
                    // is read from the field again when the reply arrives and is stored only as an
                    // MD5 hash.
                    mPreferenceUtils.saveParam("user_phone", write_phone.getText().toString());
                    mPreferenceUtils.saveParam("user_password", MD5.Md5(write_pwd.getText().toString()));
                    // Only a VISITOR who has not completed the personality setting goes to
                    // FirstDivActivity; every other user goes to MainActivity.
                    if (!bean.getComplete_personality_setting()&&bean.getUser_type()==Constants.VISITOR){
                        startActivity(new Intent(getActivity(), FirstDivActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                    // IM is set up with the returned user before the host activity is finished.
                    Utils.initIM(getActivity(), bean);
                    getActivity().finish();
                }
            }
        };
        Api.getInstance().phoneLogin(new ProgressSubscriber<UserBean>(onNextListener,
                getActivity(), true),type,phone, write_pwd.getText().toString());
    }
}
