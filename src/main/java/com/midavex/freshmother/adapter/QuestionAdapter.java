/*
 * Binds a list of QuestionItemBean options to rows, each showing the option name and a checked or
 * unchecked icon based on the item's selected flag. The type field, set before binding, picks one
 * of two row layouts. In the second layout the bottom divider is hidden on the last row. A row tap
 * is passed with its item and position to the listener given to setClick. initAll resets every
 * item's flag to 0 but does not rebind, so the list must be refreshed afterwards to show it.
 */
package com.midavex.freshmother.adapter;

import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.QuestionItemBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;

/**
 * 服务顾问资料提示问题
 */
public class QuestionAdapter extends MySimpleRvAdapter<QuestionItemBean> {

    /**
     * 类型
     * 0：使用 list_item_question 布局
     * 其它：使用 list_item_question_first 布局，最后一项隐藏底部line
     */
    private int type = 0;

    /**
     * Receives row taps; it may stay null, and then taps do nothing.
     */
    private AdapterItemClickListener<QuestionItemBean> click;

    @Override
    public int layoutId(int viewType) {
        return type == 0 ? R.layout.list_item_question : R.layout.list_item_question_first;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final QuestionItemBean data) {
        holder.setText(R.id.tv_question, data.getQuestion_option_name());

        // Only a selected value of exactly 1 shows the passed icon; 0 or any other value shows the
        // plain check. Both branches set an image so a recycled row never keeps the previous
        // item's icon.
        if(data.getSelected() == 1){
            holder.setImageResource(R.id.iv_check, R.mipmap.check_pass);
        }else{
            holder.setImageResource(R.id.iv_check, R.mipmap.check);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click != null) click.onClick(data, position);
            }
        });

        // Visibility is set in both branches because holders are reused: a holder that once hid
        // its line for the last row must show it again when bound to an earlier row. With 3 items,
        // position 2 hides the line and positions 0 and 1 show it.
        if(type != 0){
            // 最后一项隐藏底部line
            if(position == getItemCount() - 1){
                holder.getView(R.id.view_line).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the selected flag on each item in the adapter's list; icons change only once the rows
     * are bound again.
     */
    public void initAll(){
        for (int i = 0; i < getLists().size(); i++) {
            getLists().get(i).setSelected(0);
        }
    }

    public void setClick(AdapterItemClickListener<QuestionItemBean> click) {
        this.click = click;
    }
}
