/*
 * Only inflates activity_user_setting; initData wires no views, so none of its controls respond
 * from here.
 */
package com.midavex.freshmother.dialog;

import com.midavex.freshmother.R;

/**
 * 用户设置Dialog
 */

public class UserSettingFragmentDialog extends BaseFragmentDialog {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initData() {

    }
}
