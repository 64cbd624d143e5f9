package com.yuntongxun.ecdemo.common.dialog;

/** Stand-in for the IM UI module's dialog base: the app's own dialog base. */
public abstract class BaseFragmentDialog extends com.midavex.freshmother.dialog.BaseFragmentDialog {}
