package com.evvaza.android.flows.walkthrough;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the three walkthrough pages, created once in a fixed order.
 */
class WalkthroughPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> pages = new ArrayList<>();

    public WalkthroughPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        // Left-to-right languages list the pages first to third. Arabic reverses the list, and the
        // activity then opens on index 2 so reading still starts at the first page.
        if (!AppPreferences.getLanguage().equals("ar")) {
            pages.add(FirstPageFragment.newInstance());
            pages.add(SecondPageFragment.newInstance());
            pages.add(ThirdPageFragment.newInstance());
        } else {
            pages.add(ThirdPageFragment.newInstance());
            pages.add(SecondPageFragment.newInstance());
            pages.add(FirstPageFragment.newInstance());

        }


    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.pages.get(position);
    }
}
