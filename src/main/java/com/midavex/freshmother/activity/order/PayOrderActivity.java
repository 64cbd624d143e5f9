/*
 * Shows an order that awaits payment, counts down its payment window and hands payment off to
 * Alipay or WeChat Pay. onCreate either submits a new order or reloads an unpaid one, and both
 * replies arrive in onNext, which fills the views, stores the order id and starts a TimeCount.
 * Submit asks the server to prepare a payment for the chosen method and passes the reply to the
 * payment app. Success from either path calls payResult(1), which opens SubmitOrderActivity and
 * closes this screen. When the countdown ends, endHandle requests an order state update and shows
 * a timeout dialog whose close calls payResult(0); if the screen is stopped, this waits for
 * onResume.
 */
package com.midavex.freshmother.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.PayAliPayBean;
import com.midavex.freshmother.bean.PayOrderBean;
import com.midavex.freshmother.dialog.PayTimeoutFragmentDialog;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.OnCloseListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.Constants;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.PayResult;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.utils.Utils;
import com.midavex.freshmother.view.MyScrollview;
import com.midavex.freshmother.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayOrderActivity extends BaseActivity implements SubscriberOnNextListener<OrderBean> {


    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_consultant_name)
    TextView tvConsultantName;
    @BindView(R.id.tv_honoured)
    TextView tvHonoured;
    @BindView(R.id.tv_package_type)
    TextView tvPackageType;
    @BindView(R.id.tv_package_end_time)
    TextView tvPackageEndTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.sv_content)
    MyScrollview svContent;
    /**
     * ALIPAY and WECHAT are the payType values and also the method codes sent to the server;
     * PAY_ALIPAY is the Handler message code for an Alipay result.
     */
    private static final int ALIPAY = 1;
    private static final int WECHAT = 2;
    private static final int PAY_ALIPAY = 3;
    /**
     * mOrder is the order passed in for a new submission; curOrder is the order the server
     * returned to onNext.
     */
    private OrderBean mOrder, curOrder;
    /**
     * In the new-order path this is set only when onNext runs, and both payment requests send it.
     */
    private String orderId;
    private String orderAmount;
    private int payType = ALIPAY;//支付方式
    private TimeCount timeCount;
    /**
     * Read from the "order_state" extra with a default of 0; it picks the request in onCreate and
     * which order payResult passes on.
     */
    private int orderState = 0;
    /**
     * True from onStop until onResume, so a countdown that finishes meanwhile is deferred.
     */
    private boolean isStop = false;
    /**
     * Set when the countdown finished while stopped; onResume runs endHandle for it once and then
     * clears it.
     */
    private boolean isTimeout = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderState = getIntent().getIntExtra("order_state", 0);
        // Any state other than ORDER_WAIT places a new order from the "order" extra; ORDER_WAIT
        // reloads an unpaid order by "order_id". Both answers arrive in onNext.
        if (orderState != Constants.ORDER_WAIT) {
            // If the order extra is missing, the screen closes before any request is sent.
            mOrder = getIntent().getParcelableExtra("order");
            if (mOrder == null) {
                cancelActivity();
                return;
            }
            submitOrder();
        } else {
            orderId = getIntent().getStringExtra("order_id");//待支付订单
            waitPayOrder();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.wait_pay_order);
        defaultTitle();
    }

    /**
     * The two option rows swap the check images and set payType. Submit first checks that the
     * chosen payment app is installed by package name, and if it is not, it shows a toast and does
     * nothing else.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wechat, R.id.tv_submit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                ivAlipay.setImageResource(R.mipmap.check_pass_2);
                ivWechat.setImageResource(R.mipmap.check);
                payType = ALIPAY;
                break;
            case R.id.ll_wechat:
                ivAlipay.setImageResource(R.mipmap.check);
                ivWechat.setImageResource(R.mipmap.check_pass_2);
                payType = WECHAT;
                break;
            case R.id.tv_submit:
                // payType starts as ALIPAY, so a submit with no row tapped pays through Alipay.
                if (payType == ALIPAY) {
                    if (!Utils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                        ToastUtils.showShort("未安装支付宝应用", 3);
                        break;
                    }
                    payAliPay();
                } else {
                    if (!Utils.isAppInstalled(this, "com.tencent.mm")) {
                        ToastUtils.showShort("未安装微信应用", 3);
                        break;
                    }
                    payWeChat();
                }
                break;
        }
    }

    /**
     * Asks the server for the signed Alipay order string for orderId; the reply is passed straight
     * to aliPay.
     */
    private void payAliPay() {
        SubscriberOnNextListener<PayAliPayBean> listener = new SubscriberOnNextListener<PayAliPayBean>() {
            @Override
            public void onNext(PayAliPayBean payAliPayBeen) {
                aliPay(payAliPayBeen.getSign_str());
            }
        };
        Api.getInstance().payAliPay(new ProgressSubscriber<>(listener, this, false), ALIPAY, orderId, mPreferenceUtils.getStringParam("user_id"));
    }

    private void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and posts its
        // raw result to mHandler as a PAY_ALIPAY message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = PAY_ALIPAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server for WeChat prepay data. The reply is turned into a PayReq by
     * sendWeChatPayReq.
     */
    private void payWeChat() {
        SubscriberOnNextListener<PayOrderBean> listener = new SubscriberOnNextListener<PayOrderBean>() {
            @Override
            public void onNext(PayOrderBean payOrderBean) {
                sendWeChatPayReq(payOrderBean);
            }
        };
        Api.getInstance().payOrder(new ProgressSubscriber<>(listener, this, true), WECHAT, orderId, mPreferenceUtils.getStringParam("user_id"));
        // The result callback is registered as soon as the request is made, before any reply can
        // start the WeChat flow. Code 0 counts as paid, -2 only shows the given message, and any
        // other code is ignored.
        WXPayEntryActivity.setWxPay(new WXPayEntryActivity.WxPay() {
            @Override
            public void onWxPay(int code, String msg) {
                if (code == 0) {
                    payResult(1);
                } else if (code == -2) {
                    ToastUtils.showShort(msg, 1);
                }
            }
        });
    }

    /**
     * Created anew for each WeChat payment in sendWeChatPayReq.
     */
    private IWXAPI api;

    /**
     * Copies the server's prepay fields into a PayReq unchanged. The app id and order id are saved
     * to preferences before the request is sent.
     */
    private void sendWeChatPayReq(PayOrderBean payOrderBean) {
        final String APP_ID = payOrderBean.getAppid();
        mPreferenceUtils.saveParam("app_id", APP_ID);
        mPreferenceUtils.saveParam("order_id", orderId);
        // The API must be created and registered with the app id before sendReq is called.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);

// 将该app注册到微信
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = payOrderBean.getPartnerid();
        req.prepayId = payOrderBean.getPrepayid();
        req.packageValue = payOrderBean.getPackages();
        req.nonceStr = payOrderBean.getNoncestr();
        req.timeStamp = payOrderBean.getTimestamp();
        req.sign = payOrderBean.getSign();

        api.sendReq(req);
    }

    /**
     * Built on the UI thread during construction, so handleMessage runs there and can touch views
     * and start activities.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_ALIPAY: {
                    LogUtils.e("error:" + msg.obj);
                    // PayResult parses the raw Alipay string. Status "9000" leads to the success
                    // toast and payResult(1), "8000" only shows the pending-confirmation toast and
                    // keeps the screen open, and anything else shows the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功", 1);
                        payResult(1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中", 2);
                    } else {
                        ToastUtils.showShort("支付失败", 3);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 第一次提交订单
     */
    private void submitOrder() {
        // This activity is the listener, so the created order arrives in onNext.
        Api.getInstance().submitOrder(new ProgressSubscriber<>(this, getActivity(), true), mPreferenceUtils.getStringParam("user_id"), mOrder.getPackage_id(), mOrder.getConsultant_id());
    }

    /**
     * 加载待支付订单
     */
    private void waitPayOrder() {
        // Reloads the unpaid order by orderId; the reply also arrives in onNext.
        Api.getInstance().waitPayOrder(new ProgressSubscriber<>(this, getActivity(), true), mPreferenceUtils.getStringParam("user_id"), orderId);
    }


    @Override
    public void onNext(OrderBean orderBean) {
        // A null reply changes nothing, and the content view is made visible only below.
        if (orderBean != null) {
            orderId = orderBean.getOrder_id();
            mPreferenceUtils.saveParam("order_id", orderId);
            orderAmount = orderBean.getOrder_amount();
            svContent.setVisibility(View.VISIBLE);
            curOrder = orderBean;
            if (!TextUtils.isEmpty(orderBean.getConsultant_avatar()))
                ImageDisplayUtils.getInstance().display(orderBean.getConsultant_avatar(), sdvHead);
            tvConsultantName.setText(orderBean.getConsultant_nickname());
            tvHonoured.setText(orderBean.getHonoured());
            tvPackageType.setText(orderBean.getPackage_name());
            tvPackageEndTime.setText(orderBean.getPackage_end_time());
            tvPrice.setText("共需支付 ￥" + orderBean.getOrder_amount());
            // The server gives seconds, which are turned into milliseconds with one tick per
            // second. For example, 900 gives 900000 ms, and the clock shows 15:00 and counts down.
            timeCount = new TimeCount(orderBean.getWaitting_pay_time() * 1000L, 1000L);
            timeCount.start();
        }
    }

    class TimeCount extends CountDownTimer {//计时器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // While stopped, it only records the timeout so the dialog is not shown to a stopped
            // screen.
            if (isStop) {
                isTimeout = true;
                return;
            }
            endHandle();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 65999 ms becomes 65 s and shows "01:05".
            tvTime.setText(getTime(millisUntilFinished / 1000));
        }
    }

    /**
     * Formats seconds as minutes:seconds, padding each part to two digits. For example, 125 gives
     * "02:05" and 6000 gives "100:00", because minutes above 99 print in full.
     */
    private String getTime(long time) {
        long min = time / 60;
        long second = time % 60;
        String value = "";
        value = min > 9 ? (value + min) : ("0" + min);
        value += ":";
        value += second > 9 ? (second + "") : ("0" + second);
        return value;
    }

    private void endHandle() {
        // Shows 00:00, since onFinish can come before the last tick reaches zero.
        tvTime.setText(getTime(0));
        updateOrderState();
        new PayTimeoutFragmentDialog().setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                payResult(0);
            }
        }).show(getSupportFragmentManager(), "timeout");
    }

    private void updateOrderState() {
        SubscriberOnNextListener<CommonBean> listener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                if (commonBean.is_success()) {
                    LogUtils.e("修改成功了！");
                }
            }
        };
        // Sends only the user id; a successful reply is just logged.
        Api.getInstance().updateOrderState(new ProgressSubscriber<>(listener, getActivity(), false), mPreferenceUtils.getStringParam("user_id"));
    }

    /**
     * type is 1 after a payment and 0 after a timeout. The order passed on is the server's reply
     * unless order_state was 0, in which case it is the order that came in.
     */
    private void payResult(int type) {
        mIntent = new Intent();
        mIntent.putExtra("order", orderState != 0 ? curOrder : mOrder);
        mIntent.putExtra("order_state", type);
        starActivity(SubmitOrderActivity.class);
        cancelActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching views after destruction; the timer is
        // null if no reply ever arrived.
        if (timeCount != null) timeCount.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // Handles a timeout that happened while stopped, then clears the flag so it runs only
        // once.
        if (isTimeout) {
            endHandle();
        }
        isTimeout = false;
    }
}
