/*
 * Takes the user through a list of questions from the server, one at a time, and submits the
 * chosen answers. getQuestionList fetches the questions, and onNext shows the first one in a
 * DivSettingFragment. The right title button advances question_index and pushes a new fragment
 * onto the back stack; on the last question it calls saveValue instead. Answers arrive as
 * QUESTION_VALUE events and are stored under a key built from question_index at the moment the
 * event arrives. The same onNext also receives the save reply, which it recognizes because that
 * reply is null.
 */
package com.midavex.freshmother.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.fragment.DivSettingFragment;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class DivSettingActivity extends BaseActivity implements SubscriberOnNextListener<List<QuestionBean>> {
    //问题角标
    private int question_index = 0;
    /**
     * Grows through addAll on each non-empty list reply; its size sets the last index and the
     * total shown in the title.
     */
    private List<QuestionBean> mQuestionBeans = new ArrayList<>();
    /**
     * Request body for saveQuestionValue. It holds answer keys question_option_id_N, and at save
     * time user_id and the question_id_N entries are added; N starts at 1.
     */
    private Map<String, String> question_values = new HashMap<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_div_setting;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getQuestionList();
        handleValue();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(getString(R.string.div_setting));
        defaultTitle();
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.next));
    }

    @OnClick({R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // On the last question the button saves instead of advancing. Example: with 3
                // questions, indexes 0 and 1 advance and index 2 saves.
                if (question_index == mQuestionBeans.size() - 1) {
                    saveValue();
                } else {
                    question_index += 1;
                    showQuestion(mQuestionBeans.get(question_index));
                    refreshTitle();
                }
                break;
        }
    }

    /**
     * 刷新title
     */
    private void refreshTitle() {
        // Example: index 1 of 3 questions shows the div_setting text followed by 2/3.
        tvTitle.setText(getString(R.string.div_setting) + (question_index + 1) + "/" + mQuestionBeans.size());
        // The button reads finish on the last question, which matches the save branch in myClick.
        if (question_index == mQuestionBeans.size() - 1) {
            tvRight.setText(R.string.finish);
        } else {
            tvRight.setText(R.string.next);
        }
    }

    /**
     * 获取问题列表
     */
    private void getQuestionList() {
        Api.getInstance().getQuestionList(
                new ProgressSubscriber<List<QuestionBean>>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id")
        );
    }

    /**
     * 提交问题结果
     */
    private void saveQuestion(Map<String, String> datas) {
        Api.getInstance().saveQuestionValue(
                new ProgressSubscriber<List<QuestionBean>>(this, getActivity(), true),
                datas
        );
    }

    @Override
    public void onNext(List<QuestionBean> questions) {
        // A null list means the answers were saved, so this marks the home paging as reset, sends
        // event REFRESH_ARTICLE and closes the screen. Otherwise it is the question list.
        if (questions == null) {//提交完成后返回的是null
            mPreferenceUtils.saveParam("cur_page", 1);
            RxBus.getInstance().send(Events.REFRESH_ARTICLE, "");
            ToastUtils.showShort(R.string.save_success, 1);
            cancelActivity();
        }else if (questions.isEmpty()) {
            // 没有问题可设置：不显示下一步
            rlRight.setVisibility(View.GONE);
        }else {
            mQuestionBeans.addAll(questions);
            // Shows the question at question_index, which is 0 on first load.
            showQuestion(questions.get(question_index));
            refreshTitle();
        }

    }


    /**
     * 切换到对应问题的页面
     *
     * @param question 对应的问题
     */
    private void showQuestion(QuestionBean question) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DivSettingFragment divSettingFragment = new DivSettingFragment();
        Bundle args = new Bundle();
        args.putParcelable("question",question);
        divSettingFragment.setArguments(args);
        //设置 Fragment切换动画
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.rl_fragment, divSettingFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each question goes onto the back stack, so onBackPressed in the back handlers returns to
        // the previous question's fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back moves to the previous question by popping its fragment; on the first question
            // it closes the screen instead.
            if (question_index != 0) {
                // The index is lowered before refreshTitle, so the title shows the question being
                // returned to.
                question_index -= 1;
                refreshTitle();
                onBackPressed();
            } else {
                cancelActivity();
            }
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击回退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // These are the same steps as the toolbar up button in onOptionsItemSelected, so the
            // hardware back key and the arrow behave alike.
            if (question_index != 0) {
                question_index -= 1;
                refreshTitle();
                onBackPressed();
            } else {
                cancelActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理value
     */
    private void handleValue() {
        RxBus.with(this)
                .setEvent(Events.QUESTION_VALUE)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> questionEvents) {
                        // Event QUESTION_VALUE content must be a String.
                        String value = questionEvents.getContent();
                        // The key uses the current index, so each answer belongs to the question
                        // on screen, and a second answer to the same question overwrites the
                        // first. Example: index 0 gives question_option_id_1.
                        String key = "question_option_id_" + (question_index + 1);
                        question_values.put(key, value);
                        LogUtils.i("question key " + key + " value " + value);
                    }
                })
                .create();
    }

    /**
     * 保存的时候存放问题，答案数据
     */
    private void saveValue() {
        question_values.put("user_id",mPreferenceUtils.getStringParam("user_id"));
        // Question ids are numbered from 1 in list order, matching the option keys written in
        // handleValue. Example: 2 questions add question_id_1 and question_id_2.
        for (int i = 0; i < mQuestionBeans.size(); i++) {
            question_values.put("question_id_" + (i + 1), mQuestionBeans.get(i).getQuestion_id());
        }
        // A question that was never answered has no question_option_id entry, but its question_id
        // is still sent.
        saveQuestion(question_values);
    }
}
