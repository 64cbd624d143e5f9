/*
 * Shows push-notification switches and keeps them in step with the server. On creation, initRole
 * picks a section by role. Visitors get the article and chat switches, and each state is fetched
 * by its own request; other users get only the receive-order switch. Each fetch reply sets its
 * switch before the activity becomes the change listener, so a loaded value is not sent back. A
 * user toggle goes through onCheckedChanged to one of three setter requests, and an article or
 * chat reply with result 1 also changes JPush delivery or the chat notification flag on the
 * device.
 */
package com.midavex.freshmother.activity.systemsetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.ArticleMessageBean;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.OrderSettingBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecsdk.ECNotifyOptions;

/**
 * 消息推送设置
 */
public class MessagePushActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sw_content)
    Switch sw_content;
    @BindView(R.id.sw_talk)
    Switch sw_talk;

    @BindView(R.id.sw_order)
    Switch sw_order;
    @BindView(R.id.ll_receive_order)
    LinearLayout ll_receive_order;

    @BindView(R.id.ll_message_push)
    LinearLayout ll_message_push;

    private ECNotifyOptions mOptions;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_message_push;
    }

    @Override
    protected BaseActivity getActivity() {
        return MessagePushActivity.this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRole();
    }

    @Override
    public void initRole() {
        super.initRole();
        // Only one section is visible at a time. Only that section's state is loaded, but initView
        // later attaches listeners to all three switches.
        if (isVisitor) {
            ll_receive_order.setVisibility(View.GONE);
            ll_message_push.setVisibility(View.VISIBLE);
            getArticleMessage();
            getTalkMessage();
        } else {
            ll_receive_order.setVisibility(View.VISIBLE);
            ll_message_push.setVisibility(View.GONE);
            getSettingHttp();
        }
    }

    /*
    获取文章新消息推送开启/关闭状态
     */
    private void getArticleMessage() {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                // A result of 1 here means article push is on. When writing the setting, the
                // request codes run the other way: 0 turns it on.
                // The chat reply may have attached the listener already: the server state is
                // applied without it, so it is not posted back.
                sw_content.setOnCheckedChangeListener(null);
                if (messageBean.getResult() == 1) {
                    sw_content.setChecked(true);
                } else {
                    sw_content.setChecked(false);
                }
                sw_content.setOnCheckedChangeListener(MessagePushActivity.this);
            }

        };
        Api.getInstance().getArticleNotice(new ProgressSubscriber<>(listener, MessagePushActivity.this, true),
                mPreferenceUtils.getStringParam("user_id"), 2);
    }

    /*
    获取私聊新消息推送开关状态
     */
    private void getTalkMessage() {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                // As with articles, a result of 1 means chat notifications are on, and any other
                // value shows the switch as off.
                if (messageBean.getResult() == 1) {
                    sw_talk.setChecked(true);
                } else {
                    sw_talk.setChecked(false);
                }
                // Listeners are attached only after the server state is applied, so the setChecked
                // calls above do not fire onCheckedChanged and post the same value back. The
                // article reply attaches the article switch's listener too.
                initView();
            }
        };
        Api.getInstance().getTalkNotice(new ProgressSubscriber<>(listener, MessagePushActivity.this, true),
                mPreferenceUtils.getStringParam("user_id"), 2);
    }

    /**
     * 获取消息接单开启\关闭状态
     */
    private void getSettingHttp() {
        final SubscriberOnNextListener<OrderSettingBean> subscriberOnNextListener = new SubscriberOnNextListener<OrderSettingBean>() {
            @Override
            public void onNext(OrderSettingBean orderSettingBean) {
                // Only 0 means off; any other value turns the switch on. No listener is attached
                // yet, so setting it here does not call postHttp.
                if (orderSettingBean.getReceiving_orders() == 0) {
                    sw_order.setChecked(false);
                } else {
                    sw_order.setChecked(true);
                }
                initView();
            }
        };
        Api.getInstance().getOrderSetting(new ProgressSubscriber<>(
                        subscriberOnNextListener,
                        MessagePushActivity.this,
                        false),
                mPreferenceUtils.getStringParam("user_id")
        );
    }

    /**
     * This is called from whichever fetch reply finishes the setup. setOnCheckedChangeListener
     * replaces the previous listener, so calling it again after the article reply does not
     * register the activity twice.
     */
    private void initView() {
        sw_content.setOnCheckedChangeListener(this);
        sw_talk.setOnCheckedChangeListener(this);
        sw_order.setOnCheckedChangeListener(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.message_push);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The order switch sends 1 for on and 0 for off. The chat switch, like the article one,
        // sends 0 for on and 1 for off. The toasts for article and chat appear right away, before
        // the server replies.
        switch (buttonView.getId()) {
            case R.id.sw_order:
                if (isChecked) {
                    postHttp(1);
                } else {
                    postHttp(0);
                }
                break;
            case R.id.sw_content:
                if (isChecked) {
                    setArticle(0);
                    ToastUtils.showShort("推送已开启", 1);
                } else {
                    setArticle(1);
                    ToastUtils.showShort("推送已关闭", 1);
                }
                break;
            case R.id.sw_talk:
                if (isChecked) {
                    setTalk(0);
                    ToastUtils.showShort("通知已开启", 1);
                } else {
                    setTalk(1);
                    ToastUtils.showShort("通知已关闭", 1);
                }
                break;
        }
    }

    /*
    设置文章推送开启与关闭
     */
    private void setArticle(final int type) {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                // The device state changes only when the server answers 1. For type 1 (off) JPush
                // is stopped for the whole application context, and for type 0 (on) it is resumed.
                // Any other answer changes nothing locally, and the switch stays where the user
                // put it.
                if (messageBean.getResult() == 1) {
                    if (type == 1) {

                        JPushInterface.stopPush(getApplicationContext());
                    } else if (type == 0) {

                        JPushInterface.resumePush(getApplicationContext());
                    }
                }
            }
        };
        Api.getInstance().setArticleNotice(new ProgressSubscriber<>(listener, MessagePushActivity.this, false),
                mPreferenceUtils.getStringParam("user_id"), 1, type);
    }

    /*
    设置接单开启与关闭
     */
    private void postHttp(final int type) {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                // The toast text follows the requested type, not any field of the reply. Turning
                // the switch on (type 1) shows the opened message.
                if (type == 1) {
                    ToastUtils.showShort("开启成功", 1);
                } else {
                    ToastUtils.showShort("关闭成功", 1);
                }
            }
        };
        Api.getInstance().saveOrderSetting(new ProgressSubscriber<>(listener, MessagePushActivity.this, true),
                mPreferenceUtils.getStringParam("user_id"), type);
    }

    /*
    设置私聊消息推送开关状态
     */
    private void setTalk(final int type) {
        SubscriberOnNextListener<ArticleMessageBean> listener = new SubscriberOnNextListener<ArticleMessageBean>() {
            @Override
            public void onNext(ArticleMessageBean messageBean) {
                // This mirrors setArticle. On result 1, type 1 turns chat notifications off and
                // type 0 turns them on, through the chat SDK's app manager.
                if (messageBean.getResult() == 1) {
                    if (type == 1) {
                        LogUtils.i("消息关闭");
                        initNotifyOptions(false);
                    } else if (type == 0) {
                        LogUtils.i("消息开启");
                        initNotifyOptions(true);
                    }
                }
            }
        };
        Api.getInstance().setTalkNotice(new ProgressSubscriber<>(listener, MessagePushActivity.this, false),
                mPreferenceUtils.getStringParam("user_id"), 1, type);
    }

    /**
     * The flag is passed straight to CCPAppManager.setShowNotification; true lets chat
     * notifications show.
     */
    private void initNotifyOptions(boolean remind) {
        CCPAppManager.getInstance().setShowNotification(remind);
    }
}
