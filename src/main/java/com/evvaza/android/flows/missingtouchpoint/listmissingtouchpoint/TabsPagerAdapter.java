/*
 * Supplies the three status tabs to the ViewPager. It creates the pending, accepted and rejected
 * fragments once, in its constructor, returns those same instances from getItem and takes the tab
 * titles from a string array resource. TabIndex names the positions, and the parent screen relies
 * on them matching the order of the fragments list when it casts what getItem returns.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private Context context;

    public TabsPagerAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        this.context = context;
        tabTitles = this.context.getResources().getStringArray(R.array.array_tab_names_missing_touch_point);
        // The order of these adds defines the positions named in TabIndex and must stay in step
        // with it.
        this.fragments.add(PendingTouchPointsFragment.newInstance());
        this.fragments.add(AcceptedTouchPointsFragment.newInstance());
        this.fragments.add(RejectedTouchPointsFragment.newInstance());
    }

    final class TabIndex {

        static final int PENDING_TAB = 0;

        static final int ACCEPTED_TAB = 1;

        static final int REJECTED_TAB = 2;

        private TabIndex() {
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array needs at least three entries, or opening the third tab throws an index
        // exception.
        return tabTitles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        // This returns the stored instance rather than a new fragment, so the parent screen can
        // push rows into the same tab objects.
        return fragments.get(position);
    }
}
