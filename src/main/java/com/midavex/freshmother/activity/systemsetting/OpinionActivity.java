/*
 * Shows one text editor screen that either sends free-text feedback or edits one field of the
 * user's profile, chosen by the integer "type" intent extra (0 when absent). initTitle reads the
 * type, initView sets up the visible editor, its length cap and the remaining-count label, and for
 * any non-zero type loadPersonalData fetches the current value to prefill it. One TextWatcher on
 * both editors keeps the counter and the enabled state of the right-hand title button in step.
 * Tapping that button runs commitOpinion for type 0 or applyPersonal otherwise, and each calls
 * cancelActivity once the server answers successfully.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.PersonalBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ToastUtils;

/**
 * Implements SubscriberOnNextListener<CommonBean> so applyPersonal can pass the activity itself as
 * its success callback; commitOpinion uses its own anonymous listener instead.
 */
public class OpinionActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {
    /**
     * Multi-line editor used for feedback and for types 3, 4 and 5; hidden for type 1.
     */
    @BindView(R.id.write_opinion)
    EditText write_opinion;
    /**
     * Remaining-character counter, shown as rest_length followed by a unit character.
     */
    @BindView(R.id.opinion_length)
    TextView opinion_length;
    /**
     * Container of the single-line title editor, made visible only for type 1.
     */
    @BindView(R.id.ll_personal_title)
    LinearLayout ll_personal_title;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Editor for type 1, whose value applyPersonal sends in place of write_opinion's.
     */
    @BindView(R.id.et_personal_title)
    EditText et_personal_title;
    //type=0 意见反馈 type=1 个人头衔 type=3自我介绍 type=4教育背景 type=5开场问候语
    public int type;
    /**
     * Length cap for write_opinion set by initView: 250 for type 0 and any type not listed there,
     * 100 for types 3 and 5, 50 for type 4; it stays 0 for type 1.
     */
    int max_length;
    /**
     * max_length minus the current length of write_opinion, recomputed on each change; e.g. cap
     * 100 with 30 characters gives 70.
     */
    int rest_length;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_opinion;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        rlRight.setVisibility(View.VISIBLE);
        // The submit button starts greyed out and disabled; the text watcher enables it on the first edit.
        tvRight.setTextColor(Color.parseColor("#D9D9D9"));
        rlRight.setEnabled(false);
        tvTitle.setText(R.string.opinion_back);
        // Read before initView, because each branch there depends on type.
        type = getIntent().getIntExtra("type", 0);
        initView();
        // Feedback starts empty; profile fields are prefilled from the server.
        if (type != 0) {
            loadPersonalData();
        }
    }


    @OnClick({R.id.rl_right,})
    public void appliClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                if (type == 0)
                    commitOpinion();
                else
                    applyPersonal();
                break;
        }
    }

    private void applyPersonal() {
        String value;
        // Type 1 sends the title field; every other non-zero type sends write_opinion.
        if (type == 1)
            value = et_personal_title.getText().toString();
        else
            value = write_opinion.getText().toString();
        // Passing this as the listener routes the CommonBean reply to onNext at the end of the
        // class, which toasts and closes the screen.
        Api.getInstance().applyPersonal(new ProgressSubscriber<CommonBean>(this, getActivity(), false), mPreferenceUtils.getStringParam("user_id"), type, value);

    }

    private void initView() {
        switch (type) {

            // The title has its own single field, so the multi-line editor and counter are hidden
            // and no length filter or max_length is set.
            case 1:
                tvRight.setText(R.string.finish);
                tvTitle.setText(R.string.personal_title);
                write_opinion.setHint("输入头衔");
                ll_personal_title.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.GONE);
                write_opinion.setVisibility(View.GONE);
                opinion_length.setVisibility(View.GONE);
                break;
            case 3:
                tvTitle.setText(R.string.introduce_oneself);
                write_opinion.setHint("输入自我介绍");
                // The LengthFilter and max_length must agree, since the counter is max_length
                // minus the text length.
                write_opinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                max_length = 100;
                tvRight.setText(R.string.finish);
                ll_title.setVisibility(View.GONE);
                rest_length = max_length;
                opinion_length.setText(rest_length + "字");
                break;
            case 4:
                write_opinion.setHint("输入教育背景");
                tvTitle.setText(R.string.educational_bg);
                max_length = 50;
                write_opinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                tvRight.setText(R.string.finish);
                ll_title.setVisibility(View.GONE);
                rest_length = max_length;
                opinion_length.setText(rest_length + "字");
                break;
            case 5:
                write_opinion.setHint("输入开场问候语");
                write_opinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                tvTitle.setText(R.string.greetings);
                max_length = 100;
                tvRight.setText(R.string.finish);
                ll_title.setVisibility(View.GONE);
                rest_length = max_length;
                opinion_length.setText(rest_length + "字");
                break;
            default:
                max_length = 250;
                write_opinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
                rest_length= max_length;
                opinion_length.setText(rest_length + "字");
                break;
        }
        // One watcher instance serves both editors; the counter always reads write_opinion,
        // whichever editor fired.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit, including the prefill setText from loadPersonalData, enables the
                // button and darkens its text; afterTextChanged disables it again if the relevant
                // editor is empty.
                opinion_length.setText(rest_length + "字");
                rlRight.setEnabled(true);

                tvRight.setTextColor(Color.parseColor("#212121"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (rest_length >= 0) {
                    // Example: cap 50 with 12 characters gives 38, which afterTextChanged then
                    // displays.
                    rest_length = max_length - write_opinion.getText().length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                opinion_length.setText(rest_length + "字");
                // Non-title types test write_opinion and type 1 tests et_personal_title, so
                // clearing the edited field greys the button out again.
                if (write_opinion.getText().length() == 0 && type != 1) {
                    rlRight.setEnabled(false);
                    tvRight.setTextColor(Color.parseColor("#D9D9D9"));
                } else if (type == 1 && et_personal_title.getText().length() == 0) {
                    rlRight.setEnabled(false);
                    tvRight.setTextColor(Color.parseColor("#D9D9D9"));
                }
            }
        };
        write_opinion.addTextChangedListener(textWatcher);
        et_personal_title.addTextChangedListener(textWatcher);
    }

    /**
     * Fetches the profile entry for this type and copies the matching field into the visible
     * editor; since the setText fires the watcher, a prefilled field leaves the button enabled.
     */
    private void loadPersonalData() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<PersonalBean>() {
            @Override
            public void onNext(PersonalBean personalBeen) {
                switch (type) {
                    case 1:
                        et_personal_title.setText(personalBeen.getHonoured());
                        break;
                    case 3:
                        write_opinion.setText(personalBeen.getIntroduce());
                        break;
                    case 4:
                        write_opinion.setText(personalBeen.getEducation());
                        break;
                    case 5:
                        write_opinion.setText(personalBeen.getGreeting());
                        break;
                }
            }
        };
        // The user id comes from saved preferences under the same key that both submit paths use.
        Api.getInstance().personalSetting(new ProgressSubscriber<PersonalBean>(onNextListener, getActivity(), true), mPreferenceUtils.getStringParam("user_id"), type);
    }

    /**
     * On success it toasts and closes the screen; on failure it only toasts, so the typed text
     * stays for another try.
     */
    private void commitOpinion() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                ToastUtils.showShort(R.string.write_opinion_success, 1);
                cancelActivity();
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(R.string.write_opinion_error, 3);
            }
        };
        Api.getInstance().commitOpinion(new ProgressSubscriber<CommonBean>(onNextListener, onErrorListener, this, false), mPreferenceUtils.getStringParam("user_id"), write_opinion.getText().toString());
    }

    /**
     * Success callback for applyPersonal only.
     */
    @Override
    public void onNext(CommonBean commonBean) {
        ToastUtils.showShort("资料修改成功", 1);
        cancelActivity();
    }
}
