/*
 * Fills a consultant list row with avatar, nickname, title, purchase count, skills and
 * introduction, and passes row taps to the listener set through setClick.
 */
package com.midavex.freshmother.adapter;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.ConsultantBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.utils.ImageDisplayUtils;

/**
 * @description: 咨询师RV adapter
 * @package: com.midavex.freshmother.adapter
 * @file: ConsultantAdapter
 */

public class ConsultantAdapter extends MySimpleRvAdapter<ConsultantBean> {
    /**
     * Must be set before any row is tapped; onClick calls it without a null check.
     */
    private AdapterItemClickListener<ConsultantBean> click;

    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_consultant;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ConsultantBean data) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_head);
        // The avatar is loaded through ImageDisplayUtils only when its URL is non-empty.
        if (!TextUtils.isEmpty(data.getUser_avatar()))
            ImageDisplayUtils.getInstance().display(data.getUser_avatar(), simpleDraweeView);
        holder.setText(R.id.tv_consultant_name, data.getUser_nickname());
        holder.setText(R.id.tv_honoured, data.getHonoured());
        // Count is wrapped in text, e.g. 12 reads that 12 people have bought.
        holder.setText(R.id.tv_order_total, "已有" + data.getOrder_total() + "人购买");
        holder.setText(R.id.tv_skilful, data.getSkilful());
        holder.setText(R.id.tv_introduce, data.getIntroduce());
        // The listener is created on each bind, so a recycled row reports its current item and
        // position.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(data, position);
            }
        });

    }

    public void setClick(AdapterItemClickListener<ConsultantBean> click) {
        this.click = click;
    }
}
