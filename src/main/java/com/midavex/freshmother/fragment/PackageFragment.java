/*
 * Lists the terms of one course package in a vertical RecyclerView. Callers build the fragment
 * through create, which stores the package under the package key. onActivityCreated reads it back
 * and builds the list only when it is present; otherwise the RecyclerView gets no adapter.
 */
package com.midavex.freshmother.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.midavex.freshmother.R;
import com.midavex.freshmother.adapter.PackageTermsAdapter;
import com.midavex.freshmother.bean.PackageBean;

/**
 * 课程包信息
 */

public class PackageFragment extends BaseFragment {
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;
    private PackageBean mPackageBean;
    private PackageTermsAdapter mPackageTermsAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_package;
    }

    /**
     * Fragment arguments survive re-creation of the fragment, which is why the bean goes in a
     * Bundle and not in a field.
     */
    public static PackageFragment create(PackageBean packageBean) {
        PackageFragment packageFragment = new PackageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("package", packageBean);
        packageFragment.setArguments(bundle);
        return packageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPackageBean = getArguments().getParcelable("package");
        if (mPackageBean != null) {
            initList();
        }
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvPackage.setLayoutManager(linearLayoutManager);
        mPackageTermsAdapter = new PackageTermsAdapter();
        rvPackage.setAdapter(mPackageTermsAdapter);
        // The data is handed over last, after the layout manager and the adapter are in place.
        mPackageTermsAdapter.setLists(mPackageBean.getPackage_terms());
    }
}
