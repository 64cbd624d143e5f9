/*
 * Shows the user's service package according to the package type number in the reply, and offers
 * an upgrade and a chat with the package's consultant. onCreate requests the package for the saved
 * user_id, and onNext switches on getPackage_type. Types 1 and 3 fill the package card through
 * initView and initTerm; type 3 also opens PackageExpiredFragmentDialog and disables the
 * consultant row. Type 4 shows the free panel instead, and types 0 and 2 change nothing.
 */
package com.midavex.freshmother.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.activity.PackagePageActivity;
import com.midavex.freshmother.activity.order.SubmitOrderActivity;
import com.midavex.freshmother.bean.MyPackageBean;
import com.midavex.freshmother.bean.PackageTermBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.dialog.ChooseListener;
import com.yuntongxun.ecdemo.common.dialog.PackageExpiredFragmentDialog;

import java.util.List;

public class MyPackageActivity extends BaseActivity implements SubscriberOnNextListener<MyPackageBean> {

    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.ll_up_package)
    LinearLayout llUpPackage;
    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.sdv_consultant_head)
    SimpleDraweeView sdvConsultantHead;//母婴师头像
    @BindView(R.id.tv_consultant_name)
    TextView tvConsultantName;//母婴师姓名
    @BindView(R.id.tv_consultant_honoured)
    TextView tvConsultantHonoured;//母婴师称号
    @BindView(R.id.tv_package_type)
    TextView tvPackageType;//套餐名字
    @BindView(R.id.tv_package_end_time)
    TextView tvPackageEndTime;//截至日期
    @BindView(R.id.ll_package_term)
    LinearLayout llPackageTerm;//套餐项
    @BindView(R.id.ll_consultant)
    LinearLayout llConsultant;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_my_package;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPackage();
    }


    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.my_package);
    }

    @OnClick({R.id.ll_up_package, R.id.ll_consultant})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.ll_up_package:
                starActivity(PackagePageActivity.class);
                break;

            case R.id.ll_consultant:
                // Phone and nickname are read from preferences, not from the reply that initView
                // displays; this class never writes those keys.
                CCPAppManager.startChattingAction(getActivity(),
                        mPreferenceUtils.getStringParam("consultant_phone"),
                        mPreferenceUtils.getStringParam("consultant_nickname"));
                break;
        }
    }

    private void myPackage() {
        Api.getInstance().myPackage(
                new ProgressSubscriber<MyPackageBean>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id")
        );
    }

    @Override
    public void onNext(MyPackageBean myPackageBean) {
        // A type outside 0 to 4 matches no case and leaves the screen as the layout defines it.
        switch (myPackageBean.getPackage_type()) {
            /*3已过期 4赠送版*/
            case 0:
                break;
            case 1:
                initView(myPackageBean);
                break;
            case 2:
                break;
            case 3:
                initView(myPackageBean);
                new PackageExpiredFragmentDialog().setChooseListener(new ChooseListener() {
                    @Override
                    public void onChoose(int pos) {
                        // Choice 1 opens SubmitOrderActivity with the stored order_id; any other
                        // choice opens PackagePageActivity.
                        if (pos == 1) {
                            startActivity(new Intent(MyPackageActivity.this, SubmitOrderActivity.class).putExtra("order_id", mPreferenceUtils.getStringParam("order_id")));
                        }else {
                            startActivity(new Intent(MyPackageActivity.this, PackagePageActivity.class));
                        }
                    }
                }).show(getSupportFragmentManager(), "packageExpired");
                // Disabling the row stops its clicks, so no chat can start from this screen for
                // type 3.
                llConsultant.setEnabled(false);
                break;
            case 4:
                llFree.setVisibility(View.VISIBLE);
                llPackage.setVisibility(View.GONE);
                break;
        }
    }


    private void initView(MyPackageBean myPackageBean) {
        // Hides the free panel and shows the package card, the reverse of what type 4 does.
        llFree.setVisibility(View.GONE);
        llPackage.setVisibility(View.VISIBLE);
        // The avatar loads only when the reply has a non-empty value; otherwise the view keeps
        // what it already showed.
        if (!TextUtils.isEmpty(myPackageBean.getConsultant_avatar())) {
            ImageDisplayUtils.getInstance().display(myPackageBean.getConsultant_avatar(), sdvConsultantHead);
        }
        tvConsultantName.setText(myPackageBean.getConsultant_nickname());
        tvConsultantHonoured.setText(myPackageBean.getHonoured());
        // Example: name A, price 99 and service_long 30 are shown as A（99/30）, with full-width
        // parentheses.
        tvPackageType.setText(myPackageBean.getPackage_name() + "（" + myPackageBean.getPackage_price() + "/" + myPackageBean.getService_long() + "）");
        tvPackageEndTime.setText(myPackageBean.getPackage_end_time());
        // initTerm appends rows to llPackageTerm and never removes earlier ones.
        initTerm(myPackageBean.getPackage_terms());
    }


    /**
     * 动态添加套餐项
     *
     * @param termBeen 套餐项数据
     */
    private void initTerm(List<PackageTermBean> termBeen) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < termBeen.size(); i++) {
            // Because the row is inflated with a null parent, its root layout_ attributes are
            // ignored, and the row takes llPackageTerm's default params on addView.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_term_2, null);
            TextView tv_name = ButterKnife.findById(linearLayout, R.id.tv_name);
            TextView tv_desc = ButterKnife.findById(linearLayout, R.id.tv_desc);
            // A missing tv_name or an empty term name ends the loop, so no later term is shown
            // even if it has a name.
            if (tv_name == null) {
                break;
            }
            // Example: terms named A, empty and C show only A.
            if (TextUtils.isEmpty(termBeen.get(i).getPackage_terms_name())) {
                break;
            }
            tv_name.setText(termBeen.get(i).getPackage_terms_name());
            tv_desc.setText(termBeen.get(i).getPackage_terms_desc());
            llPackageTerm.addView(linearLayout);
        }
    }

}
