/*
 * Lets the user either set a first password or change an existing one; the password_is_setting
 * intent extra picks the mode in initTitle. In change mode the old-password row is shown and all
 * three fields must be non-empty before confirm enables; in set mode the row is hidden and only
 * the two new fields count. Confirm runs checkPassword (length 6 to 18, both new entries equal)
 * and then sends MD5 hashes through Api. onNext receives the result for both modes: it posts
 * ACCOUNT_SETTING on RxBus, shows a toast and closes. Each eye icon toggles its field between
 * shown and hidden text through a Boolean view tag.
 */
package com.midavex.freshmother.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.MD5;
import com.midavex.freshmother.utils.ToastUtils;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {

    /**
     * Read from the intent in initTitle; the text watcher and myClick both branch on it.
     */
    private boolean passwordSetting = false; //false为设置密码 ， true为修改密码

    /**
     * Kept in a field so onStop and the dialog's own button can dismiss it.
     */
    private AlertDialog alertDialog;

    @BindView(R.id.ll_old_password)
    LinearLayout llOldPassword;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_c)
    EditText etNewPasswordC;
    @BindView(R.id.iv_old_password)
    ImageView ivOldPassword;
    @BindView(R.id.iv_new_password)
    ImageView ivNewPassword;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_password_c)
    TextView tvPasswordC;
    @BindView(R.id.iv_new_password_c)
    ImageView ivNewPasswordC;

    /**
     * Filled by checkPassword and read by setPassword and updatePassword only after it returns
     * true.
     */
    private String password;
    private String passwordC;
    private String oldPassword;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_update_password;
    }

    @Override
    protected BaseActivity getActivity() {
        return UpdatePasswordActivity.this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tag starts true, meaning hidden; myClick casts it to Boolean and setShowPassword
        // flips it, so a missing tag would fail on the first tap.
        ivNewPassword.setTag(true);
        ivOldPassword.setTag(true);
        ivNewPasswordC.setTag(true);
        addListener();
    }

    //初始化标题
    @Override
    public void initTitle() {
        super.initTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rlLeft.setVisibility(View.GONE);
        tvRight.setText(R.string.confirm);
        // Confirm starts grey and disabled until the watcher sees the required fields filled.
        tvRight.setTextColor(getResources().getColor(R.color.hint_color));
        tvRight.setEnabled(false);

        passwordSetting = getIntent().getBooleanExtra("password_is_setting", false);
        if (passwordSetting) {
            tvTitle.setText(R.string.update_password);
        }else {
            tvTitle.setText(R.string.setting_password);
            // Set mode hides the old-password row and swaps the labels for the two new fields.
            llOldPassword.setVisibility(View.GONE);
            tvPassword.setText(R.string.password);
            tvPasswordC.setText(R.string.password_c);
        }
    }

    @OnClick({R.id.tv_right,R.id.iv_old_password,R.id.iv_new_password,R.id.iv_new_password_c})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (passwordSetting) {
                    updatePassword();
                }else {
                    setPassword();
                }
                break;
            case R.id.iv_old_password:
                setShowPassword(etOldPassword,(Boolean) view.getTag(),view);
                break;
            case R.id.iv_new_password:
                setShowPassword(etNewPassword, (Boolean) view.getTag(),view);
                break;
            case R.id.iv_new_password_c:
                setShowPassword(etNewPasswordC, (Boolean) view.getTag(),view);
                break;
        }
    }

    private void setShowPassword(EditText editText, boolean hidden, View view){
        // A hidden field switches to visible text and its tag becomes false; the next tap restores
        // the password type and sets the tag back to true.
        if (hidden){
            view.setTag(false);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            view.setTag(true);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void addListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher serves all three fields, so it rechecks every field instead of
                // looking only at the changed text s.
                boolean allFilled;

                // In set mode the hidden old field is ignored, so its being empty does not keep
                // confirm disabled.
                if (passwordSetting) {
                    allFilled = !etNewPassword.getText().toString().isEmpty() &&
                            !etOldPassword.getText().toString().isEmpty() &&
                            !etNewPasswordC.getText().toString().isEmpty();
                }else {
                    allFilled = !etNewPassword.getText().toString().isEmpty() &&
                            !etNewPasswordC.getText().toString().isEmpty();
                }

                if (allFilled) {
                    tvRight.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvRight.setEnabled(true);
                }else {
                    tvRight.setTextColor(getResources().getColor(R.color.hint_color));
                    tvRight.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etNewPassword.addTextChangedListener(textWatcher);
        etNewPasswordC.addTextChangedListener(textWatcher);
        etOldPassword.addTextChangedListener(textWatcher);
    }

    private boolean checkPassword() {
        boolean result = false;
        password = etNewPassword.getText().toString();
        passwordC = etNewPasswordC.getText().toString();
        oldPassword = etOldPassword.getText().toString();

        // Length is checked before equality. For example, "abc" typed twice shows the dialog,
        // while "abcdef" against "abcdeg" passes the length check but fails the match and only
        // shows a toast.
        if (password.length() < 6 || password.length() > 18) {
            alertDialog = DialogUtils.showSimpleDialog(getActivity(), getString(R.string.password_error),
                    getString(R.string.password_toast_1), null,
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses through the stored field, which checkPassword has already
                            // assigned by the time this runs.
                            alertDialog.dismiss();
                        }
                    }, false);
        }else if(!password.equals(passwordC)){
            ToastUtils.showShort(R.string.password_toast_2, 3);
        }else {
            result = true;
        }

        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a dialog still showing when the screen stops.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void setPassword() {
        if (checkPassword()) {
            // The activity is the listener, so success for both set and change goes through the
            // same onNext.
            Api.getInstance().setPassword(new ProgressSubscriber(this, getActivity(), true)
                    ,mPreferenceUtils.getStringParam("user_id"),
                    MD5.Md5(password));
        }
    }

    private void updatePassword() {
        if (checkPassword()) {
            // The old password is hashed the same way as the new one before sending.
            Api.getInstance().updatePassword(new ProgressSubscriber(this, getActivity(), true)
                    ,mPreferenceUtils.getStringParam("user_id"),MD5.Md5(oldPassword),
                    MD5.Md5(password));
        }
    }

    @Override
    public void onNext(CommonBean bean) {
        // Tells other RxBus subscribers about the change before the toast and close.
        RxBus.getInstance().send(Events.ACCOUNT_SETTING, true);
        ToastUtils.showShort(R.string.set_success, 1);
        cancelActivity();
    }
}
