/*
 * Common parent of the touch point detail holders, so an adapter can call bind with one
 * TouchPointItem on any of them.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.flows.touchpointdetail.TouchPointItem;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TouchPointItem item);
}
