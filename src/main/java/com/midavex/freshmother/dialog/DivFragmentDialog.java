/*
 * Dialog over the dialog_div layout whose only wired control, ll_go_div, closes it.
 */
package com.midavex.freshmother.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.midavex.freshmother.R;

public class DivFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.dialog_div;
    }

    @Override
    protected void initData() {
        // Relies on getView() already holding the inflated layout when initData runs.
        ButterKnife.findById(getView(), R.id.ll_go_div).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
