/*
 * Drives the system settings screen inside MainActivity. On creation it sets up the title bar,
 * shows the app version and the current cache size, and adjusts entries to the user's role read
 * from preferences. A single click handler opens the message, collection, feedback and rule pages,
 * shows the share dialog, clears the cache or logs out. The back arrow hands control to
 * MainActivity. When the view is destroyed, setSysbarRed is called on the activity.
 */
package com.midavex.freshmother.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.MainActivity;
import com.midavex.freshmother.activity.RuleH5Activity;
import com.midavex.freshmother.activity.systemsetting.MessagePushActivity;
import com.midavex.freshmother.activity.systemsetting.MyCollectActivity;
import com.midavex.freshmother.activity.systemsetting.OpinionActivity;
import com.midavex.freshmother.dialog.MyShareDiaLog;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.DataCleanManager;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;

public class SysSettingFragment extends BaseFragment {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.my_collect)
    LinearLayout myCollect;
    @BindView(R.id.ll_order_setting)
    LinearLayout llOrderSetting;
    /**
     * Set in onActivityCreated by casting the host, which throws if the host is not MainActivity.
     * It is used by the back arrow and onDestroyView.
     */
    private MainActivity mainActivity;
    /**
     * Recomputed on each initRole call, so the initial true is overwritten before use.
     */
    private boolean isVisitor =true;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_system_setting;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        initTitle();
        initView();
        initRole();
    }

    public void initRole() {
        // The role is read under user_type, and only a value equal to Constants.VISITOR counts as
        // a visitor.
        int role = mPreferenceUtils.getIntParam("user_type");
        if(role==Constants.VISITOR){
            isVisitor =true;
        }else {
            isVisitor =false;
        }
        // Visitors keep the layout's own visibility. Other users get the order setting shown and
        // the collection entry hidden.
        if (!isVisitor) {
            llOrderSetting.setVisibility(View.VISIBLE);
            myCollect.setVisibility(View.GONE);
            myCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    private void initView() {
        version.setText(Utils.getAPPVersionName(getActivity()));
        // Any exception from measuring the cache is printed, and the label keeps its layout text.
        try {
            tv_cache_size.setText(DataCleanManager.getCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTitle() {
        rlRight.setVisibility(View.GONE);

        tvTitle.setText(R.string.system_setting);

        rlLeft.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        // The left slot shows a gray arrow that acts as back through rl_left.
        ivLeft.setImageResource(R.mipmap.arrow_bottom_gray);

    }

    @OnClick({R.id.rl_left,R.id.use_rule, R.id.privacy_agreement, R.id.invite_friend, R.id.opinion_back, R.id.remove_cache, R.id.login_out, R.id.my_collect, R.id.ll_order_setting,R.id.message_push})
    public void systemclick(View view) {
        switch (view.getId()) {
            case R.id.message_push://消息推送
                starActivity(MessagePushActivity.class);
                break;
            case R.id.remove_cache://清除缓存
                DataCleanManager.cleanInternalCache(getActivity());
                // The label is set to 0M directly rather than by measuring the cache again.
                tv_cache_size.setText("0M");
                ToastUtils.showShort(R.string.clear_cache_succeed,1);
                break;
            case R.id.my_collect://我的收藏
                starActivity(MyCollectActivity.class);
                break;
            case R.id.ll_order_setting://预约课程
                starActivity(MessagePushActivity.class);
                break;
            case R.id.invite_friend://邀请好友
                MyShareDiaLog shareDiaLog = new MyShareDiaLog();
                shareDiaLog.show(getChildFragmentManager(), "share");
                break;
            case R.id.opinion_back://意见反馈
                starActivity(OpinionActivity.class);
                break;
            case R.id.use_rule://使用规则
                // Each rule page gets a new mIntent before RuleH5Activity is opened. It carries a
                // title and the page url, built from the api_base_url string plus a fixed path.
                mIntent = new Intent();
                mIntent.putExtra("h5_url", getString(R.string.api_base_url) + "parents/common/terms");
                mIntent.putExtra("title", "使用规则");
                starActivity(RuleH5Activity.class);
                break;
            case R.id.privacy_agreement://隐私协议
                mIntent = new Intent();
                mIntent.putExtra("h5_url", getString(R.string.api_base_url) + "parents/common/privacyPolicy");
                mIntent.putExtra("title", "隐私协议");
                starActivity(RuleH5Activity.class);
                break;
            case R.id.login_out://退出登录
                // Logs out of SDKCoreHelper first, then runs the app's own logout with the
                // preferences.
                SDKCoreHelper.logout(false);
                Utils.login_out(getActivity(),mPreferenceUtils);
                ToastUtils.showShort(R.string.login_out_success,1);
                break;
            case R.id.rl_left:
                mainActivity.onBackPressed();
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // Calls setSysbarRed on the activity before the base teardown. mainActivity is null here
        // if onActivityCreated never ran.
        mainActivity.setSysbarRed();
        super.onDestroyView();
    }
}
