/*
 * Runs one step of a profile setup flow in one of two modes, chosen once from the fragment
 * arguments: avatar plus nickname, or baby birthday. In nickname mode the avatar and name saved in
 * preferences prefill the form, a tap on the avatar asks the host for an image over RxBus, and the
 * returned IMG_URL event shows it. In birthday mode a DatePickerDialog fills the birthday text,
 * and handleBirth turns it into epoch seconds. The next button sends the result as a NEXT event,
 * either the nickname or the seconds.
 */
package com.midavex.freshmother.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

/**
 * Step of a profile setup flow: shows either the avatar/nickname form or the birthday picker,
 * chosen by the "is_set_birth" argument, and hands the entered value on through RxBus event NEXT.
 */
public class UserInfoSettingFragment extends BaseFragment {


    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.iv_camare)
    ImageView ivCamare;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_title_set)
    TextView tvTitleSet;
    /**
     * Read only from the "is_set_birth" argument in onActivityCreated, and checked again by save()
     * to decide what NEXT carries.
     */
    private boolean isSetBirth = false;
    /**
     * Year, zero-based month and day where the picker opens; the default 2015, 11, 11 means 11
     * December 2015 until it is overwritten.
     */
    private int[] birth = {2015,11,11};
    /**
     * Birthday as seconds since the epoch, set only by a successful handleBirth; it stays 0 until
     * a date parses.
     */
    private long birthDate = 0;
    /**
     * Last picked birthday as "yyyy-MM-dd" text; if non-empty when the view is built again, it is
     * shown and next is enabled.
     */
    private String births = "";

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_user_info_set;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; a missing key gives false, so the nickname form is
        // the default mode.
        isSetBirth = getArguments().getBoolean("is_set_birth",false);
        if (isSetBirth){
            tvTitleSet.setText(getString(R.string.div_title_2));
            rlHead.setVisibility(View.GONE);
            etNickName.setVisibility(View.GONE);
            if (!tvBirth.isShown()){
                tvBirth.setVisibility(View.VISIBLE);
            }
            // An empty births means no date was picked in this instance, so the next button keeps
            // its layout state.
            if (!TextUtils.isEmpty(births)){
                tvBirth.setText(births);
                tvNext.setEnabled(true);
                tvNext.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            // 日期选择器默认显示当天
            Calendar c = Calendar.getInstance();
            // Runs after the births check, so the picker opens on today's date each time this mode
            // is set up, e.g. 2024, 0, 5 for 5 January 2024.
            birth[0] = c.get(Calendar.YEAR);
            birth[1] = c.get(Calendar.MONTH);
            birth[2] = c.get(Calendar.DAY_OF_MONTH);

        }else {
            // Both values come from preferences; empty values skip the avatar load and leave next
            // as the layout sets it.
            String avatarUrl = mPreferenceUtils.getStringParam("user_avatar");
            String userName = mPreferenceUtils.getStringParam("user_name");
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageDisplayUtils.getInstance().display(avatarUrl,sdvHead);
            }
            if (!TextUtils.isEmpty(userName)){
                tvNext.setEnabled(true);
                tvNext.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            etNickName.setText(userName);
            tvTitleSet.setText(getString(R.string.div_title_1));
            rlHead.setVisibility(View.VISIBLE);
            etNickName.setVisibility(View.VISIBLE);
            tvBirth.setVisibility(View.GONE);
            // Avatar and nickname listeners are registered only in nickname mode; the birthday
            // screen never reacts to event IMG_URL or to text changes.
            onRxListener();
            initListener();
        }
        LogUtils.e("当前问题 "+isSetBirth+" "+births);
    }

    @OnClick({R.id.sdv_head, R.id.tv_next, R.id.iv_camare,R.id.tv_birth})
    public void myClick(View view) {
        // Avatar and camera icon share one action; the birthday text opens the picker and next
        // runs save().
        switch (view.getId()) {
            case R.id.sdv_head:
            case R.id.iv_camare:
                // Event CHOOSE_IMG asks the host to pick an image; the result comes back as event
                // IMG_URL and is handled in onRxListener.
                RxBus.getInstance().send(Events.CHOOSE_IMG, "choose_img");
                break;
            case R.id.tv_birth:
                chooseDate();
                break;
            case R.id.tv_next:
                save();
                break;
        }
    }

    /**
     * Subscribes through RxBus.with(this); a null event or null content is ignored, and any other
     * content is displayed as an image URL in the avatar view.
     */
    private void onRxListener() {
        RxBus.with(this).setEvent(Events.IMG_URL).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                if (events == null || events.getContent() == null){
                    return;
                }
                ImageDisplayUtils.getInstance().display(events.getContent().toString(), sdvHead);
            }
        }).create();
    }

    /**
     * Birthday mode sends birthDate as a decimal string with no further check, so "0" goes out if
     * no date parsed; nickname mode checks length first.
     */
    private void save(){
        if (isSetBirth){
            RxBus.getInstance().send(Events.NEXT, ""+birthDate);
        }else if (etNickName.getText().length()<2){
            ToastUtils.showShort("昵称不可少于两个字",3);
        }else {
            RxBus.getInstance().send(Events.NEXT, etNickName.getText().toString());
        }
    }

    private void initListener(){
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables next, so a single character enables the button even
                // though save() will reject it.
                if (!s.toString().isEmpty()){
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                }else {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(getActivity().getResources().getColor(R.color.white_33));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNickName.addTextChangedListener(watcher);
    }

    /**
     * The dialog opens at the date held in birth, which is today's date or the last date
     * handleBirth parsed.
     */
    private void chooseDate(){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // Month from the picker is zero-based, so +1; e.g. 2016, 0, 5 gives
                    // "2016-01-05" as Utils.twoDigits pads to two digits.
                    births = year+"-"+Utils.twoDigits(monthOfYear+1)+"-"+Utils.twoDigits(dayOfMonth);
                    // handleBirth runs before the text is shown, so birthDate and birth already
                    // match the new date when next becomes enabled.
                    handleBirth(births);
                    tvBirth.setText(births);
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                }catch (Exception e){
                }
            }
        }, birth[0], birth[1], birth[2]);
        dpd.show();
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone and stores the result both as picker fields and
     * as epoch seconds.
     */
    private void handleBirth(String birthDay){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(birthDay);
            LogUtils.d("生日 "+birthDay);
            Calendar c =Calendar.getInstance();
            c.setTime(date);
            birth[0] = c.get(Calendar.YEAR);
            birth[1] = c.get(Calendar.MONTH);
            birth[2] = c.get(Calendar.DAY_OF_MONTH);
            // Milliseconds are divided by 1000, e.g. "2016-01-05" at UTC gives 1451952000000 /
            // 1000 = 1451952000.
            birthDate =  date.getTime()/1000;
        }catch (ParseException e){
            e.printStackTrace();
            LogUtils.d("生日格式报错");
        }
    }
}
