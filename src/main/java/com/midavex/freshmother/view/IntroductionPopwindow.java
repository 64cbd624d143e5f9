/*
 * Shows a full-screen popup with a horizontal list of PackageBean items over a blurred snapshot of
 * the host activity. The constructor inflates the layout and wires up the list and two buttons.
 * setDatas swaps the list being shown. showPopupWindow asks BlurBehind for a blurred background
 * and, once it arrives, either shows or dismisses the popup. The Context passed in must be an
 * Activity, because it is cast to Activity for the window size and the blur.
 */
package com.midavex.freshmother.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.PackagePageActivity;
import com.midavex.freshmother.adapter.IntroductionAdapter;
import com.midavex.freshmother.bean.PackageBean;
import com.midavex.freshmother.listener.OnBlurCompleteListener;
import com.midavex.freshmother.utils.BlurBehind;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPopwindow extends PopupWindow{
    private Context mContext;
    private RecyclerView rv_introduction;
    private TextView tv_see_again, tv_see_details;

    private int radius = 5;
    /**
     * Starts as an empty list so the adapter has a list before setDatas is ever called.
     */
    private List<PackageBean> mDatas = new ArrayList<>();
    private IntroductionAdapter introductionAdapter;

    public IntroductionPopwindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_introduction, null);
        rv_introduction = contentView.findViewById(R.id.rv_introduction);
        rv_introduction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Draws 1-pixel dividers between list items in the white_22 colour.
        rv_introduction.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, mContext.getResources().getColor(R.color.white_22)));
        introductionAdapter = new IntroductionAdapter(mContext);
        introductionAdapter.setLists(mDatas);
        rv_introduction.setAdapter(introductionAdapter);

        tv_see_again = contentView.findViewById(R.id.tv_see_again);
        tv_see_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "see again" button only closes the popup.
                dismiss();
            }
        });

        tv_see_details = ButterKnife.findById(contentView, R.id.tv_see_details);
        tv_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PackagePageActivity, then closes the popup so it does not stay over the
                // new screen.
                mContext.startActivity(new Intent(mContext, PackagePageActivity.class));
                dismiss();
            }
        });

        // The popup is sized to the whole display rather than to its content.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        this.setContentView(contentView);
        this.setWidth(width);
        this.setHeight(height);
        // Focusable lets the popup take key input such as back, and outside-touchable lets touches
        // outside it reach the window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 0xbb000000 is black with alpha 0xbb (187 of 255). It is the background until a blur
        // replaces it.
        ColorDrawable dw = new ColorDrawable(0xbb000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void setDatas(List<PackageBean> mDatas) {
        // Replaces the reference and hands the same list to the adapter, so the field and the
        // adapter stay in step.
        this.mDatas = mDatas;
        introductionAdapter.setLists(mDatas);
    }

    public void showPopupWindow(final View parent) {
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status bar height, for example 48 px, which gives a
        // y offset of -48 in showAtLocation.
        final int statusBarHeight = frame.top;

        BlurBehind.getInstance().withAlpha(120).withFilterColor(Color.BLACK).execute((Activity) mContext, new
                OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete(BitmapDrawable bitmapDrawable) {
                        if (bitmapDrawable != null) {
                            setBackgroundDrawable(bitmapDrawable);
                        } else {
                            // Falls back to the same translucent black when the blur yields no
                            // bitmap.
                            setBackgroundDrawable(new ColorDrawable(0xbb000000));
                        }
                        // The popup is shown or dismissed only inside the async callback, so each
                        // call toggles its visibility.
                        if (!IntroductionPopwindow.this.isShowing()) {
                            IntroductionPopwindow.this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -statusBarHeight);
                        } else {
                            IntroductionPopwindow.this.dismiss();
                        }
                    }
                });
    }
}
