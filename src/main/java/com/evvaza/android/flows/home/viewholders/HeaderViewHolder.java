/*
 * Section header row in the drawer. It shows the item's label and an icon chosen by whether the
 * item is the home entry, and reports taps with the item's title resource id.
 */
package com.evvaza.android.flows.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.NavigationItemListener;

public class HeaderViewHolder extends MenuViewHolder {

  private final ImageView iconImage;
  private final NavigationItemListener listener;
  private final RelativeLayout container;
  private final TextView titleText;

  public HeaderViewHolder(View itemView, NavigationItemListener listener) {
    super(itemView);
    this.listener = listener;
    container     = itemView.findViewById(R.id.rl_header_menu_item_container);
    titleText     = itemView.findViewById(R.id.txt_menu_header_item);
    iconImage     = itemView.findViewById(R.id.img_menu_header_icon);
  }

  @Override public void bind(MenuItem2 item) {
    titleText.setText(item.getLabel());
    // The home entry gets ic_bottom_menu, and every other header gets ic_facilities.
    if (item.getTitleResId() == R.string.home) {
      iconImage.setImageResource(R.drawable.ic_bottom_menu);
    } else {
      iconImage.setImageResource(R.drawable.ic_facilities);
    }
    // The tag keeps the title resource id for onHeaderClick. Setting the click listener on every
    // bind replaces the one left from the row's previous item.
    container.setTag(item.getTitleResId());
    container.setOnClickListener(this::onHeaderClick);
  }

  private void onHeaderClick(View view) {
    // The Integer cast relies on bind having set the tag. The id passed on is the container's id,
    // not the item's.
    listener.onItemClick((Integer) view.getTag(), view.getId(), getAdapterPosition());
  }
}
