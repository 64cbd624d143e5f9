/*
 * Binds PersonalBean entries as rows with a name and a check icon chosen by isCheck(), and passes
 * each row tap with its item and position to the listener given to setClick. The adapter never
 * changes isCheck itself; a new icon appears only after the row is bound again.
 */
package com.midavex.freshmother.adapter;

import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.PersonalBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;

/**
 * 从业资历
 */
public class SkillfulAdapter extends MySimpleRvAdapter<PersonalBean> {

    private AdapterItemClickListener<PersonalBean> click;

    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_skillful;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final PersonalBean data) {
        holder.setText(R.id.tv_skillful, data.getSkilful_name());
        if(data.isCheck()){
            holder.setImageResource(R.id.iv_check, R.mipmap.check_pass);
        }else{
            holder.setImageResource(R.id.iv_check, R.mipmap.check);
        }

        // A new listener is attached on every bind so the tap carries the item now shown in this
        // recycled row; with no listener set the tap is ignored.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click != null) click.onClick(data, position);
            }
        });
    }

    public void setClick(AdapterItemClickListener<PersonalBean> click) {
        this.click = click;
    }
}
