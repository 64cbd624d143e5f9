/*
 * Shows one consultant's profile and leads on to order submission. The consultant and package
 * parcels come from ChooseConsultantActivity. Only the consultant's id is used to fetch full
 * details, which onNext writes into the views. The check button forwards the two received parcels,
 * not the fetched data, to SubmitOrderActivity.
 */
package com.midavex.freshmother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ImageDisplayUtils;

public class ConsultantDetailActivity extends BaseActivity implements SubscriberOnNextListener<ConsultantBean> {
    @BindView(R.id.tv_consultant_name)
    TextView tvConsultantName;
    @BindView(R.id.tv_educational)
    TextView tvEducational;
    @BindView(R.id.tv_honoured)
    TextView tvHonoured;
    @BindView(R.id.tv_introduce_oneself)
    TextView tvIntroduceOneself;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_good_field)
    TextView tvGoodField;

    private ConsultantBean mConsultantBean;
    private PackageBean mPackageBean;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_consultant_detail;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConsultantBean = getIntent().getParcelableExtra("consultant_detail");
        mPackageBean = getIntent().getParcelableExtra("package");
        // Without a consultant extra no request is made and the views stay empty, though the check
        // button still forwards null.
        if (mConsultantBean != null) {
            consultantDetail();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        tvTitle.setText(R.string.consultant_detail);
        defaultTitle();
    }

    @OnClick(R.id.tv_check)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                //进入提交订单页
                mIntent = new Intent();
                // This is the bean from the intent; the one delivered to onNext is not stored.
                mIntent.putExtra("consultant_detail", mConsultantBean);
                mIntent.putExtra("package", mPackageBean);
                starActivity(SubmitOrderActivity.class);
                break;
        }
    }

    /**
     * 通过 consultant id 获取咨询师详细信息
     */
    private void consultantDetail() {
        // Only the id from the list item is sent; the full profile comes back in onNext.
        Api.getInstance().consultantDetail(new ProgressSubscriber<>
                        (this, getActivity(), true),
                mConsultantBean.getConsultant_id());
    }

    @Override
    public void onNext(ConsultantBean consultantBean) {
        if (consultantBean != null) {
            // A null or empty avatar URL skips loading, so sdvHead keeps its default image.
            if (!TextUtils.isEmpty(consultantBean.getUser_avatar())) {
                ImageDisplayUtils.getInstance().display(consultantBean.getUser_avatar(), sdvHead);
            }
            // The text fields are set even when a value is null.
            tvConsultantName.setText(consultantBean.getUser_nickname());
            tvHonoured.setText(consultantBean.getHonoured());
            tvIntroduceOneself.setText(consultantBean.getIntroduce());
            tvGoodField.setText(consultantBean.getSkilful());
            tvEducational.setText(consultantBean.getEducation());
        }
    }
}
