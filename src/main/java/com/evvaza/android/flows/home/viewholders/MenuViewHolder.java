/*
 * Base for drawer rows. HomeNavigationAdapter calls bind so each subclass can fill its views from
 * a MenuItem2.
 */
package com.evvaza.android.flows.home.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MenuViewHolder extends RecyclerView.ViewHolder {

  MenuViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void bind(MenuItem2 item);
}
