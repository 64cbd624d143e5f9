/*
 * Shows an order summary for a consultant's service package and lets the user go on to payment.
 * onCreate picks one of three sources from the launching intent: a ready order (status view), a
 * package plus consultant (preview fetched through the API), or an order id (renewal fetched
 * through the API). Server replies arrive in onNext or in the renewal listener. Either one stores
 * the order in mOrder and fills the views. myClick later reads mOrder, so it stays null until an
 * order has arrived.
 */
package com.midavex.freshmother.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.bean.PackageTermBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnErrorListener;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.midavex.freshmother.view.MyScrollview;
import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.util.List;

public class SubmitOrderActivity extends BaseActivity implements SubscriberOnNextListener<OrderBean>, SubscriberOnErrorListener {

    /**
     * Order on screen, set from the intent or from a server reply; myClick reads it to pay or to
     * contact the consultant.
     */
    private OrderBean mOrder;

    private PackageBean mPackage;//产品包
    private ConsultantBean mConsultant;

    private String order_id;
    /**
     * Status from the intent: 0 means cancelled, and it is also the default when the extra is
     * absent; any other value shows the paid layout.
     */
    private int order_state;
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
    @BindView(R.id.ll_package_term)
    LinearLayout llPackageTerm;
    @BindView(R.id.sv_content)
    MyScrollview svContent;
    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.ll_order_state)
    LinearLayout llOrderState;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_contact_consultant)
    TextView tvContactConsultant;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected BaseActivity getActivity() {
        return SubmitOrderActivity.this;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.submit_order);
        defaultTitle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An order extra takes priority: when it is present, the package, consultant and order_id
        // extras are never read.
        mOrder = getIntent().getParcelableExtra("order");
        if (mOrder == null) {
            mPackage = getIntent().getParcelableExtra("package");
            mConsultant = getIntent().getParcelableExtra("consultant_detail");

            order_id = getIntent().getStringExtra("order_id");
            // The preview call needs both the package id and the consultant id, so it is requested
            // only when both extras are present.
            if (mPackage != null && mConsultant != null) {
                previewOrder();
            }

            // This check is separate from the preview check, so an intent carrying all three
            // extras sends both requests, and whichever reply arrives last decides what is shown.
            if (!TextUtils.isEmpty(order_id)) {
                renewals();
            }
        } else {
            tvTitle.setText(R.string.order_state);
            order_state = getIntent().getIntExtra("order_state", 0);
            setOrderInfo(mOrder);
            llOrderState.setVisibility(View.VISIBLE);
            // Example: order_state 0 shows the cancel icon and relabels the submit button to buy
            // again; order_state 1 hides the price and submit views, shows the contact button and
            // posts REFRESH_ORDER_STATE on RxBus.
            if (order_state == 0) {
                ivOrderState.setImageResource(R.mipmap.cancel);
                tvOrderState.setText(R.string.order_cancel);
                tvSubmit.setText(R.string.buy_package_again);
            } else {
                tvPrice.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
                tvContactConsultant.setVisibility(View.VISIBLE);
                RxBus.getInstance().send(Events.REFRESH_ORDER_STATE, "refresh");
            }
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_contact_consultant})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Without a loaded order there is nothing to pay, so the button just closes the
                // screen.
                if (mOrder == null) {
                    cancelActivity();
                    return;
                }
                // The order goes to PayOrderActivity as the "order" extra, and this screen closes
                // after starting it.
                mIntent = new Intent();
                mIntent.putExtra("order", mOrder);
                starActivity(PayOrderActivity.class);

                cancelActivity();
                break;
            case R.id.tv_contact_consultant:
                // Chat is keyed on the consultant's mobile number, so an empty number shows a
                // toast instead of opening the chat screen.
                if (TextUtils.isEmpty(mOrder.getConsultant_mobile())) {
                    ToastUtils.showLong("手机号为空！", 3);
                } else {
                    CCPAppManager.startChattingAction(getActivity(), mOrder.getConsultant_mobile(), mOrder.getConsultant_nickname());
                }
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void previewOrder() {
        // This activity is passed as both the next listener and the error listener, so a reply
        // goes to onNext and a failure goes to onError; the user id comes from stored preferences.
        Api.getInstance().previewOrder(new ProgressSubscriber<OrderBean>(this, this, getActivity(), true), mPreferenceUtils.getStringParam("user_id"), mPackage.getPackage_id(), mConsultant.getConsultant_id());
    }

    /**
     * 获取成功后的回调
     */
    @Override
    public void onNext(OrderBean orderBean) {
        // A null reply leaves mOrder and the views as they were.
        if (orderBean != null) {
            mOrder = orderBean;
            setOrderInfo(mOrder);
        }
    }

    /**
     * 设置订单详情
     */
    private void setOrderInfo(OrderBean orderBean) {
        // The content area is made visible only once there is order data to fill it.
        this.svContent.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(orderBean.getConsultant_avatar())) {
            ImageDisplayUtils.getInstance().display(orderBean.getConsultant_avatar(), this.sdvHead);
        }
        tvConsultantName.setText(orderBean.getConsultant_nickname());
        tvHonoured.setText(orderBean.getHonoured());
        tvPackageType.setText(orderBean.getPackage_name());
        tvPackageEndTime.setText(orderBean.getPackage_end_time());
        // The amount is appended as returned, e.g. an amount of 199 gives 共需支付 ￥199.
        tvPrice.setText("共需支付 ￥" + orderBean.getOrder_amount());

        if (orderBean.getPackage_terms() != null) {
            initTerm(orderBean.getPackage_terms());
        }
    }

    /**
     * Builds one row per term from layout_term_2 and appends it to llPackageTerm after any rows
     * already there.
     */
    private void initTerm(List<PackageTermBean> termBeen) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < termBeen.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_term_2, null);
            TextView tv_name = ButterKnife.findById(linearLayout, R.id.tv_name);
            TextView tv_desc = ButterKnife.findById(linearLayout, R.id.tv_desc);
            // A term with an empty name is skipped; the terms after it are still shown.
            if (tv_name == null || TextUtils.isEmpty(termBeen.get(i).getPackage_terms_name())) {
                continue;
            } else {
                tv_name.setText(termBeen.get(i).getPackage_terms_name());
                tv_desc.setText(termBeen.get(i).getPackage_terms_desc());

                llPackageTerm.addView(linearLayout);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the preview request reports failures here, because the renewal subscriber is built
        // without an error listener; the screen closes since it has nothing to show.
        cancelActivity();
    }

    /**
     * 获取续费订单详情
     */
    private void renewals() {
        SubscriberOnNextListener<List<OrderBean>> listener = new SubscriberOnNextListener<List<OrderBean>>() {
            @Override
            public void onNext(List<OrderBean> orderBean) {
                // Only the first order in the list is used; a null or empty list closes the
                // screen.
                if (orderBean != null && orderBean.size() > 0) {
                    mOrder = orderBean.get(0);
                    setRenewalsOrderInfo(mOrder);
                } else {
                    cancelActivity();
                }
            }
        };

        Api.getInstance().renewals(new ProgressSubscriber<List<OrderBean>>(listener, getActivity(), true), order_id);
    }

    /**
     * 设置订单详情
     */
    private void setRenewalsOrderInfo(OrderBean orderBean) {
        // Fills the same views as setOrderInfo, but the end time comes from getEnd_time and the
        // terms come from getPackage_detail.
        this.svContent.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(orderBean.getConsultant_avatar())) {
            ImageDisplayUtils.getInstance().display(orderBean.getConsultant_avatar(), this.sdvHead);
        }
        tvConsultantName.setText(orderBean.getConsultant_nickname());
        tvHonoured.setText(orderBean.getHonoured());
        tvPackageType.setText(orderBean.getPackage_name());
        tvPackageEndTime.setText(orderBean.getEnd_time());
        tvPrice.setText("共需支付 ￥" + orderBean.getOrder_amount());

        if (orderBean.getPackage_detail() != null) {
            initTerm(orderBean.getPackage_detail());
        }
    }
}
