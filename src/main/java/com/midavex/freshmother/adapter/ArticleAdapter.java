/*
 * Lists articles in a RecyclerView with three row kinds: a buy row at btn_index, a load-more
 * footer at the last position, and article rows elsewhere. getItemViewType picks the kind and
 * layoutId maps it to a layout. handleData fills article rows, attaches the click callback to
 * article and buy rows, and shows a finished label or a progress bar in the footer according to
 * loadFinish.
 */
package com.midavex.freshmother.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.base.MyRvViewHolder;
import com.midavex.freshmother.adapter.base.MySimpleRvAdapter;
import com.midavex.freshmother.bean.ArticleBean;
import com.midavex.freshmother.listener.AdapterItemClickListener;
import com.midavex.freshmother.utils.Utils;

/**
 * @description: 文章栏目的adapter
 * @package: com.midavex.freshmother.adapter
 * @file: ArticleAdapter
 */

public class ArticleAdapter extends MySimpleRvAdapter<ArticleBean> {
    /**
     * View-type ids returned by getItemViewType and mapped to layouts in layoutId.
     */
    private static final int BTN_BUY = 1;
    private static final int ARTICLE = 2;
    private static final int LOAD_MORE = 3;

    /**
     * Buy row position, 3 until setBtn_index changes it.
     */
    private int btn_index = 3;
    private AdapterItemClickListener<ArticleBean> click;
    private boolean loadFinish = false;

    @Override
    public int layoutId(int viewType) {
        int res = R.layout.list_item_article;
        switch (viewType) {
            case BTN_BUY:
                res = R.layout.list_item_article_buy;
                break;
            case LOAD_MORE:
                res = R.layout.footer_load_more;
                break;
        }
        return res;
    }

    @Override
    public int getItemViewType(int position) {
        // btn_index is tested first, so if it equals the last position that row is a buy row, not
        // the footer. Example: 10 items with btn_index 3 give BTN_BUY at 3, LOAD_MORE at 9 and
        // ARTICLE elsewhere.
        return position == btn_index ? BTN_BUY :
                position == getItemCount() - 1 ? LOAD_MORE : ARTICLE;
    }

    public void setBtn_index(int btn_index) {
        this.btn_index = btn_index;
    }

    /**
     * Only stored; the footer shows the new state when it is next bound.
     */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    /**
     * The rows from position on are rebound too, so their clicks report their new positions.
     * btn_index is not shifted, so the buy row keeps its position while articles move around it.
     */
    public void remove(int position) {
        getLists().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Shifts and rebinds the following rows the same way as remove.
     */
    public void add(ArticleBean bean, int position) {
        getLists().add(position, bean);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ArticleBean data) {
        // Only article rows carry title, tag and thumbnail data.
        if (getItemViewType(position) == ARTICLE) {
            holder.setText(R.id.tv_title, Utils.nullToEmpty(data.getContent_title()));
            holder.setText(R.id.tv_label, Utils.nullToEmpty(data.getContent_tags()));
            if (!TextUtils.isEmpty(data.getContent_thumb()))
                holder.setImageUri(R.id.iv_img, data.getContent_thumb());
        }

        if (getItemViewType(position) == ARTICLE || getItemViewType(position) == BTN_BUY) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, which is why remove and add
                    // rebind the rows after a change.
                    if (click != null) click.onClick(data, position);
                }
            });
        } else {
            // Finished shows the text and hides the spinner; otherwise the spinner shows while
            // more loads.
            if (loadFinish) {
                holder.getView(R.id.tv_load_more).setVisibility(View.VISIBLE);
                holder.getView(R.id.pb_load_more).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_load_more).setVisibility(View.GONE);
                holder.getView(R.id.pb_load_more).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setClick(AdapterItemClickListener<ArticleBean> click) {
        this.click = click;
    }
}
