/*
 * Shows package details in one of two modes chosen by isVisitor from BaseActivity. In visitor mode
 * it loads an OrderBean for the stored user_id and order_id and fills the consultant card and
 * package terms. In the other mode it loads OrderUserInfo for the order_id in the intent, hides
 * the consultant card and shows the buyer's package, baby birthday and question answers, and its
 * right-hand title action opens ConsultRecordActivity for that order. initTitle calls initRole,
 * which starts whichever request the mode needs. The clean button opens a confirmation dialog
 * whose confirm action deletes the stored chat messages for the intent's contact_id.
 */
package com.midavex.freshmother.activity.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.midavex.freshmother.activity.ConsultRecordActivity;
import com.midavex.freshmother.adapter.QuestionResultAdapter;
import com.midavex.freshmother.bean.OrderBean;
import com.midavex.freshmother.bean.OrderUserInfo;
import com.midavex.freshmother.bean.PackageTermBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.DialogUtils;
import com.midavex.freshmother.utils.ImageDisplayUtils;
import com.midavex.freshmother.utils.LogUtils;
import com.midavex.freshmother.utils.ToastUtils;
import com.yuntongxun.ecdemo.storage.ConversationSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import java.util.List;

public class PackageInfoActivity extends BaseActivity implements SubscriberOnNextListener<OrderBean> {

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_consultant_name)
    TextView tvConsultantName;
    @BindView(R.id.tv_honoured)
    TextView tvHonoured;
    @BindView(R.id.tv_educational)
    TextView tvEducational;
    @BindView(R.id.tv_introduce_oneself)
    TextView tvIntroduceOneself;
    @BindView(R.id.tv_good_field)
    TextView tvGoodField;
    @BindView(R.id.tv_package_type)
    TextView tvPackageType;
    @BindView(R.id.tv_package_end_time)
    TextView tvPackageEndTime;
    @BindView(R.id.ll_package_term)
    LinearLayout llPackageTerm;
    @BindView(R.id.card_consultant)
    CardView cardConsultant;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_package_info)
    TextView tvPackageInfo;
    @BindView(R.id.card_user_info)
    CardView cardUserInfo;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Chat contact taken from the intent in onCreate; when it is null or empty, clearMessage does
     * nothing.
     */
    private String contact_id;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.tv_baby_birth)
    TextView tvBabyBirth;

    private QuestionResultAdapter mQuestionResultAdapter;
    /**
     * Created on first use and reused, so repeated clean clicks show the same dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Set only in non-visitor mode, from the intent; visitor mode reads its order_id from
     * preferences instead.
     */
    private String order_id;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_package_info;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact_id = getIntent().getStringExtra("contact_id");
    }

    @Override
    public void initRole() {
        super.initRole();
        // Visitor mode gets its OrderBean through this activity's onNext, and the other mode uses
        // a separate listener for OrderUserInfo.
        if (isVisitor) {
            getPackageInfo();
        } else {
            order_id = getIntent().getStringExtra("order_id");
            getOrderUserInfo();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        // initRole runs here so the mode's request starts along with the title setup, and
        // isVisitor is read again below to choose the title.
        initRole();
        if (isVisitor) {
            tvTitle.setText(R.string.package_info);
        } else {
            tvTitle.setText(R.string.user_info);
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.add_record);
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_clean})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                mIntent = new Intent();
                mIntent.putExtra("order_id", order_id);
                starActivity(ConsultRecordActivity.class);
                break;
            case R.id.tv_clean:
                showDialog();
                break;
        }
    }


    /**
     * Builds the dialog once, with confirm calling clearMessage and cancel dismissing it, and
     * later calls only show it again.
     */
    private void showDialog() {
        if (alertDialog == null) {
            alertDialog = DialogUtils.showSimpleDialog(getActivity(), "确定清除聊天记录", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearMessage();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a visible dialog when the activity stops; the dialog object is kept for the
        // next show.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    private void clearMessage() {
        if (!TextUtils.isEmpty(contact_id)) {
            LogUtils.e("清楚聊天记录" + contact_id);
            // Finds the local session for the contact and deletes that session's stored messages;
            // the success toast shows whenever contact_id is non-empty.
            long sessionId = ConversationSqlManager.querySessionIdForBySessionId(contact_id);
            IMessageSqlManager.deleteChattingMessage(sessionId);
            ToastUtils.showShort("清除成功！", 1);
        }
    }

    private void getOrderUserInfo() {
        LogUtils.i("订单号： " + order_id);
        // A separate anonymous listener is needed because the activity itself listens for
        // OrderBean; a null result is ignored.
        SubscriberOnNextListener<OrderUserInfo> subscriberOnNextListener = new SubscriberOnNextListener<OrderUserInfo>() {
            @Override
            public void onNext(OrderUserInfo orderUserInfo) {
                if (orderUserInfo != null) {
                    setOrderUser(orderUserInfo);
                }
            }
        };
        Api.getInstance().getOrderUserInfo(new ProgressSubscriber<>(subscriberOnNextListener, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id"), order_id);
    }

    private void getPackageInfo() {
        // Both IDs come from preferences here, unlike the non-visitor path, which uses the
        // order_id from the intent.
        Api.getInstance().getPackageInfo(new ProgressSubscriber<>(this, getActivity(), true),
                mPreferenceUtils.getStringParam("user_id"), mPreferenceUtils.getStringParam("order_id"));
    }

    @Override
    public void onNext(OrderBean orderBean) {
        if (orderBean != null) {
            setOrderInfo(orderBean);
        }
    }

    private void setOrderInfo(OrderBean order) {
        // The avatar loads only when a URL is present; otherwise the view keeps whatever image it
        // already has.
        if (!TextUtils.isEmpty(order.getConsultant_avatar()))
            ImageDisplayUtils.getInstance().display(order.getConsultant_avatar(), sdvHead);
        tvConsultantName.setText(order.getConsultant_nickname());
        tvHonoured.setText(order.getHonoured());
        tvPackageType.setText(order.getPackage_name());
        tvPackageEndTime.setText(order.getPackage_end_time());
        tvIntroduceOneself.setText(order.getIntroduce());
        tvGoodField.setText(order.getSkilful());
        tvEducational.setText(order.getEducation());
        // Terms are added only when the list is non-null, and initTerm appends them to
        // llPackageTerm.
        if (order.getPackage_terms() != null)
            initTerm(order.getPackage_terms());
    }

    private void setOrderUser(OrderUserInfo order) {
        // Non-visitor layout: relabels the package section, swaps the consultant card for the
        // user-info card and shows the question list.
        textView.setText("购买的套餐");

        tvPackageType.setText(order.getPackage_name());
        tvPackageEndTime.setText(order.getPackage_end_time());
        if (order.getPackage_terms() != null)
            initTerm(order.getPackage_terms());
        cardConsultant.setVisibility(View.GONE);
        cardUserInfo.setVisibility(View.VISIBLE);
        tvUserInfo.setVisibility(View.VISIBLE);
        tvPackageInfo.setVisibility(View.VISIBLE);
        tvBabyBirth.setText(order.getBaby_birthday());
        // Builds a new adapter and layout manager on each call, then hands it the order's question
        // answers.
        mQuestionResultAdapter = new QuestionResultAdapter(getActivity());
        rvQuestion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvQuestion.setAdapter(mQuestionResultAdapter);
        mQuestionResultAdapter.setLists(order.getQuestion());
    }

    /**
     * Inflates one layout_term_2 row per term, fills its name and description, and appends it to
     * llPackageTerm without clearing earlier rows. It stops at the first row whose layout lacks
     * tv_name or whose term has an empty name, showing a toast, and rows added before that stay,
     * so terms named A, empty and C add only A.
     */
    private void initTerm(List<PackageTermBean> termBeens) {
        LinearLayout view;
        TextView tv_name;
        TextView tv_desc;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < termBeens.size(); i++) {
            // Inflating with a null parent means the row root's layout_ attributes from XML are
            // not applied.
            view = (LinearLayout) inflater.inflate(R.layout.layout_term_2, null);
            tv_name = ButterKnife.findById(view, R.id.tv_name);
            tv_desc = ButterKnife.findById(view, R.id.tv_desc);
            if (tv_name == null) {
                ToastUtils.showShort("布局是空的", 2);
                break;
            }
            if (TextUtils.isEmpty(termBeens.get(i).getPackage_terms_name())) {
                ToastUtils.showShort("数据是空的", 2);
                break;
            }
            tv_name.setText(termBeens.get(i).getPackage_terms_name());
            tv_desc.setText(termBeens.get(i).getPackage_terms_desc());
            llPackageTerm.addView(view);
        }
    }
}
