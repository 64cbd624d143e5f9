/*
 * Runs the first step of password recovery: the user enters a phone number, and once
 * Utils.isMobileNO accepts it, Api.checkMobile asks the server about that number. The next_action
 * in the reply decides whether the host BaseActivity moves on to the reset screen or a toast
 * reports the number as unregistered. The user type given to create travels in the arguments
 * bundle and is read back only inside the server callback.
 */
package com.midavex.freshmother.fragment.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;

public class FragmentForget extends BaseFragment {
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.get_code)
    TextView get_code;
    /**
     * Written on each code-button click and read later by the asynchronous checkMobile callback,
     * so the callback sees the number from the latest click.
     */
    private String phone;
    public PreferenceUtils mPreferenceUtils;


    /**
     * Use this factory so that the user_type argument exists when the callback in checkLogin reads
     * it.
     */
    public static FragmentForget create(int user_type) {
        FragmentForget fragment = new FragmentForget();
        Bundle bundle = new Bundle();
        bundle.putInt("user_type", user_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_forget;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps any instance already assigned to the public field.
        if (mPreferenceUtils==null){
            mPreferenceUtils = PreferenceUtils.getInstance(getActivity());
        }

        initActionbar();
        initView();
    }

    private void initView() {
        // The code button starts disabled; Utils.setListener then links it to the phone field.
        get_code.setEnabled(false);
        Utils.setListener(register_phone, get_code);
    }


    @OnClick({R.id.btn_left, R.id.get_code})
    public void forgetclick(View view) {

        switch (view.getId()) {

            case R.id.btn_left:
                getActivity().onBackPressed();
                break;
            case R.id.get_code:
                phone = register_phone.getText().toString();
                if (Utils.isMobileNO(phone)) {
                    checkLogin();
                } else if (!Utils.isMobileNO(phone)){
                    ToastUtils.showLong(R.string.phone_error,3);
                }
                break;
        }
    }


    private void checkLogin() {
        SubscriberOnNextListener checkNext = new SubscriberOnNextListener<CommonBean>() {

            @Override
            public void onNext(CommonBean mBean) {
                if (mBean!=null){
                    // A next_action ending in "login" moves on to the reset step with the stored
                    // phone and user type. Exactly "register" shows a toast. Any other value, or a
                    // null bean, does nothing.
                    if (mBean.getNext_action().endsWith("login")) {
                        ((BaseActivity) getActivity()).GoForgetPwd_later(2,getArguments().getInt("user_type"), phone);
                    } else if (mBean.getNext_action().equals("register")) {
                        ToastUtils.showShort("您尚未注册",3);
                    }
                }
            }
        };
        Api.getInstance().checkMobile(new ProgressSubscriber(checkNext, getActivity(),true),phone);
    }




}
