/*
 * Receives drawer clicks as a string resource id, the clicked view id and the adapter position.
 */
package com.evvaza.android.flows.home;

public interface NavigationItemListener {
  void onItemClick(int titleResId, int id, int adapterPosition);
}
