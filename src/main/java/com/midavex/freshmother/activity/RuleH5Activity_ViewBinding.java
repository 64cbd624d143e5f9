package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;

public class RuleH5Activity_ViewBinding<T extends RuleH5Activity> implements Unbinder {
    protected T target;

    @UiThread
    public RuleH5Activity_ViewBinding(T target, View source) {
        this.target = target;
        target.wvRule = Utils.findRequiredViewAsType(source, R.id.wv_rule, "field 'wvRule'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.wvRule = null;
        this.target = null;
    }
}
