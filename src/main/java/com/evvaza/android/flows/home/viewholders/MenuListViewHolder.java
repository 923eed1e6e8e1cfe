/*
 * Drawer menu row. It shows the label, picks an icon from the item's title resource id, adds a top
 * margin for the home entry and a bottom margin and no divider for the tutorial entry, and reports
 * taps with that id.
 */
package com.evvaza.android.flows.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.NavigationItemListener;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomTextView;

public class MenuListViewHolder extends MenuViewHolder implements View.OnClickListener {

  private final CustomTextView text;
  private final ImageView icon;
  private final NavigationItemListener listener;
  private final RelativeLayout container;
  private final View divider;

  public MenuListViewHolder(View itemView, NavigationItemListener listener) {
    super(itemView);
    text = itemView.findViewById(R.id.txt_menu_list_item);
    icon = itemView.findViewById(R.id.img_menu_list_item);
    this.listener = listener;
    container = itemView.findViewById(R.id.rl_menu_list_item_container);
    divider = itemView.findViewById(R.id.divider);

    // The font is chosen once when the holder is built, from the language stored at that moment.
    // Arabic keeps the layout's font.
    if (!AppPreferences.getLanguage().equals("ar")) {
      text.setTypeface(UiHelper.getFontProvider().getTypeface(itemView.getContext().getString(R.string.Etelka_Text), itemView.getContext()));
    }
  }

  @Override public void bind(MenuItem2 item) {
    text.setText(item.getLabel());
    container.setTag(item.getTitleResId());
    container.setOnClickListener(this);
    // The cast assumes the container's layout params are RecyclerView.LayoutParams, meaning the
    // container is the row's root view. Any other parent would throw ClassCastException.
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) container.getLayoutParams();

    // Only home and tutorial change margins, by 80 pixels top and bottom respectively; other
    // entries use zero margins. Recycled rows are reset first.
    icon.setImageDrawable(null);
    icon.setPadding(0,0,0,0);
    divider.setVisibility(View.VISIBLE);
    lp.topMargin = 0;
    lp.bottomMargin = 0;
    // Changing the fields of lp does not lay the view out again, so the params are applied again
    // after each change.
    container.setLayoutParams(lp);
    // A title id that matches no branch keeps the cleared icon, so that row shows no image.
    if (item.getTitleResId() == R.string.home) {
      icon.setImageResource(R.drawable.ic_home);
      lp.topMargin = 80;
      container.setLayoutParams(lp);
    }else if (item.getTitleResId() == R.string.about_us){
      icon.setImageResource(R.drawable.ic_about_us);
    }else if (item.getTitleResId() == R.string.my_touchpoints){
      icon.setImageResource(R.drawable.ic_my_touch_points);
    }else if (item.getTitleResId() == R.string.settings){
      icon.setImageResource(R.drawable.ic_settings);
    }else if (item.getTitleResId() == R.string.Bookmarks){
      icon.setImageResource(R.drawable.ic_bookmarks);
    }else if (item.getTitleResId() == R.string.contact_us){
      icon.setImageResource(R.drawable.ic_contact_us);
    }else if (item.getTitleResId() == R.string.faq){
      icon.setImageResource(R.drawable.ic_faqs);
    }else if (item.getTitleResId() == R.string.privacy_policy_policy_of_use){
      icon.setImageResource(R.drawable.ic_privacy_policy);
    }else if (item.getTitleResId() == R.string.tutorial){
      icon.setImageResource(R.drawable.ic_tutorial);
      // The tutorial row also hides the divider and shifts its icon 20 pixels from the left.
      divider.setVisibility(View.GONE);
      lp.bottomMargin = 80;
      container.setLayoutParams(lp);
      icon.setPadding(20,0,0,0);
    }
  }

  @Override public void onClick(View v) {
    // The Integer cast relies on bind having tagged the container. The listener gets the title id,
    // the container's id and the row position.
    listener.onItemClick((Integer) v.getTag(), v.getId(), getAdapterPosition());
  }
}
