/*
 * Reads a QuestionBean from the "question" argument, lists its options in a RecyclerView and
 * tracks the chosen option ids in checkIds. Questions of type 单选 replace the selection on each
 * click. Other types toggle options on and off but refuse to remove the last one. When the screen
 * starts, it seeds the selection from the options already marked selected, or from the first
 * option if none are.
 */
package com.midavex.freshmother.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.midavex.freshmother.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one question and posts its selected option ids on the RxBus as event QUESTION_VALUE.
 */
public class DivSettingFragment extends BaseFragment {

    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    private QuestionAdapter mQuestionAdapter;
    private QuestionBean mQuestionBean;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_div;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects a Parcelable under the key "question". Without it nothing below runs and the
        // list stays empty.
        mQuestionBean = getArguments().getParcelable("question");
        if (mQuestionBean != null) {
            tvQuestionTitle.setText(mQuestionBean.getQuestion_name() + "（" + mQuestionBean.getQuestion_type() + "）");
            mQuestionAdapter = new QuestionAdapter();
            mQuestionAdapter.setClick(new AdapterItemClickListener<QuestionItemBean>() {
                @Override
                public void onClick(QuestionItemBean item, int position) {
                    // Clicks that Utils.isFastClick reports as too quick are ignored.
                    if (!Utils.isFastClick()) {
                        // On the single-choice path the adapter's initAll runs before this item is
                        // marked. Only this item's id is sent, and checkIds is left unchanged.
                        if (mQuestionBean.getQuestion_type().equals("单选")) {
                            mQuestionAdapter.initAll();
                            item.setSelected(1);
                            sendCheck(item.getQuestion_option_id());
                        } else {
                            if (item.getSelected() == 1) {
                                // Deselecting is refused while only one id remains, so a
                                // multi-choice answer never becomes empty.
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
                            sendCheck(getValue());
                        }
                        // The whole list is redrawn because a single click can change more than
                        // one row.
                        mQuestionAdapter.notifyDataSetChanged();
                    }
                }
            });
            rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvQuestion.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2, getActivity().getResources().getColor(R.color.bg_gray)));
            rvQuestion.setAdapter(mQuestionAdapter);
            // checkIds is an instance field, so it is emptied first; otherwise ids from an earlier
            // call would carry over.
            checkIds.clear();
            for (int i = 0; i < mQuestionBean.getOption().size(); i++) {
                if (mQuestionBean.getOption().get(i).getSelected() == 1) {
                    // The contains check avoids duplicate ids. Each selected option triggers a
                    // send, so options A and C both marked selected send "A" and then "A,C".
                    if (!checkIds.contains(mQuestionBean.getOption().get(i).getQuestion_option_id())) {
                        checkIds.add(mQuestionBean.getOption().get(i).getQuestion_option_id());
                    }
                    sendCheck(getValue());
                    LogUtils.e("选中的 id " + mQuestionBean.getOption().get(i).getQuestion_option_id());
                }
            }
            // If nothing was preselected, the first option is selected and sent. This needs a
            // non-empty option list, because get(0) throws otherwise.
            if (checkIds.size() == 0) {
                mQuestionBean.getOption().get(0).setSelected(1);
                checkIds.add(mQuestionBean.getOption().get(0).getQuestion_option_id());
                sendCheck(mQuestionBean.getOption().get(0).getQuestion_option_id());
            }
            // The list is handed over only after the selection flags are set, so the first draw
            // already shows them.
            mQuestionAdapter.setLists(mQuestionBean.getOption());
        }
    }

    /**
     * Insertion order here becomes the order of ids in the value that getValue builds.
     */
    private List<String> checkIds = new ArrayList<>();

    /**
     * 获取 多选的值
     */
    private String getValue() {
        // Joins the ids with a comma after each one, then strips the last comma. For example,
        // ["3","7"] becomes "3,7," and then "3,7". An empty list gives "".
        String value = "";
        if (checkIds.size() != 0) {
            for (int i = 0; i < checkIds.size(); i++) {
                value = value + checkIds.get(i) + ",";
            }
            value = value.substring(0, value.length() - 1);
            LogUtils.d("question value " + value);
        }
        return value;
    }

    /**
     * Receives a single option id on the single-choice and default paths, or the comma-joined list
     * on the multi-choice path.
     */
    private void sendCheck(String value) {
        RxBus.getInstance().send(Events.QUESTION_VALUE, value);
    }
}
