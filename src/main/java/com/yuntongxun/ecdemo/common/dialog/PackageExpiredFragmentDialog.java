/*
 * Offers to renew or to choose a new package, passing 1 for renewal and 2 for package choice to an
 * optional ChooseListener, as that interface documents. Close dismisses without a callback, while
 * both choices dismiss after notifying.
 */
package com.yuntongxun.ecdemo.common.dialog;

import android.view.View;

import com.yuntongxun.ecdemo.R;

public class PackageExpiredFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {


    @Override
    protected int getLayoutView() {
        return R.layout.dialog_package_expired;
    }

    @Override
    protected void initData() {
        getView().findViewById(R.id.iv_close).setOnClickListener(this);
        getView().findViewById(R.id.ll_renewals).setOnClickListener(this);
        getView().findViewById(R.id.ll_choose_package).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.ll_renewals) {
            // The listener stays null until setChooseListener is called; the dialog still closes
            // without it.
            if (chooseListener != null) {
                chooseListener.onChoose(1);
            }
            dismiss();
        } else if (id == R.id.ll_choose_package) {
            if (chooseListener != null) {
                chooseListener.onChoose(2);
            }
            dismiss();
        }
    }

    private ChooseListener chooseListener;

    public PackageExpiredFragmentDialog setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
        return this;
    }
}
