/*
 * Lists new orders. Each row shows the buyer's avatar and nickname, the order amount, the package
 * name and its length in days. Below them come one name and description pair per package detail
 * entry, each inflated from layout_term_2 into ll_counselor_order.
 */
package com.midavex.freshmother.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.NewOrderMessageBean;
import com.midavex.freshmother.utils.ImageDisplayUtils;

/**
 * @description: 新的订单Adapter
 * @package: com.midavex.freshmother.adapter
 * @file: NewOrderMessageAdapter
 */

public class NewOrderMessageAdapter extends MySimpleRvAdapter<NewOrderMessageBean> {
    private LayoutInflater inflater;
    private Context mContext;


    @Override
    public int layoutId(int viewType) {
        return R.layout.list_team_new_message;
    }

    /**
     * Keeps the inflater from the given context to build one detail view per package entry while
     * binding.
     */
    public NewOrderMessageAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, NewOrderMessageBean data) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_head);
        // The avatar is loaded only when its URL is non-empty.
        if (!TextUtils.isEmpty(data.getUser_avatar()))
            ImageDisplayUtils.getInstance().display(data.getUser_avatar(), simpleDraweeView);
        holder.setText(R.id.tv_user_name, data.getUser_nickname());
        // Amount follows a full-width yuan sign and a space, e.g. 58 shows as "￥ 58".
        holder.setText(R.id.tv_order_amount, "￥ " + data.getOrder_amount());
        holder.setText(R.id.tv_package_name, data.getPackage_name());
        // Days get a unit character appended, e.g. 30 shows as "30天".
        holder.setText(R.id.tv_package_time, data.getPackage_time() + "天");
        LinearLayout llTerms = (LinearLayout) holder.getView(R.id.ll_counselor_order);
        // The container is cleared first, so a rebound (recycled) holder shows only this
        // order's terms.
        llTerms.removeAllViews();
        for (NewOrderMessageBean.PackageDetailBean term : data.getPackage_detail()) {
            // Inflated with a null parent, so the container gives it default layout params on
            // addView instead of those on layout_term_2's root.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_term_2, null);
            // findById searches only inside this inflated entry, so each pair of fields is filled
            // in its own copy.
            TextView tv_name = ButterKnife.findById(linearLayout, R.id.tv_name);
            TextView tv_desc = ButterKnife.findById(linearLayout, R.id.tv_desc);

            tv_name.setText(term.getPackage_terms_name());
            tv_desc.setText(term.getPackage_terms_desc());
            llTerms.addView(linearLayout);
        }
    }
}
