/*
 * Shows one consult record read-only: the record info parcel arrives under the key data from
 * ConsultRecordActivity. Its type, symptom, trend and plan fill the four text views once in
 * onCreate.
 */
package com.midavex.freshmother.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.bean.ConsultRecordBean;

public class ConsultRecordUserDetailActivity extends BaseActivity {

    @BindView(R.id.record_type)
    TextView record_type;
    @BindView(R.id.symptom)
    TextView symptom;
    @BindView(R.id.trend)
    TextView trend;
    @BindView(R.id.consult_scheme)
    TextView consult_scheme;
    private ConsultRecordBean.RecordInfoBean recordBean;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_record;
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

    @Override
    public void initTitle() {
        super.initTitle();
        defaultTitle();
        tvTitle.setText(R.string.consult_record);
    }

    private void initList() {
        // The key matches the one ConsultRecordActivity uses when a list item is tapped.
        recordBean = getIntent().getParcelableExtra("data");
        // Without the extra the four views keep whatever text the layout gives them.
        if (recordBean != null) {
            record_type.setText(recordBean.getRecord_type());
            symptom.setText(recordBean.getRecord_symptom());
            trend.setText(recordBean.getRecord_inclination());
            consult_scheme.setText(recordBean.getRecord_plan());
        }
    }
}
