/*
 * Fetches a list of fields for the current user, lets the user tick between one and three of them,
 * and submits the ticked ids when the right-hand title button is pressed. onCreate calls postHttp,
 * whose ProgressSubscriber hands the list to onNext; onNext stores it and builds the RecyclerView
 * in initList. checkIds holds the selection state. initList seeds it from items whose
 * skilful_select is 1, and the click listener adds and removes ids. getValue joins the ids into a
 * comma string for applyPersonal, which toasts and closes the screen on success.
 */
package com.midavex.freshmother.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.adapter.SkillfulAdapter;
import com.midavex.freshmother.bean.PersonalBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SkillfulActivity extends BaseActivity implements SubscriberOnNextListener<List<PersonalBean>> {

    /**
     * Created in initList, so it is null until the first non-null list reaches onNext.
     */
    private SkillfulAdapter adapter;

    /**
     * onNext replaces this with the server list; the empty list is only what exists before the
     * fetch returns.
     */
    private List<PersonalBean> mPersonalBean = new ArrayList<>();

    /**
     * Ids of ticked items in the order they were ticked, which is also the order they are sent in.
     */
    private List<String> checkIds = new ArrayList<>();

    @BindView(R.id.rv_skillful)
    RecyclerView rc_skillful;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_skillful;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is not drawn here; drawing waits for the asynchronous result in onNext.
        postHttp();
    }

    private void postHttp() {
        // The activity itself is the listener, so the result comes back through onNext;
        // applyPersonal sends the same user id and literal 2.
        Api.getInstance().personalField(new ProgressSubscriber<List<PersonalBean>>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id"), 2);
    }

    //初始化数据
    private void initList() {
        adapter = new SkillfulAdapter();
        adapter.setClick(new AdapterItemClickListener<PersonalBean>() {
            @Override
            public void onClick(PersonalBean o, int i) {
                // Unticking the last remaining item is refused, so the selection never drops below
                // one.
                if (o.isCheck()) {
                    if (checkIds.size() == 1) {
                        ToastUtils.showShort("至少选择一个",3);
                        return;
                    }
                    o.setCheck(false);
                    // Removes by equals on the id value, not by position.
                    checkIds.remove(o.getSkilful_id());
                } else {
                    // Ticking a fourth item is refused, which caps the selection at three.
                    if (checkIds.size() == 3) {
                        ToastUtils.showShort("至多选择三个",3);
                        return;
                    }
                    o.setCheck(true);
                    checkIds.add(o.getSkilful_id());
                }
                // Redraws every row so the check marks follow the changed flags.
                adapter.notifyDataSetChanged();
            }
        });

        rc_skillful.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rc_skillful.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2, getActivity().getResources().getColor(R.color.bg_gray)));
        rc_skillful.setAdapter(adapter);

        LogUtils.i("size==" + mPersonalBean.size());
        // Items flagged 1 by the server start ticked; e.g. if items 0 and 2 are flagged, checkIds
        // becomes [id0, id2].
        for (int i = 0; i < mPersonalBean.size(); i++) {
            if (mPersonalBean.get(i).getSkilful_select() == 1) {
                mPersonalBean.get(i).setCheck(true);
                checkIds.add(mPersonalBean.get(i).getSkilful_id());
            }
        }

        // The list is handed over after the flags are set, so the first draw already shows them.
        adapter.setLists(mPersonalBean);
    }

    //初始化标题
    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        //标题的文字
        tvTitle.setText(R.string.good_field);
        // rl_right acts as the submit button handled in onclick.
        rlRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(List<PersonalBean> personalBean) {
        // A null result leaves the screen without a list or adapter.
        if (personalBean != null) {
            mPersonalBean = personalBean;
            initList();
        }
    }

    @OnClick(R.id.rl_right)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                applyPersonal();
                break;
        }
    }

    private void applyPersonal() {
        // A separate listener keeps the submit result out of the activity's own onNext, which
        // would rebuild the list.
        SubscriberOnNextListener<List<PersonalBean>> listener = new SubscriberOnNextListener<List<PersonalBean>>() {
            @Override
            public void onNext(List<PersonalBean> personalBeen) {
                ToastUtils.showShort("资料修改成功",1);
                cancelActivity();
            }
        };

        Api.getInstance().applyPersonal(new ProgressSubscriber<List<PersonalBean>>(listener, getActivity(), false),
                mPreferenceUtils.getStringParam("user_id"), 2, getValue());
    }

    private String getValue() {
        // Example: ["4","7"] becomes "4,7," in the loop and then "4,7"; an empty selection returns
        // "".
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
}
