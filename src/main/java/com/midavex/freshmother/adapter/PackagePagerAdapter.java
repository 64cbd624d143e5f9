package com.midavex.freshmother.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 套餐页 ViewPager 的 Adapter，每页一个 PackageFragment
 */
public class PackagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public PackagePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
