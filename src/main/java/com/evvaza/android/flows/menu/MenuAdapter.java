/*
 * Turns a list of MenuItem2 entries into RecyclerView rows, picking one of three row layouts for
 * each entry. getItemViewType returns the entry's own type. RecyclerView passes that value to
 * onCreateViewHolder, which chooses the layout and view holder, and onBindViewHolder then hands
 * the entry to that holder's bind. The same NavigationItemListener is given to every holder, so a
 * tap in any row goes back to whoever built the adapter.
 */
package com.evvaza.android.flows.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.NavigationItemListener;
import com.evvaza.android.flows.home.viewholders.HeaderViewHolder;
import com.evvaza.android.flows.home.viewholders.MenuItem2;
import com.evvaza.android.flows.home.viewholders.MenuListViewHolder;
import com.evvaza.android.flows.home.viewholders.MenuViewHolder;
import com.evvaza.android.flows.home.viewholders.ProfileHeaderViewHolder;
import com.evvaza.android.models.response.UserInfo;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    /**
     * Stored by reference, not copied. Count, type and bind all read it live, so after the owner
     * changes the list it must call a notify method.
     */
    private List<MenuItem2> items;
    private NavigationItemListener listener;
    private UserInfo userInfo;

    public MenuAdapter(List<MenuItem2> items, NavigationItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within getItemCount, so get never goes
        // past the end.
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MenuViewHolder holder;

        // 1: section header, 2: menu entry, anything else: profile header
        switch (viewType) {

            case 1:

                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_navigation_header, parent, false);
                holder = new HeaderViewHolder(headerView, listener);

                break;

            case 2:

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_navigation_menu, parent, false);
                holder = new MenuListViewHolder(view, listener);

                break;

            default:
                View profileHeaderView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_navigation_drawer_header, parent, false);
                // Any view type other than 1 or 2, including 0, lands here. The userInfo passed is
                // whatever the field holds when the holder is created.
                holder = new ProfileHeaderViewHolder(profileHeaderView, listener, userInfo);
        }

        return holder;
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so RecyclerView never asks for a type or a bind and no
        // NullPointerException can occur here.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The value returned here becomes viewType in onCreateViewHolder. An entry created with
        // type 2, for example, gets the menu row layout and a MenuListViewHolder.
        return items.get(position).getType();
    }
}
