/*
 * Dialog over dialog_pay_timeout whose tv_i_know button dismisses it and then notifies an optional
 * OnCloseListener. The listener is set through a chainable setter.
 */
package com.midavex.freshmother.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;
import com.midavex.freshmother.listener.OnCloseListener;

/**
 * 支付超时dialog
 */
public class PayTimeoutFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {
    @Override
    protected int getLayoutView() {
        return R.layout.dialog_pay_timeout;
    }

    @Override
    protected void initData() {
        ButterKnife.findById(getView(), R.id.tv_i_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the listener runs after the close has been requested; a null
        // listener just skips the callback.
        dismiss();
        if (closeListener != null)
            closeListener.onClose();
    }

    private OnCloseListener closeListener;

    public PayTimeoutFragmentDialog setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }
}
