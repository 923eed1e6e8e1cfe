/*
 * RecyclerView adapter that binds each Sector's logo and title into a card and reports card taps
 * to one OnSectorClickListener. It keeps the list it was given rather than a copy, so the item
 * count and the lookup on each tap follow that list by position. A null list shows no items.
 */
package com.evvaza.android.flows.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.ImageLoader;

import customview.views.CustomTextView;

import java.util.List;

public class SectorAdapter extends RecyclerView.Adapter<SectorAdapter.SectorViewHolder> {

    private OnSectorClickListener clickListener;
    private final List<Sector> sectors;

    public SectorAdapter(List<Sector> sectors) {
        this.sectors = sectors;
    }

    public interface OnSectorClickListener {
        void onSectorSelected(final Sector sector);
    }

    /**
     * Runs on every bind, so a recycled holder has its image and title replaced rather than kept.
     */
    private void bindSector(SectorViewHolder holder, Sector eServices) {
        ImageLoader.loadUrlImageFade(holder.logoView, eServices.getLogo(), R.drawable.evvaza_bookmark);
        holder.titleView.setText(eServices.getTitle());
    }

    @Override
    public void onBindViewHolder(@NonNull SectorViewHolder holder, int position) {
        bindSector(holder, sectors.get(position));
    }

    @Override
    @NonNull
    public SectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_recycler_eservise_layout,
                parent,
                false);
        return new SectorViewHolder(view);
    }

    public class SectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CustomTextView titleView;
        private final ImageView logoView;

        public SectorViewHolder(View itemView) {
            super(itemView);
            CardView card = itemView.findViewById(R.id.ll_category_item);
            titleView = itemView.findViewById(R.id.tv_category_title);
            logoView = itemView.findViewById(R.id.img_vw_category);
            // Only the card is given the click listener, so the holder itself reports taps only
            // from the card.
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_category_item:
                    // Skips taps while the item has no adapter position, so sectors.get is never
                    // called with NO_POSITION, which is -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // clickListener must be set before the first tap. showSectors sets it right
                    // after it builds each adapter.
                    clickListener.onSectorSelected(sectors.get(getAdapterPosition()));
                    break;
            }
        }
    }

    public void setOnSectorClickListener(OnSectorClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return sectors == null ? 0 : sectors.size();
    }
}
