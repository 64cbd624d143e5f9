/*
 * Shows one survey question with its options in a list and lets the user pick answers. Setup reads
 * the question and an is_end flag from the arguments. It restores any options already marked
 * selected, and picks the first option when none is. Every click updates the option flags, which
 * the adapter redraws, and stores the answer string in value. Single-choice questions store one
 * option id, and others store all chosen ids joined by commas. Either bottom button then posts
 * value on RxBus.
 */
package com.midavex.freshmother.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.QuestionAdapter;
import com.midavex.freshmother.bean.QuestionBean;
import com.midavex.freshmother.bean.QuestionItemBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查表的单个问题页
 */

public class FirstDivSettingFragment extends BaseFragment {
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_go_app)
    TextView tvGoApp;
    /**
     * Null when the arguments carry no question; the title and list are then left unset.
     */
    private QuestionBean mQuestionBean;
    //定义一个 存放 选中条目ID 的集合
    private List<String> checkIds = new ArrayList<>();
    //默认不是最后一个条目
    private boolean isEnd = false;
    //定义选中条目的 选项值
    private String value;
    //定义adapter
    private QuestionAdapter mQuestionAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_first_div;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mQuestionBean = getArguments().getParcelable("question");
        // The last page shows the go-app button instead of next, and both buttons send the same
        // event.
        isEnd = getArguments().getBoolean("is_end", false);
        if (isEnd) {
            tvNext.setVisibility(View.GONE);
            tvGoApp.setVisibility(View.VISIBLE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            tvGoApp.setVisibility(View.GONE);
        }
        if (mQuestionBean != null) {
            tvQuestionTitle.setText(mQuestionBean.getQuestion_name() + "（" + mQuestionBean.getQuestion_type() + "）");
            mQuestionAdapter = new QuestionAdapter();
            mQuestionAdapter.setType(1);
            mQuestionAdapter.setClick(new AdapterItemClickListener<QuestionItemBean>() {
                @Override
                public void onClick(QuestionItemBean item, int position) {
                    // Single choice: initAll runs before the clicked item is marked, so only that
                    // item stays selected. Its id is stored directly as the answer, and checkIds
                    // is not touched.
                    if (mQuestionBean.getQuestion_type().equals("单选")) {
                        mQuestionAdapter.initAll();
                        item.setSelected(1);
                        //只保留单个选项
                        storeCheck(item.getQuestion_option_id());
                    } else {
                        if (item.getSelected() == 1) {
                            // Multiple choice refuses to unselect the last chosen option. It shows
                            // a toast and leaves the state unchanged, so the answer is never
                            // empty.
                            if (checkIds.size() == 1) {
                                ToastUtils.showShort("至少选择一个", 3);
                                return;
                            }
                            item.setSelected(0);
                            checkIds.remove(item.getQuestion_option_id());
                        } else {
                            item.setSelected(1);
                            checkIds.add(item.getQuestion_option_id());
                        }
                        // Rebuilds the answer from checkIds in the order the options were picked;
                        // ids 12 then 15 give 12,15.
                        storeCheck(getValue());
                    }
                    mQuestionAdapter.notifyDataSetChanged();
                }
            });
            rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvQuestion.setAdapter(mQuestionAdapter);
            LogUtils.e("当前问题 " + mQuestionBean.getQuestion_name());
            // Clears ids left from any earlier run of this method before they are rebuilt from the
            // options' selected flags.
            checkIds.clear();
            for (int i = 0; i < mQuestionBean.getOption().size(); i++) {
                if (mQuestionBean.getOption().get(i).getSelected() == 1) {
                    // The contains check keeps an id from being added twice when two selected
                    // options share it.
                    if (!checkIds.contains(mQuestionBean.getOption().get(i).getQuestion_option_id())) {
                        checkIds.add(mQuestionBean.getOption().get(i).getQuestion_option_id());
                    }
                    storeCheck(getValue());
                    LogUtils.e("选中的 id " + mQuestionBean.getOption().get(i).getQuestion_option_id());
                }
            }
            // With nothing preselected the first option is chosen, so a question needs at least
            // one option or get(0) throws.
            if (checkIds.size() == 0) {
                mQuestionBean.getOption().get(0).setSelected(1);
                checkIds.add(mQuestionBean.getOption().get(0).getQuestion_option_id());
                //默认选中第一个的时候 发送 选中的 id
                storeCheck(mQuestionBean.getOption().get(0).getQuestion_option_id());
            }
            mQuestionAdapter.setLists(mQuestionBean.getOption());
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_go_app})
    public void myClick(View view) {
        // Returns early when Utils.isFastClick reports true, which drops the click.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_next:
            case R.id.tv_go_app:
                //通过 RxBus 发送选中值
                LogUtils.i("点击 " + value);
                // The answer is posted on RxBus event code NEXT; listeners of that code receive the
                // comma-joined option ids.
                RxBus.getInstance().send(Events.NEXT, value);
                break;
        }
    }

    /**
     * Joins checkIds with commas and cuts the trailing one: a and b build a,b, and then become
     * a,b. An empty list returns an empty string without the cut, which would otherwise fail at
     * index -1.
     */
    private String getValue() {
        String value = "";
        if (checkIds.size() != 0) {
            for (int i = 0; i < checkIds.size(); i++) {
                value += checkIds.get(i) + ",";
            }
            value = value.substring(0, value.length() - 1);
            LogUtils.d("question value " + value);
        }
        return value;
    }

    /**
     * Nothing is sent until a button is clicked.
     */
    private void storeCheck(String value) {
        this.value = value;
    }
}
