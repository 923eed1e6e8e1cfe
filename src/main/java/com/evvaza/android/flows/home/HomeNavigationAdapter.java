/*
 * Builds the navigation drawer list from MenuItem2 entries. getItemViewType returns each item's
 * type, onCreateViewHolder maps that type to a layout and one of three holders (profile header,
 * section header or menu row), and onBindViewHolder passes the item to that holder's bind. Every
 * holder reports clicks to the same NavigationItemListener, and only the profile header gets the
 * UserInfo.
 */
package com.evvaza.android.flows.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.viewholders.HeaderViewHolder;
import com.evvaza.android.flows.home.viewholders.MenuItem2;
import com.evvaza.android.flows.home.viewholders.MenuListViewHolder;
import com.evvaza.android.flows.home.viewholders.MenuViewHolder;
import com.evvaza.android.flows.home.viewholders.ProfileHeaderViewHolder;
import com.evvaza.android.models.response.UserInfo;

import java.util.List;

public class HomeNavigationAdapter extends RecyclerView.Adapter<MenuViewHolder> {

  /**
   * Held as given, so the caller's list decides the row count and the type of each row.
   */
  private final List<MenuItem2> items;
  private final NavigationItemListener listener;
  private final UserInfo         userInfo;

  public HomeNavigationAdapter(List<MenuItem2> items, NavigationItemListener listener, UserInfo userInfo) {
    this.items    = items;
    this.listener = listener;
    this.userInfo = userInfo;
  }

  @Override public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @NonNull @Override public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    MenuViewHolder viewHolder = null;
    switch (viewType) {
      // The profile type and any type not listed below share this branch. An unexpected type
      // therefore still gets a holder, and the method never returns null.
      case MenuItem2.TYPE_PROFILE:
      default:
        viewHolder = new ProfileHeaderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_drawer_header, parent, false), listener, userInfo);
        break;
      case MenuItem2.TYPE_HEADER:
        viewHolder =
                new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_header, parent, false), listener);
        break;
      case MenuItem2.TYPE_MENU_ITEM:
        viewHolder = new MenuListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_menu, parent, false), listener);
        break;
    }
    return viewHolder;
  }

  @Override public int getItemCount() {
    // A null list gives zero rows.
    return items == null ? 0 : items.size();
  }

  @Override public int getItemViewType(int position) {
    // For example, an item built with MenuItem2.TYPE_MENU_ITEM (2) makes onCreateViewHolder
    // inflate item_navigation_menu for that row.
    return items.get(position).getType();
  }
}
