/*
 * Offers a choice between two kinds of login and passes the choice to the host activity, which
 * must be a BaseActivity.
 */
package com.midavex.freshmother.fragment.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.midavex.freshmother.R;
import com.midavex.freshmother.activity.BaseActivity;
import com.midavex.freshmother.fragment.BaseFragment;
import com.midavex.freshmother.utils.Constants;

public class ChooseFragment extends BaseFragment {

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_choose;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set only after the base class's onActivityCreated has run.
		isShowActionBar=false;
	}

	@OnClick({ R.id.id_counselor, R.id.id_common_user })
	public void onclicks(View view) {
		switch (view.getId()) {
		/**
		 * 育儿师登录
		 */
		case R.id.id_counselor:
			((BaseActivity) getActivity()).GoLogin_professional(Constants.CONSULTANT);
			break;
		// The counselor case passes Constants.CONSULTANT to the professional login, while this
		// case calls the common login with no argument; other ids do nothing.
		case R.id.id_common_user:
			((BaseActivity) getActivity()).GoLogin_common();
			break;
		default:
			break;
		}
	}
}
