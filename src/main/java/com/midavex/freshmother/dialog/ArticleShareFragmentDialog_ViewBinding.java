/*
 * Connects the dialog's five clickable views to its shareClick method and later detaches them. The
 * constructor looks up each required id in the inflated source view, keeps that view in a field
 * and installs a debouncing listener that forwards the clicked view to target.shareClick. unbind
 * reverses this by clearing every listener and field, then dropping the target. Bind runs once per
 * inflated layout, and unbind may run only once after it.
 */
package com.midavex.freshmother.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class ArticleShareFragmentDialog_ViewBinding<T extends ArticleShareFragmentDialog> implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Each stored view is kept only so unbind can remove its listener afterwards.
     */
    private View rlShareWechatView;
    private View rlShareWechatCircleView;
    private View rlShareSinaView;
    private View rlShareCopyView;
    private View tvCancleView;

    @UiThread
    public ArticleShareFragmentDialog_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so every id
        // named in @OnClick must exist in the layout.
        view = Utils.findRequiredView(source, R.id.rl_share_wechat, "method 'shareClick'");
        rlShareWechatView = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
        // thread, so a fast double tap reaches shareClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share_wechat_circle, "method 'shareClick'");
        rlShareWechatCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share_sina, "method 'shareClick'");
        rlShareSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share_copy, "method 'shareClick'");
        rlShareCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'shareClick'");
        tvCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        // A second unbind throws here instead of calling setOnClickListener on fields that are
        // already null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        rlShareWechatView.setOnClickListener(null);
        rlShareWechatView = null;
        rlShareWechatCircleView.setOnClickListener(null);
        rlShareWechatCircleView = null;
        rlShareSinaView.setOnClickListener(null);
        rlShareSinaView = null;
        rlShareCopyView.setOnClickListener(null);
        rlShareCopyView = null;
        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
        target = null;
    }
}
