/*
 * Form for adding one consult record to an order. The Finish button in the title bar calls submit,
 * which sends the user_id from preferences, the order_id from the intent and the text of the four
 * fields to saveRecord. On success onNext signals the record list, closes this screen and shows a
 * toast.
 */
package com.midavex.freshmother.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.bean.CommonBean;
import com.midavex.freshmother.http.Api;
import com.midavex.freshmother.listener.SubscriberOnNextListener;
import com.midavex.freshmother.rxbus.Events;
import com.midavex.freshmother.rxbus.RxBus;
import com.midavex.freshmother.subscriber.ProgressSubscriber;
import com.midavex.freshmother.utils.ToastUtils;

public class ConsultRecordDetailActivity
        extends BaseActivity implements SubscriberOnNextListener<CommonBean> {

    @BindView(R.id.et_consult_type)
    TextView et_consult_type;
    @BindView(R.id.et_consult_symptom)
    TextView et_consult_symptom;
    @BindView(R.id.et_consult_trend)
    TextView et_consult_trend;
    @BindView(R.id.et_consult_scheme)
    TextView et_consult_scheme;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_record;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    private void initList() {

    }

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.add_consult_record);
        // The right-hand title area is hidden by default here, so it is shown and labelled Finish;
        // click is bound to tv_right.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.finish);
    }

    /**
     * 用户点击事件
     */
    @OnClick(R.id.tv_right)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                //提交
                submit();
                break;
        }
    }

    private void submit() {
        // Put into the intent by ConsultRecordActivity when its add button is tapped.
        String order_id = getIntent().getStringExtra("order_id");
        // Field text is sent as typed; an empty field goes as an empty string.
        Api.getInstance().saveRecord(new ProgressSubscriber<>
                        (this, this, false),
                mPreferenceUtils.getStringParam("user_id"), order_id,
                et_consult_type.getText().toString(),
                et_consult_symptom.getText().toString(),
                et_consult_trend.getText().toString(),
                et_consult_scheme.getText().toString());
    }

    @Override
    public void onNext(CommonBean commonBean) {
        // Event COUNSELLING_RECORD makes ConsultRecordActivity reload from page 1. It is sent
        // before this screen finishes, so the list is refreshed when it shows again.
        RxBus.getInstance().send(Events.COUNSELLING_RECORD, null);
        cancelActivity();
        // The toast is shown after cancelActivity, using the application's context.
        ToastUtils.showShort(R.string.submit_success, 1);
    }
}
