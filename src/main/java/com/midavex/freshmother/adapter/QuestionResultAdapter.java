/*
 * Shows each answered question as a title followed by one text view per chosen option. These views
 * are inflated at bind time into a container in the row layout. The inflater is fetched once from
 * the context given to the constructor and reused for every row.
 */
package com.midavex.freshmother.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.QuestionResultBean;

/**
 * 提示问题选择结果
 */
public class QuestionResultAdapter extends MySimpleRvAdapter<QuestionResultBean> {

    private LayoutInflater inflater;

    @Override
    public int layoutId(int viewType) {
        return R.layout.list_item_div;
    }

    private Context mContext;

    /**
     * The context must be non-null, since it is used at once to look up the layout inflater
     * service.
     */
    public QuestionResultAdapter(Context context) {
        this.mContext = context;
        inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, QuestionResultBean data) {
        holder.setText(R.id.tv_question_title, data.getQuestion_name());
        // The container is cleared first, so a recycled holder shows only this row's options, and
        // none for a row with a null or empty option list.
        LinearLayout llResults = (LinearLayout) holder.getView(R.id.ll_some_result);
        llResults.removeAllViews();
        if(data.getQuestion_option() != null && data.getQuestion_option().size() > 0){
            for (String option : data.getQuestion_option()) {
                // Inflated with no parent, so the returned view is the layout's root itself and
                // gets the container's default layout params when added. That root must be a
                // TextView or the cast fails.
                TextView tv_option  = (TextView) inflater.inflate(R.layout.layout_question_result, null);
                tv_option.setText(option);
                llResults.addView(tv_option);
            }
        }
    }
}
