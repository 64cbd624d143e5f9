/*
 * Dialog that reuses the dialog_welcome layout; its only wired control, iv_close, dismisses it,
 * and nothing else happens here.
 */
package com.midavex.freshmother.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;

/**
 * 套餐过时dialog
 */
public class PackageTimeoutFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_welcome;
    }

    @Override
    protected void initData() {
        ButterKnife.findById(getView(), R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Every click dismisses, because iv_close is the only view given this listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
