/*
 * Abstract activity base that joins a side drawer, a RecyclerView list of drawer entries and a
 * bottom navigation bar. findViews opens a Realm, builds the entries and looks up the current
 * user. The rest of the views are then bound. onBackRequested wires an ActionBarDrawerToggle with
 * a resized menu icon, calls the subclass's initDrawer and adds a drawer listener. This activity
 * registers itself as the toolbar callback in beforeToolbarInit. Drawer clicks are routed by
 * string resource id to Navigator screens and analytics events. Bottom bar taps go to the
 * NavigationItemListener a subclass sets. The Realm opened in initViews is closed in onDestroy.
 */
package com.evvaza.android.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.flows.home.HomeNavigationAdapter;
import com.evvaza.android.flows.home.viewholders.MenuItem2;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.response.UserInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement initDrawer and may pass a NavigationItemListener through
 * setNavigationListener to receive bottom bar selections.
 */
public abstract class NavigationDrawerActivity extends ToolbarActivity
    implements com.evvaza.android.flows.home.NavigationItemListener, ToolbarActivity.ToolbarCallback {
  /**
   * Log tag used when resetting the NavigationView checks in onResume fails.
   */
  private static final String TAG3 = "t";
  /**
   * Created in onBackRequested; syncDrawerToggle must not run before that.
   */
  private ActionBarDrawerToggle actionBarDrawerToggle;
  private DrawerLayout drawerLayout;
  private NavigationView navigationView;
  private DrawerLayout.DrawerListener drawerListener;
  private DrawerStateListener drawerStateListener;
  /**
   * Set by subclasses through setNavigationListener and cleared in onDestroy; while null, bottom
   * bar taps are accepted but not forwarded.
   */
  private NavigationItemListener navigationItemListener;
  private BottomNavigationView bottomNavigationView;
  private HomeNavigationAdapter adapter;
  /**
   * Drawer entries in display order: edit entry, then main entries, then service entries, as
   * appended by setupLists.
   */
  private List<MenuItem2> viewHolderItems;
  private Realm realm;
  /**
   * Mirrors the checkable state last applied to the bottom bar items by setMenuCheckable.
   */
  private boolean menuCheckable = true;

  protected abstract void initDrawer();

  /**
   * Returning true tells BottomNavigationView to show the tapped item as selected, whether or not
   * a listener is set.
   */
  private boolean handleNavItemSelected(MenuItem menuItem) {
    // Handle navigation view item clicks here.
    if (navigationItemListener != null) {
      // After setMenuCheckable(false), items are made checkable again before forwarding, so the
      // tapped item can show as checked.
      if (!menuCheckable) {
        setMenuCheckable(true);
        menuCheckable = true;
      }
      navigationItemListener.onNavigationItemSelected(menuItem.getItemId());
    }
    return true;
  }

  /**
   * Logs the tap first, then opens the start drawer if it is closed or closes it if it is open.
   */
  private void toggleDrawerFromMenu(View view) {
    AnalyticsTracker.trackUserEvent("ACTION_NAVIGATION_DRAWER_MENU_TAPPED");
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      drawerLayout.openDrawer(GravityCompat.START);
    }
  }

  /**
   * syncState aligns the toggle's indicator with the drawer's open state; onBackRequested posts
   * this call 50 ms after setup.
   */
  private void syncDrawerToggle() {
    actionBarDrawerToggle.syncState();
  }

  /**
   * Matches on the string resource id that labels each entry, not a view id. Home, profile, edit
   * profile and back close the drawer here. The other branches open a screen through Navigator and
   * log an analytics event. An id that matches no branch does nothing.
   */
  private void handleMenuSelection(int menuId) {
    if (menuId == R.string.home) {
      AnalyticsTracker.trackUserEvent("HOME_SELECTION");
      closeDrawer();
    }
    else if (menuId == R.string.settings) {
      Navigator.getInstance().openSettings(this);
      AnalyticsTracker.trackUserEvent("SETTINGS_SELECTION");
    }else if (menuId == R.string.my_touchpoints) {
      Navigator.getInstance().openMyTouchpoints(this);
      AnalyticsTracker.trackUserEvent("MY_SERVICE_CENTER_SELECTION");
    }
    else if (menuId == R.string.Bookmarks) {
      Navigator.getInstance().openProfile(this);
      AnalyticsTracker.trackUserEvent("BOOKMARKS_SELECTION");
    }
    else if (menuId == R.string.tutorial) {
      Navigator.getInstance().openWalkthrough(this, 103, false);
      AnalyticsTracker.trackUserEvent("TUTORIAL_SELECTION");
    } else if (menuId == R.string.about_us) {
      Navigator.getInstance().openHelp(this, AppUtils.getAboutUrl());
      AnalyticsTracker.trackUserEvent("ABOUT_US_SELECTION");
    }  else if (menuId == R.string.contact_us) {
      Navigator.getInstance().openHelp(this, AppUtils.getContactUrl());
      AnalyticsTracker.trackUserEvent("CONTACT_US_SELECTION");
    }  else if (menuId == R.string.faq) {
      Navigator.getInstance().openHelp(this, AppUtils.getFaqUrl());
      AnalyticsTracker.trackUserEvent("FAQ_SELECTION");
    } else if (menuId == R.string.privacy_policy_policy_of_use) {
      Navigator.getInstance().openHelp(this, AppUtils.getPrivacyPolicyUrl());
      AnalyticsTracker.trackUserEvent("PRIVACY_POLICY_SELECTION");
    } else if (menuId == R.string.profile) {
      closeDrawer();
      Navigator.getInstance().openShowProfile(this, "bookmarks");
      AnalyticsTracker.trackUserEvent("ACTION_VIEW_PROFILE");
    } else if (menuId == R.string.edit_profile) {
      closeDrawer();
      Navigator.getInstance().openEditProfile(this);
      AnalyticsTracker.trackUserEvent("ACTION_EDIT_PROFILE");
    }
    else if (menuId == R.string.back) {
      closeDrawer();
    }
  }

  /**
   * Called from onResume so every drawer row is rebound; the adapter exists only if setupLists
   * found an open Realm.
   */
  private void refreshItems(){
    adapter.notifyDataSetChanged();
  }

  /**
   * Does nothing while drawerLayout has not been found.
   */
  private void closeDrawer() {
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(GravityCompat.START);
    }
  }

  /**
   * Expects the NavigationView's first child to be its NavigationMenuView, the internal list of
   * menu rows, and hides that list's vertical scrollbar.
   */
  private void disableScrollbar(NavigationView v) {
    if (v != null) {
      NavigationMenuView menuView = (NavigationMenuView) v.getChildAt(0);
      if (menuView != null) {
        menuView.setVerticalScrollBarEnabled(false);
      }
    }
  }

  /**
   * Each entry uses one string resource both as its id, which handleMenuSelection matches, and as
   * its label text.
   */
  private void addMainItems() {

    MenuItem2 item = new MenuItem2(1, R.string.home,
        getString(R.string.home));
    viewHolderItems.add(item);
    item = new MenuItem2(1, R.string.settings,
        getString(R.string.settings));
    viewHolderItems.add(item);

  }

  private void addServiceItems() {

    MenuItem2 item = new MenuItem2(2, R.string.my_touchpoints,
        getString(R.string.my_touchpoints));
    viewHolderItems.add(item);
    item = new MenuItem2(2, R.string.Bookmarks,
            getString(R.string.Bookmarks));
    viewHolderItems.add(item);

    item = new MenuItem2(2, R.string.tutorial,
        getString(R.string.tutorial));
    viewHolderItems.add(item);

    item = new MenuItem2(2, R.string.about_us,
        getString(R.string.about_us));
    viewHolderItems.add(item);

    item = new MenuItem2(2, R.string.contact_us,
            getString(R.string.contact_us));
    viewHolderItems.add(item);

    item = new MenuItem2(2, R.string.faq,
            getString(R.string.faq));
    viewHolderItems.add(item);

    item = new MenuItem2(2, R.string.privacy_policy_policy_of_use,
            getString(R.string.privacy_policy_policy_of_use));
    viewHolderItems.add(item);
  }

  /**
   * This entry is created with a null label, unlike every other entry.
   */
  private void addEditItem() {
    MenuItem2 item = new MenuItem2(0, R.string.edit, null);
    viewHolderItems.add(item);
  }

  /**
   * The Realm is opened before setupLists because setupLists queries it. The bottom bar's initial
   * selection is made before its listener is attached, so that selection never reaches
   * handleNavItemSelected. A null icon tint list makes the drawer icons keep their own colours.
   */
  private void initViews() {
    realm = Realm.getDefaultInstance();
    setupLists();
    drawerLayout = findViewById(R.id.drawer_layout);
    navigationView = findViewById(R.id.navigation_view_home);
    bottomNavigationView = findViewById(R.id.bottom_navigation_view);
    bottomNavigationView.setSelectedItemId(R.id.action_nav2);
    changeFont(bottomNavigationView);
    bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> handleNavItemSelected(menuItem));
    navigationView.setItemIconTintList(null);
    disableScrollbar(navigationView);
  }

  /**
   * The user is looked up by the id stored in AppPreferences. findFirst yields null when no row
   * matches, and the adapter is then built with a null user. If the Realm is null or closed, no
   * adapter is created here.
   */
  private void setupLists() {
    viewHolderItems = new ArrayList<>();
    addEditItem();
    addMainItems();
    addServiceItems();
    UserInfo user = null;
    if (realm!=null && !realm.isClosed()){
      user = realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst();
      adapter = new HomeNavigationAdapter(viewHolderItems, this, user);
    }
    RecyclerView navItemList = findViewById(R.id.rv_navigation_item_list);
    navItemList.setLayoutManager(new LinearLayoutManager(WtnApplication.getAppContext()));
    navItemList.setAdapter(adapter);
  }

  /**
   * isDrawerVisible is also true for a partly open drawer, so back closes a drawer that is still
   * sliding.
   */
  private boolean isDrawerOpen() {
    return drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START);
  }

  protected void setNavigationListener(NavigationItemListener listener) {
    navigationItemListener = listener;
  }

  @Override public void onItemClick(int titleResId, int id, int position) {
    // Entries with titleResId 0 are not routed, but the drawer closes for every click.
    if (titleResId != 0){
      handleMenuSelection(titleResId);
    }
    drawerLayout.closeDrawers();
  }

  @Override protected void findViews() {
    initViews();
  }
  /**
   * Walks the view tree depth first and sets the ITC_Normal typeface on every TextView. Any
   * exception ends the walk silently, so views not yet reached keep their previous font.
   */
  public  void changeFont(View v) {
    try {
      if (v instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
          View child = vg.getChildAt(i);
          changeFont(child);
        }
      } else if (v instanceof TextView) {
        TextView textView = ((TextView) v);
        textView.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.ITC_Normal),getApplicationContext()));
      }
    } catch (Exception e) {
    }
  }
  /**
   * Registers this activity as the ToolbarCallback whose onBackRequested sets up the drawer
   * toggle.
   */
  @Override public void beforeToolbarInit() {
    setToolbarListener(this);
  }

  /**
   * Needs getToolbar to return the toolbar and drawerLayout to be already found by findViews,
   * because both are passed to the toggle.
   */
  @Override public void onBackRequested() {
    actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
            getToolbar(), R.string.open, R.string.close);
    drawerLayout.addDrawerListener(actionBarDrawerToggle);
    // With the default indicator off, the toggle shows the home-as-up icon set below, and toolbar
    // navigation taps go to toggleDrawerFromMenu.
    actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
    // Setting the hamburger
    Bitmap b = ((BitmapDrawable) getResources().getDrawable(
            R.drawable.menu)).getBitmap();
    // Resize the bitmap
    Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 25, 20, false);
    BitmapDrawable hamBurger = new BitmapDrawable(getResources(),
            bitmapResized);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(20, 20, 20, 0);
    actionBarDrawerToggle.setHomeAsUpIndicator(hamBurger);
    actionBarDrawerToggle.setToolbarNavigationClickListener(
            view -> toggleDrawerFromMenu(view));
    // initDrawer runs after the toggle is attached to the drawer and before the open/close
    // listener is added.
    initDrawer();
    // Only open and close events are forwarded to drawerStateListener; slide offsets and state
    // changes are ignored.
    drawerListener = new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(@NonNull View view, float v) {
      }

      @Override
      public void onDrawerOpened(@NonNull View view) {
        // Nothing registers a DrawerStateListener on this screen yet.
        if (drawerStateListener != null) drawerStateListener.onDrawerOpened();
      }

      @Override
      public void onDrawerClosed(@NonNull View view) {
        if (drawerStateListener != null) drawerStateListener.onDrawerClosed();
      }

      @Override
      public void onDrawerStateChanged(int i) {
      }
    };
    drawerLayout.addDrawerListener(drawerListener);
    // The Handler uses the calling thread's looper, so syncState runs 50 ms later on that same
    // thread.
    new Handler().postDelayed(this::syncDrawerToggle, 50);
  }

  /**
   * Back closes an open drawer first and leaves the activity only when the drawer is closed.
   */
  @Override public void onBackPressed() {
    if (isDrawerOpen()) {
      closeDrawer();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Closes the Realm from initViews and detaches the listeners so they no longer hold this
   * activity.
   */
  @Override protected void onDestroy() {
    realm.close();
    navigationItemListener = null;
    bottomNavigationView.setOnNavigationItemSelectedListener(null);
    super.onDestroy();
  }

  /**
   * Checks the first NavigationView menu item and unchecks the rest. If the menu is empty,
   * getItem(0) throws, and the error is logged rather than rethrown.
   */
  @Override protected void onResume() {
    try {
      int size = navigationView.getMenu().size();
      for (int i = 1; i < size; i++) {
        navigationView.getMenu().getItem(i).setChecked(false);
      }
      navigationView.getMenu().getItem(0).setChecked(true);
    } catch (Exception e) {
      Logger.logError(TAG3, e.getMessage());
    }
    refreshItems();
    super.onResume();
  }

  /**
   * Applies to every bottom bar item. After false, no item shows as checked until
   * handleNavItemSelected restores checking.
   */
  public void setMenuCheckable(boolean checkable){
    Menu menu = bottomNavigationView.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setCheckable(checkable);
    }
    menuCheckable = checkable;
  }
  /**
   * Receives drawer open and close events from the listener built in onBackRequested.
   */
  public interface DrawerStateListener {
    void onDrawerOpened();

    void onDrawerClosed();
  }

  /**
   * Receives the menu item id of each bottom bar selection, forwarded by handleNavItemSelected.
   */
  public interface NavigationItemListener {
    void onNavigationItemSelected(int itemId);
  }
}
