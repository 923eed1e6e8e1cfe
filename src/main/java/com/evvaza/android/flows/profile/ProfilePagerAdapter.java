package com.evvaza.android.flows.profile;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * pages come from fragments and titles from the string array; the titles array needs an entry for
 * every page position, or getPageTitle throws ArrayIndexOutOfBoundsException
 */
class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles;


    public ProfilePagerAdapter(FragmentManager fm, Context context) {
        super(fm);


        this.tabTitles = context.getResources().getStringArray(R.array.array_tab_names_profile);
        // Page 0 is the bookmarks tab and page 1 the history tab, as ShowProfileActivity tracks them.
        this.fragments.add(BookmarksFragment.newInstance());
        this.fragments.add(HistoryFragment.newInstance());

    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        return this.fragments.get(position);
    }
}
