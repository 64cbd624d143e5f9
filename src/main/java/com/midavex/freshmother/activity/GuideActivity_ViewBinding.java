/*
 * Connects GuideActivity's view fields to views found under a source view and routes clicks on two
 * layouts to the activity's onclicks method. The constructor looks up each required view by id,
 * casts it and stores it on the target. It also keeps the two clickable views in fields so that
 * unbind can detach their listeners. unbind clears every reference and the target, so it can
 * succeed only once per binding.
 */
package com.midavex.freshmother.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.freshmother.R;
import com.midavex.freshmother.view.ParallaxViewPager;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;
    /**
     * The clickable view is kept only so unbind can remove its listener.
     */
    private View view2131755195;
    private View view2131755193;

    @UiThread
    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.prallax = Utils.findRequiredViewAsType(source, R.id.prallax, "field 'prallax'", ParallaxViewPager.class);
        target.ll_o = Utils.findRequiredViewAsType(source, R.id.ll_o, "field 'll_o'", LinearLayout.class);
        // The description string names both the field and the handler, so a missing id produces an
        // error that says what needed it.
        View view = Utils.findRequiredView(source, R.id.id_common_user, "field 'id_common_user' and method 'onclicks'");
        target.id_common_user = Utils.castView(view, R.id.id_common_user, "field 'id_common_user'", LinearLayout.class);
        view2131755195 = view;
        // The debouncing listener drops a repeat tap that arrives while a previous click is still
        // pending, so onclicks is not called twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclicks(clickedView);
            }
        });
        // The same local variable is reused, and both layouts share onclicks, which must tell them
        // apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.id_counselor, "field 'idCounselor' and method 'onclicks'");
        target.idCounselor = Utils.castView(view, R.id.id_counselor, "field 'idCounselor'", LinearLayout.class);
        view2131755193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclicks(clickedView);
            }
        });
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.prallax = null;
        target.ll_o = null;
        target.id_common_user = null;
        target.idCounselor = null;
        target.rlLoading = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the target.
        view2131755195.setOnClickListener(null);
        view2131755195 = null;
        view2131755193.setOnClickListener(null);
        view2131755193 = null;

        this.target = null;
    }
}
