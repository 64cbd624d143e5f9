/*
 * Shows whether the user's account is linked to WeChat and lets the user link it. onCreate asks
 * the server for the link state through getRelation, with this activity as the reply listener;
 * onNext sets isBinding and styles the icon and labels. A click on ll_relation either shows an
 * already-linked toast or starts the Umeng WeChat OAuth flow, whose completion passes the openid
 * to bindingWX. bindingWX sends that openid with the stored user id and, on success, applies the
 * linked styling and sets isBinding.
 */
package com.midavex.freshmother.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.BindingOpenIdBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 描述：账号关联操作页面
 */
public class RelationActivity extends BaseActivity implements SubscriberOnNextListener<CommonBean> {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_relation;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRelation();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.linked_account);
        defaultTitle();
    }

    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @BindView(R.id.tv_relation_status)
    TextView tvRelationStatus;


    @BindView(R.id.iv_wechat)
    ImageView ivWechat;

    /**
     * Gates the click; it becomes true only after the server reports a link or a bind succeeds.
     */
    private boolean isBinding = false;  //是否绑定微信

    @OnClick({R.id.ll_relation})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relation: //点击关联微信
                if (isBinding) {
                    ToastUtils.showLong("已关联", 1);
                } else {
                    // The OAuth outcome arrives later in umAuthListener, not as a return value.
                    UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                    mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
        }
    }

    /**
     * 服务器对接微信
     */
    private void bindingWX(String openId) {
        SubscriberOnNextListener<BindingOpenIdBean> listener = new SubscriberOnNextListener<BindingOpenIdBean>() {
            @Override
            public void onNext(BindingOpenIdBean bindingOpenIdBean) {

                // On failure, the views and isBinding are left as they were.
                if (bindingOpenIdBean.getIs_success()) {
                    bindingSetting();
                    isBinding = true;
                    ToastUtils.showShort("关联成功", 1);
                } else {
                    ToastUtils.showShort("关联失败", 3);
                }

            }
        };

        // No loading dialog for the bind request, unlike the status request.
        Api.getInstance().bindingOpenId(new ProgressSubscriber<BindingOpenIdBean>(listener, this, false),
                mPreferenceUtils.getStringParam("user_id"), openId);

    }


    /**
     * 获取关联状态
     */
    private void getRelation() {
        // Passing this makes onNext below the handler for the status reply.
        Api.getInstance().getRelation(new ProgressSubscriber<CommonBean>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id"));
    }

    @Override
    public void onNext(CommonBean commonBean) {
        // A null reply leaves isBinding and the views untouched.
        if (commonBean != null) {
            isBinding = commonBean.getRelation_state();

            if (commonBean.getRelation_state()) {
                bindingSetting();
            } else {    //如果没有关联
                // Unlinked: grey icon, hint-coloured name and red status text.
                ivWechat.setImageResource(R.mipmap.wechat_grey);
                tvWechat.setTextColor(getResources().getColor(R.color.hint_color));

                tvRelationStatus.setTextColor(getResources().getColor(R.color.text_color_red));
                tvRelationStatus.setText(R.string.relation_off);
            }
        }
    }

    /**
     * 已关联状态
     */
    private void bindingSetting() {
        // Linked styling, shared by the status reply and a successful bind.
        ivWechat.setImageResource(R.mipmap.wechat_relation);
        tvWechat.setTextColor(getResources().getColor(R.color.text_color_black));

        tvRelationStatus.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvRelationStatus.setText(R.string.relation_no);
    }

    /**
     * 回调接口
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // data.get returns null if the SDK map has no openid key, and that null goes straight to
        // bindingWX.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            bindingWX(data.get("openid"));  //对接自己服务器
        }

        // Errors and cancellation only show a toast; isBinding and the views stay unchanged.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("授权失败", 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("授权取消", 3);
        }
    };

}
