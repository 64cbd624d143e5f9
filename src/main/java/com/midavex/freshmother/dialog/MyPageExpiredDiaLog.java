/*
 * Offers close, renewal and package choice over the dialog_package_expired layout. Either choice
 * reports a code to an optional ChooseListener, and then the dialog dismisses itself. The listener
 * is supplied through a chainable setter before the dialog is shown.
 */
package com.midavex.freshmother.dialog;

import android.view.View;

import com.midavex.freshmother.R;
import com.yuntongxun.ecdemo.common.dialog.ChooseListener;

public class MyPageExpiredDiaLog extends BaseFragmentDialog implements View.OnClickListener {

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
        // Codes passed to onChoose are 1 for ll_renewals and 2 for ll_choose_package; iv_close
        // reports nothing. With no listener set, each choice only dismisses.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_renewals:
                if (chooseListener != null)
                    chooseListener.onChoose(1);
                dismiss();
                break;
            case R.id.ll_choose_package:
                if (chooseListener != null)
                    chooseListener.onChoose(2);
                dismiss();
                break;
        }
    }

    private ChooseListener chooseListener;

    /**
     * Returns this so the call can be chained onto construction.
     */
    public MyPageExpiredDiaLog setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
        return this;
    }
}
