/*
 * Shows and edits the signed-in user's profile inside MainActivity: nickname, avatar and, for
 * visitor accounts, a baby birthday. On creation it reads the role from preferences, requests the
 * profile through the visitor or consultant Api endpoint, and listens for IMG_URL events so that
 * it can upload a chosen avatar. Every Api reply, whether a load, a save or an avatar upload,
 * arrives at onNext, which tells them apart by the shape of the returned bean. A successful save
 * stores the new name, updates the host and the local IM contact, and then leaves the screen.
 */
package com.midavex.freshmother.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.setting.AccountSettingActivity;
import com.midavex.freshmother.activity.setting.DivSettingActivity;
import com.midavex.freshmother.activity.setting.MyPackageActivity;
import com.midavex.freshmother.activity.setting.MyWalletActivity;
import com.midavex.freshmother.activity.setting.PersonalSettingActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserSettingFragment extends BaseFragment implements SubscriberOnNextListener<CommonBean> {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.ll_info_update)
    LinearLayout llInfoUpdate;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    /**
     * Makes the keyboard and margin change for the nickname field happen only on its first tap in
     * this fragment instance.
     */
    private boolean firstClick = true;
    private MainActivity mainActivity;
    private AlertDialog alertDialog;
    /**
     * Year, zero-based month and day where the birthday picker opens; 2015, 11, 11 is 11 December
     * 2015 until handleBirth parses a date.
     */
    private int[] birth = {2015, 11, 11};
    /**
     * Epoch seconds of the parsed birthday, sent by saveUserInfo for visitors; it stays 0 if
     * nothing parsed.
     */
    private long birthDate = 0;
    /**
     * Starts true but is set by initRole before getUserInfo and saveUserInfo read it to pick an
     * endpoint.
     */
    private boolean isVisitor = true;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        initTitle();
        // initRole must run before getUserInfo, because isVisitor picks which Api call loads the
        // profile.
        initRole();
        getUserInfo();
        onRxListener();
        getFocus();
        // The nickname gets focus first, then after 500 ms on the main thread it becomes
        // non-focusable until a later tap calls getFocus again.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        etNickName.setFocusable(false);
                    }
                });
    }

    /***
     * 根据用户类型区分是否为临时用户
     * 并设置各项的显示
     */

    public void initRole() {
        // Any user_type other than Constants.VISITOR counts as a non-visitor; for visitors no
        // visibility is changed, so the layout defaults apply.
        int role = mPreferenceUtils.getIntParam("user_type");
        if (role == Constants.VISITOR) {
            isVisitor = true;
        } else {
            isVisitor = false;
        }
        if (!isVisitor) {
            /**
             * 非临时用户隐藏生日以及用户包
             */
            llBirth.setVisibility(View.GONE);
            llPackage.setVisibility(View.GONE);
            llStatus.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);

            /**
             * 非临时用户显示钱包
             */
            llInfoUpdate.setVisibility(View.VISIBLE);
            llWallet.setVisibility(View.VISIBLE);
        }
    }

    public void initTitle() {
        tvTitle.setText(R.string.update_user);
        ivLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        toolbarShadow.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_birth, R.id.sdv_head, R.id.iv_camare, R.id.ll_nick_name, R.id.et_nick_name, R.id.ll_package,
            R.id.ll_status, R.id.ll_info_update, R.id.ll_wallet, R.id.ll_setting, R.id.rl_left, R.id.rl_right})
    public void myClick(View view) {
        switch (view.getId()) {
            //个人信息更改
            case R.id.ll_info_update:
                starActivity(PersonalSettingActivity.class);
                break;
            //开产状态设置
            case R.id.ll_status:
                starActivity(DivSettingActivity.class);
                break;
            //用户问答包
            case R.id.ll_package:
                starActivity(MyPackageActivity.class);
                break;
            //我的钱包
            case R.id.ll_wallet:
                starActivity(MyWalletActivity.class);
                break;
            //账号设置
            case R.id.ll_setting:
                starActivity(AccountSettingActivity.class);
                break;
            case R.id.sdv_head:
            case R.id.iv_camare:
                RxBus.getInstance().send(Events.CHOOSE_IMG, "choose_img");
                break;
            case R.id.ll_nick_name:
                getFocus();
                break;
            case R.id.et_nick_name:
                // Only the first tap shows the keyboard and sets the fragment margin to 0; later
                // taps do nothing here.
                if (firstClick) {
                    firstClick = false;
                    Utils.showInput(etNickName, mainActivity);
                    mainActivity.changeFragmentMargin(0);
                    getFocus();
                }
                break;
            case R.id.tv_birth:
                chooseDate();
                break;
            // Goes back through the activity, then hides the keyboard.
            case R.id.rl_left:
                mainActivity.onBackPressed();
                Utils.hideInput(mainActivity);
                break;
            case R.id.rl_right:
                // Focus is dropped and the keyboard hidden before the save request is sent.
                etNickName.setFocusable(false);
                Utils.hideInput(getActivity());
                save();
                break;
        }
    }

    /**
     * Both focusable flags are set before requestFocus, since the 500 ms timer in
     * onActivityCreated turns focusability off.
     */
    private void getFocus() {
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);
        etNickName.requestFocus();
    }


    private void save() {
        // An empty nickname shows a dialog kept in alertDialog and sends nothing; the last
        // listener passed dismisses it, and onStop dismisses it too.
        if (TextUtils.isEmpty(etNickName.getText())) {
            alertDialog = DialogUtils.showSimpleDialog(getActivity(), null, "昵称不能为空",
                    null, "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }, false);
        } else {
            saveUserInfo();
        }
    }

    private void chooseDate() {
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // Inside onDateSet this local String hides the int[] field; "yyyy.MM.dd" must
                    // match handleBirth's pattern, e.g. 2016, 0, 5 becomes "2016.01.05".
                    String birth = year + "." + Utils.twoDigits(monthOfYear + 1) + "." + Utils.twoDigits(dayOfMonth);
                    // handleBirth updates birth and birthDate before the text is shown, so the
                    // next save sends the new date.
                    handleBirth(birth);
                    tvBirth.setText(birth);
                } catch (Exception e) {
                }
            }
        }, birth[0], birth[1], birth[2]);
        dpd.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The path comes from an IMG_URL event; the reply goes to onNext, where a bean with an empty
     * nickname takes the avatar branch.
     */
    private void uploadAvatar(String filepath) {
        Api.getInstance().uploadAvatar(new ProgressSubscriber<>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id"), new File(filepath));
    }

    private void getUserInfo() {
        if (isVisitor) {
            Api.getInstance().getUserInfo(new ProgressSubscriber<>(this, getActivity(), true),
                    mPreferenceUtils.getStringParam("user_id"));
        } else {
            Api.getInstance().getConsultantUserInfo(new ProgressSubscriber<>(this, getActivity(), true),
                    mPreferenceUtils.getStringParam("user_id"));
        }
    }

    private void saveUserInfo() {
        // Visitors send nickname plus birthDate as a decimal string, e.g. "1451952000" or "0";
        // consultants send only the nickname.
        if (isVisitor) {
            Api.getInstance().saveUserInfo(new ProgressSubscriber<>(this, getActivity(), true),
                    mPreferenceUtils.getStringParam("user_id"), etNickName.getText().toString(),""+birthDate);
        } else {
            Api.getInstance().saveConsultantUserInfo(new ProgressSubscriber<>(this, getActivity(), true),
                    mPreferenceUtils.getStringParam("user_id"), etNickName.getText().toString());
        }
    }


    @Override
    public void onNext(CommonBean bean) {
        /***
         * 区分保存结果、获取用户信息和上传头像的返回
         */
        if (bean == null){
            mPreferenceUtils.saveParam("user_name",etNickName.getText().toString());
            ToastUtils.showShort(getString(R.string.save_success),1);
            mainActivity.initUser();
            refreshIMContact();
            mainActivity.onBackPressed();
        }else if (!TextUtils.isEmpty(bean.getUser_nickname())){
            etNickName.setText("" + bean.getUser_nickname());
            if (llBirth.isShown()){
                tvBirth.setText("" + bean.getBaby_birthday());
                // The server birthday must be in "yyyy.MM.dd" form for handleBirth to parse it;
                // otherwise the text is shown but birth and birthDate stay unchanged.
                handleBirth(bean.getBaby_birthday());
            }
            if (!TextUtils.isEmpty(bean.getUser_avatar())) {
                ImageDisplayUtils.getInstance().display(bean.getUser_avatar(), sdvHead);
            }
        }else {
            // Any other bean is treated as the avatar upload reply, and its URL is saved so
            // refreshIMContact can copy it as the remark.
            mPreferenceUtils.saveParam("user_avatar",bean.getUser_avatar());
            ImageDisplayUtils.getInstance().display(bean.getUser_avatar(), sdvHead);
            mainActivity.initUser();
            refreshIMContact();
        }
    }

    //刷新IM本地Contact(Nickname和Remark)
    private void refreshIMContact() {
        // Reads the contact stored for this user_id, sets nickname and remark from the preferences
        // that onNext has just saved, and writes it back.
        ECContacts contacts = ContactSqlManager.getContact(mPreferenceUtils.getStringParam("user_id"));
        contacts.setNickname(mPreferenceUtils.getStringParam("user_name"));
        contacts.setRemark(mPreferenceUtils.getStringParam("user_avatar"));
        ContactSqlManager.insertContact(contacts);
    }

    private void handleBirth(String birthDay){
        // Same parsing as the picker's format; on success birth moves the picker to that date and
        // birthDate becomes local-midnight epoch seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date date = sdf.parse(birthDay);
                LogUtils.d("生日 "+birthDay);
                Calendar c =Calendar.getInstance();
                c.setTime(date);
                birth[0] = c.get(Calendar.YEAR);
                birth[1] = c.get(Calendar.MONTH);
                birth[2] = c.get(Calendar.DAY_OF_MONTH);
                // Milliseconds to seconds, e.g. "2016.01.05" at UTC gives 1451952000.
                birthDate =  date.getTime()/1000;
            }catch (ParseException e){
                e.printStackTrace();
                LogUtils.d("生日格式报错");
            }
    }

    @Override
    public void onDestroyView() {
        // The host's system bar colour is reset before the view is torn down.
        mainActivity.setSysbarRed();
        super.onDestroyView();
    }

    private void onRxListener() {
        // Tied to this fragment through RxBus.with(this); a null event or null content is skipped,
        // and any other content is used as the file path to upload.
        RxBus.with(this).setEvent(Events.IMG_URL).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                if (events == null || events.getContent() == null){
                    return;
                }
                uploadAvatar(events.getContent().toString());
            }
        }).create();
    }

}
