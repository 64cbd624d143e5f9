/*
 * Shows service packages: each row has the price, the service duration and one inflated text line
 * for each term of the package inside ll_terms.
 */
package com.midavex.freshmother.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.bean.PackageTermBean;

/**
 * @description: 服务项目介绍Adapter
 * @package: com.midavex.freshmother.adapter
 * @file: IntroductionAdapter
 */

public class IntroductionAdapter extends MySimpleRvAdapter<PackageBean> {
    private LayoutInflater inflater;
    private Context mContext;


    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_intrdution;
    }

    /**
     * Keeps the inflater from the given context to build term views while binding.
     */
    public IntroductionAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, PackageBean data) {
        // Price follows a full-width yuan sign, e.g. 299 shows as ￥299; the duration follows a
        // slash.
        holder.setText(R.id.tv_price, "￥" + data.getPackage_price());
        holder.setText(R.id.tv_msg, "/" + data.getService_long());
        LinearLayout llTerms = (LinearLayout) holder.getView(R.id.ll_terms);
        // ll_terms is cleared first, so a rebound (recycled) holder shows only this package's terms.
        llTerms.removeAllViews();
        for (PackageTermBean term : data.getPackage_terms()) {
            // Inflated with a null parent, so the LinearLayout gives it default layout params on
            // addView instead of those on layout_term_1's root.
            TextView tv_term = (TextView) inflater.inflate(R.layout.layout_term_1, null);
            tv_term.setText(term.getPackage_terms_name());
            llTerms.addView(tv_term);
        }
    }
}
