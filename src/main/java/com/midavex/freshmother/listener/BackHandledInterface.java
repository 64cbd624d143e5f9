/*
 * Callback through which the currently selected BaseFragment is reported to the implementer.
 */
package com.midavex.freshmother.listener;

import com.midavex.freshmother.fragment.BaseFragment;

public interface BackHandledInterface {

	public void setSelectedFragment(BaseFragment selectedFragment);
}
