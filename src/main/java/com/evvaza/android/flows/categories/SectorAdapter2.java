/*
 * Binds a list of sectors to grid cards showing a logo and a title, and reports the tapped card's
 * sector to one registered listener. The list is held by reference and is neither copied nor
 * changed here. A tap disables the card and marks its title selected until the holder is bound
 * again. The selected position is stored for callers and plays no part in binding.
 */
package com.evvaza.android.flows.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.ImageLoader;

import java.util.List;

public class SectorAdapter2 extends RecyclerView.Adapter<SectorAdapter2.SectorViewHolder> {

    private final List<Sector> sectors;
    private OnSectorClickListener listener;
    /**
     * Starts at 0 and changes only through setSelectedPosition; CategoriesFragment reads it to
     * mark the visible rows.
     */
    private volatile int selectedPosition;

    public SectorAdapter2(List<Sector> sectors) {
        this.sectors = sectors;
    }

    @NonNull
    @Override
    public SectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_recycler_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull SectorViewHolder holder, int position) {
        bindSector(holder, sectors.get(position));

    }


    /**
     * Every bind resets clickability and title selection, undoing a previous tap's changes on a
     * recycled holder.
     */
    private void bindSector(SectorViewHolder holder, Sector sector) {
        ImageLoader.loadUrlImageFade(holder.logo, sector.getLogo(), R.drawable.evvaza_bookmark);
        holder.title.setText(sector.getTitle());
        holder.card.setClickable(true);
        holder.title.setSelected(false);
    }

    @Override
    public int getItemCount() {
        return sectors == null ? 0 : sectors.size();
    }

    public void setOnSectorClickListener(OnSectorClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnSectorClickListener {
        void onSectorClick(Sector sector);
    }


    public class SectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView title;
        private final ImageView logo;
        private final CardView card;

        public SectorViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.ll_category_item);
            title = (TextView) itemView.findViewById(R.id.tv_category_title);
            logo = (ImageView) itemView.findViewById(R.id.img_vw_category);
            card.setOnClickListener(this);
            card.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_category_item) {
                // A holder that is being removed or not yet laid out has no adapter position, and
                // the tap is dropped. Otherwise the card stops taking taps until it is rebound,
                // and setOnSectorClickListener must already have been called for the listener call
                // to succeed.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                card.setClickable(false);
                title.setSelected(true);
                listener.onSectorClick(sectors.get(getAdapterPosition()));
            }
        }
    }

}
