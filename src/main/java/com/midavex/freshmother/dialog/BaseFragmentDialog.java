/*
 * Base for the app's dialogs. A subclass supplies a layout and an initData hook, and this class
 * inflates the layout, binds views and then sizes and places the window. Android calls
 * onCreateView, onViewCreated and onStart in that order, so isCenter set in initData is already in
 * effect when onStart reads it.
 */
package com.midavex.freshmother.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * DialogFragment 基类：无标题、透明背景、宽度铺满，居中或在底部显示
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    /**
     * false 时在底部显示，可在 initData 中设置
     */
    protected boolean isCenter = true;

    /**
     * Set by bind in onCreateView; onDestroyView releases it and sets it to null, so a second
     * release is skipped.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutView();

    /**
     * 视图创建后调用，可使用 getView()
     */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Android accepts a window feature only before content is added, which is why this
            // runs here and not in onStart. getDialog returns null when the fragment is embedded
            // rather than shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so these settings override its defaults: full width,
        // height of the content, and a transparent background.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(isCenter ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
