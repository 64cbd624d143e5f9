/*
 * Shows one consultation record text per row and reports row taps, with the bound item and its
 * position, to the listener given through setClick.
 */
package com.midavex.freshmother.adapter;

import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.ConsultRecordBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;

/**
 * @description: 咨询记录rv adapter
 * @package: com.midavex.freshmother.adapter
 * @file: ConsultRecordAdapter
 */

public class ConsultRecordAdapter extends MySimpleRvAdapter<ConsultRecordBean> {
    /**
     * Must be set before any row is tapped; onClick calls it without a null check.
     */
    private AdapterItemClickListener<ConsultRecordBean> click;

    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_consult_record;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ConsultRecordBean data) {
        holder.setText(R.id.tv_record, data.getRecord());
        // The listener is created on each bind, so a recycled row reports the item it currently
        // shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(data, position);
            }
        });
    }

    public void setClick(AdapterItemClickListener<ConsultRecordBean> click) {
        this.click = click;
    }
}
