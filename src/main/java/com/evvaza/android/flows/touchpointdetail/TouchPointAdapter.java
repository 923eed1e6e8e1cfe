/*
 * Renders a mixed list of TouchPointItem rows, picking a layout and view holder for each row from
 * the item's viewType. getItemViewType reads that tag, onCreateViewHolder turns it into the
 * matching holder, and onBindViewHolder hands the whole item to the holder's bind. The
 * item-selection listener goes to the evaluation and evaluation-header holders, and the address
 * callback goes to the address holder.
 */
package com.evvaza.android.flows.touchpointdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.viewholder.AddressViewHolder;
import com.evvaza.android.flows.touchpointdetail.viewholder.BaseViewHolder;
import com.evvaza.android.flows.touchpointdetail.viewholder.ContributeCountViewHolder;
import com.evvaza.android.flows.touchpointdetail.viewholder.EvalCountViewHolder;
import com.evvaza.android.flows.touchpointdetail.viewholder.ReviewPointViewHolder;
import com.evvaza.android.flows.touchpointdetail.viewholder.ServiceRatingViewHolder;

import java.util.ArrayList;

public class TouchPointAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<TouchPointItem> items;
    private OnItemSelectedListener listener;
    private AddressViewHolder.AddressListener viewHolderCallback;

    public TouchPointAdapter(ArrayList<TouchPointItem> items,
                             OnItemSelectedListener listener,
                             AddressViewHolder.AddressListener viewHolderCallback) {
        this.listener = listener;
        // Keeps the caller's list itself rather than a copy, so edits to it show once the adapter
        // is notified.
        this.items = items;
        this.viewHolderCallback = viewHolderCallback;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TouchPointItem.ViewType.EVALUATION: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_eval_touch_pointer, parent, false);
                return new ReviewPointViewHolder(view, listener);
            }
            case TouchPointItem.ViewType.EVALUATION_HEADER: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_eval_header_touch_point, parent, false);
                return new EvalCountViewHolder(view, listener);
            }
            case TouchPointItem.ViewType.CONTENT_HEADER:
                return new ContributeCountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cont_header_touch_point, parent, false));
            case TouchPointItem.ViewType.CONTENT:
                return new ServiceRatingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cont_touch_point, parent, false));
            // Covers ADDRESS and any unknown type alike, so an unrecognised viewType still gets an
            // address row.
            default:
                return new AddressViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_address_touch_point, parent, false), viewHolderCallback);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks getItemViewType or
        // onBindViewHolder for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one of the TouchPointItem.ViewType constants, which the item's constructor
        // fixes.
        return items.get(position).viewType;
    }

    public interface OnItemSelectedListener {
        /**
         * Receives an int id chosen by the view holders that were given this listener.
         */
        void onItemSelected(int selectedId);
    }
}
