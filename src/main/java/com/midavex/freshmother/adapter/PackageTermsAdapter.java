/*
 * Lists the terms of a package: name, description, and an icon that is a check when is_available
 * is "1" and a cross otherwise. The last row hides its divider, and if that last term is available
 * it swaps the icon for the tv_give label.
 */
package com.midavex.freshmother.adapter;

import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.PackageTermBean;

/**
 * @description: 套餐条款Adapter
 * @package: com.midavex.freshmother.adapter
 * @file: PackageTermsAdapter
 */

public class PackageTermsAdapter extends MySimpleRvAdapter<PackageTermBean> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_package_term;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, PackageTermBean data) {
        holder.setText(R.id.tv_name, data.getPackage_terms_name());
        holder.setText(R.id.tv_desc, data.getPackage_terms_desc());
        // equals is called on the field itself, so is_available must not be null.
        if (data.getIs_available().equals("1"))
            holder.setImageResource(R.id.iv_available, R.mipmap.check_pass);
        else
            holder.setImageResource(R.id.iv_available, R.mipmap.cancel);
        // 最后一项
        if (position == getItemCount() - 1) {
            // The last row has nothing below it, so its divider is hidden.
            holder.getView(R.id.view_line).setVisibility(View.GONE);
            // 套餐赠送
            if (data.getIs_available().equals("1")) {
                holder.getView(R.id.iv_available).setVisibility(View.GONE);
                holder.getView(R.id.tv_give).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
            // A row that is not last restores the icon and hides tv_give. This undoes the last-row
            // swap when a holder is reused.
            holder.getView(R.id.iv_available).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_give).setVisibility(View.GONE);

        }
    }
}
