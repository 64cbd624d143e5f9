/*
 * Shows dialog_welcome, the same layout as PackageTimeoutFragmentDialog, and closes when iv_close
 * is tapped.
 */
package com.midavex.freshmother.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;

public class WelcomeFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_welcome;
    }

    @Override
    protected void initData() {
        // iv_close is the only view given this listener, so onClick need not check the id.
        ButterKnife.findById(getView(), R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
