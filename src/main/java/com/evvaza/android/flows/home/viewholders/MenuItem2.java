/*
 * Data for one drawer entry. type picks the holder in HomeNavigationAdapter: 0 for the profile, 1
 * for a header, 2 for a menu row. titleResId identifies the entry for icons and clicks, and label
 * is the text shown.
 */
package com.evvaza.android.flows.home.viewholders;

public class MenuItem2 {
  public static final int TYPE_PROFILE = 0;
  public static final int TYPE_HEADER = 1;
  public static final int TYPE_MENU_ITEM = 2;
  private int titleResId;
  private String label;
  private int type;

  public MenuItem2(int type, int titleResId, String label) {
    this.type = type;
    this.label = label;
    this.titleResId = titleResId;
  }

  String getLabel() {
    return label;
  }

  int getTitleResId() {
    return titleResId;
  }

  public int getType() {
    return type;
  }
}
