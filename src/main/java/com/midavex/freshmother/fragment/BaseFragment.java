/*
 * Base class for fragments: a subclass supplies a layout id, and onCreateView inflates it, binds
 * ButterKnife views and, when isShowActionBar is set, looks up action-bar views in the host
 * activity. It then obtains PreferenceUtils. The lifecycle methods report resume and pause to
 * Umeng analytics and release the view bindings in onDestroy.
 */
package com.midavex.freshmother.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavex.freshmother.R;
import com.midavex.freshmother.rxbus.RxMyFragment;
import com.midavex.freshmother.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxMyFragment {
    /**
     * Layout resource that onCreateView inflates without attaching it to the container.
     */
    protected abstract int getLayoutView();

    /**
     * A subclass must change this before onCreateView runs, or the action-bar lookup still
     * happens.
     */
    public boolean isShowActionBar = true;
    public Intent mIntent;
    public ImageView btn_rigth;
    public ImageView btn_left;
    public TextView tv_title_account;
    public LinearLayout layout_acionbar;
    /**
     * 当前fragment对应的布局文件view
     */
    public View mView;

    public PreferenceUtils mPreferenceUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定fragment布局文件
        mView = inflater.inflate(getLayoutView(), container, false);
        //初始化ButterKnife
        unbind = ButterKnife.bind(this, mView);
        //存在actionBar时
        if (isShowActionBar) {
            //初始化actionBar
            initActionbar();
        }
        // Assigned at the end of onCreateView, so subclasses can use mPreferenceUtils from
        // onActivityCreated onward, since that callback follows onCreateView.
        mPreferenceUtils = PreferenceUtils.getInstance(getActivity());
        return mView;
    }

    //初始化actionBar
    public void initActionbar() {
        // These views are looked up in the host activity's view hierarchy, not in mView. If the
        // activity layout lacks these ids, the fields stay null.
        btn_left = ButterKnife.findById(getActivity(),R.id.btn_left);
        btn_rigth = ButterKnife.findById(getActivity(),R.id.btn_right);
        tv_title_account = ButterKnife.findById(getActivity(),R.id.tv_title_account);
        layout_acionbar = ButterKnife.findById(getActivity(), R.id.layout_actionbar);
    }
    public void initBar(){

    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy. The null check there
     * covers a fragment whose view was never created.
     */
    private Unbinder unbind;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume and pause is paired with the analytics session calls for the host activity.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbind != null) {
            unbind.unbind();
        }
    }

    /**
     * One Intent is reused across calls, so any extras put on mIntent earlier are still present on
     * later launches.
     */
    public <T> void starActivity(Class<T> c) {
        if (mIntent == null) mIntent = new Intent();
        mIntent.setClass(getActivity(), c);
        starIntent(mIntent);
    }

    /**
     * Every launch goes through this method, so a subclass can override it to change how intents
     * are started.
     */
    public void starIntent(Intent intent) {
        startActivity(intent);
    }
}
