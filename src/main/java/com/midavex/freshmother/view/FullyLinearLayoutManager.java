/*
 * Lets a vertical RecyclerView inside a scrolling parent report the full height of all its items.
 * Auto-measure is turned off so that this onMeasure runs. When the height is not fixed, it binds
 * and measures every item with an unbounded height, sums their heights and vertical margins plus
 * padding, and hands each view back to the recycler. Horizontal lists and exact heights use the
 * standard measurement instead.
 */
package com.midavex.freshmother.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于 ScrollView 中的 RecyclerView：高度不固定时测量全部条目，列表展开为全部高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false routes measurement through the onMeasure override below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getOrientation() != VERTICAL || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int height = getPaddingTop() + getPaddingBottom();
        // Every item is bound and measured, so the work grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            // An unspecified height lets each item take its natural height.
            view.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(view);
        }
        // resolveSize caps the sum under AT_MOST and keeps it under UNSPECIFIED, e.g. 900 px of
        // items in AT_MOST 600 gives 600.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), View.resolveSize(height, heightSpec));
    }
}
