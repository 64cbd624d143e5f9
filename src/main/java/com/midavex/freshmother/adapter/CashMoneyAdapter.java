/*
 * Renders cash withdrawal records, one row each, with the target account name and number, the
 * amount, the time and a status line whose text and color follow handle_status.
 */
package com.midavex.freshmother.adapter;

import android.graphics.Color;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.CashMoneyBean;

/**
 * @description: 提现记录RV Adapter
 * @package: com.midavex.freshmother.adapter
 * @file: CashMoneyAdapter
 */

public class CashMoneyAdapter extends MySimpleRvAdapter<CashMoneyBean> {


    @Override
    public int layoutId(int viewType) {
        return R.layout.list_time_cash_money;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CashMoneyBean data) {
        // Account shown as its name followed by its number in full-width brackets.
        holder.setText(R.id.tv_account, "提现至" + data.getCash_name() + "（" + data.getCash_account() + "）");
        holder.setText(R.id.tv_cash_money, data.getCash_money());
        holder.setText(R.id.tv_cash_time, data.getCash_time());
        /**
         * 处理状态0：正在提现中1：提现成功2：提现失败，资金已退回您的账号
         */
        switch (data.getHandle_status()) {
            // Status 0 takes the layout's grey back, so a recycled row loses a green or red. Any
            // other value leaves the text unchanged.
            case 0:
                holder.setText(R.id.tv_status, "正在提现中");
                holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                break;
            // Status 1 shows the success text in green.
            case 1:
                holder.setText(R.id.tv_status, "提现成功");
                holder.setTextColor(R.id.tv_status, Color.parseColor("#14C43F"));
                break;
            // Status 2 shows the failure text, which says the money went back to the account, in
            // red.
            case 2:
                holder.setText(R.id.tv_status, "提现失败，资金已退回您的账号");
                holder.setTextColor(R.id.tv_status, Color.parseColor("#FF3434"));
                break;
        }
    }


}
