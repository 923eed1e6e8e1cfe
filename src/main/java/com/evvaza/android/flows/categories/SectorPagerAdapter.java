/*
 * Pages between two fixed tabs, a categories grid and an e-services screen, with titles taken from
 * a string-array resource. Both fragments are created once in the constructor and returned by
 * position.
 */
package com.evvaza.android.flows.categories;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;

import java.util.ArrayList;
import java.util.List;

class SectorPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();
    private final String[] titles;

    public SectorPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.array_sector_tab_names);
        fragments.add(CategoriesFragment.newInstance());
        fragments.add(EServicesFragment.newInstance());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the resource array directly, so it must hold at least as many entries as there
        // are fragments.
        return titles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }
}
