/*
 * Runs fragment transactions for a BaseActivity. Each add or replace places the fragment in the
 * view whose id is in containerId, with custom animations and an optional back-stack entry named
 * by the tag. The short methods forward to the two WithOptions methods using the stored animation
 * fields, so those fields and containerId need values before navigation.
 */
package com.evvaza.android.manager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.global.BaseFragment;

public class FragmentNavigator {
    /**
     * View id of the target container; it is 0 until assigned and is used by every transaction.
     */
    protected int containerId;

    protected int enterAnim;
    protected int exitAnim;
    protected int popEnterAnim;
    protected int popExitAnim;

    public static FragmentNavigator create() {
        return new FragmentNavigator();
    }

    private void initAnimations() {
        enterAnim = R.anim.slide_in_right;
        exitAnim = R.anim.slide_out_left;
        popEnterAnim = R.anim.slide_in_left;
        popExitAnim = R.anim.slide_out_right;
    }

    protected void addFragment(BaseFragment fragment, String tag, BaseActivity baseActivity) {
        addFragmentWithOptions(fragment, tag, false, enterAnim, exitAnim, popEnterAnim, popExitAnim, baseActivity);
    }

    public void addFragmentWithOptions(BaseFragment fragment, String tag, boolean addToBackStack,
                                       int enterAnimId, int exitAnimId,
                                       int popEnterAnimId, int popExitAnimId, BaseActivity baseActivity) {

        // A null activity makes the call a no-op, with no error.
        if (baseActivity == null) {
            return;
        }
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        // add keeps any fragment already in the container and places the new one on top.
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction().setCustomAnimations(enterAnimId, exitAnimId, popEnterAnimId,
                        popExitAnimId).add(containerId, fragment, tag);
        if (addToBackStack) {
            // The tag doubles as the back-stack name, so popping by that name returns to the state
            // before this fragment.
            fragmentTransaction.addToBackStack(tag);
        }
        // commit schedules the transaction rather than running it at once, and throws
        // IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }

    protected void addFragmentWithBackStack(BaseFragment fragment, String tag,
                                            boolean addToBackStack, BaseActivity baseActivity) {
        addFragmentWithOptions(fragment, tag, addToBackStack, enterAnim, exitAnim, popEnterAnim,
                popExitAnim, baseActivity);
    }

    /**
     * Passes false, so Back does not undo this replacement.
     */
    protected void replaceFragment(BaseFragment fragment, String tag, BaseActivity baseActivity) {
        replaceFragmentWithOptions(fragment, tag, false, enterAnim, exitAnim, popEnterAnim,
                popExitAnim, baseActivity);
    }

    protected void replaceFragmentWithOptions(BaseFragment fragment, String tag,
                                              boolean addToBackStack, int enterAnimId, int exitAnimId,
                                              int popEnterAnimId, int popExitAnimId,
                                              BaseActivity baseActivity) {
        if (baseActivity == null) {
            return;
        }

        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        // Unlike add, replace removes the fragments currently in the container before adding the
        // new one.
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction().setCustomAnimations(enterAnimId, exitAnimId, popEnterAnimId,
                        popExitAnimId).replace(containerId, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    protected void replaceFragmentWithBackStack(BaseFragment fragment, String tag,
                                                boolean addToBackStack, BaseActivity baseActivity) {
        replaceFragmentWithOptions(fragment, tag, addToBackStack, enterAnim, exitAnim, popEnterAnim,
                popExitAnim, baseActivity);
    }
}
