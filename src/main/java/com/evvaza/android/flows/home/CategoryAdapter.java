/*
 * Shows a list of Sector categories as cards, each with a logo and title. The card at
 * selectedPosition gets a green background and white text, and every other card gets a white
 * background and a translucent title color. The selected index is set from outside through
 * setSelectedPosition. A card tap sends the tapped Sector to the registered listener and then
 * redraws every row. The adapter never changes selectedPosition on a tap, so whatever the listener
 * sets before returning is what the redraw paints.
 */
package com.evvaza.android.flows.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Sector> sectors;
    /**
     * Starts at 0, so the first card is drawn as selected until setSelectedPosition is called.
     * Being volatile, a write from another thread is seen by the thread that binds the rows.
     */
    private volatile int selectedPosition;
    private OnCategorySelectedListener listener;

    public CategoryAdapter(List<Sector> sectors) {
        this.sectors = sectors;
    }

    /**
     * Loads the logo with a fading image load, using evvaza_bookmark as the placeholder, and sets
     * the title text.
     */
    private void bindCategory(CategoryViewHolder holder, Sector category) {
        ImageLoader.loadUrlImageFade(holder.iconImage, category.getLogo(), R.drawable.evvaza_bookmark);
        holder.titleText.setText(category.getTitle());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        // The item view's selected state needs two things: a matching position and a non-empty
        // stored "category_id". The card colors below depend only on the position.
        String id = AppPreferences.readString("category_id");
        holder.itemView.setSelected(position == selectedPosition && id.length() > 0);
        Sector sector = sectors.get(position);

        // Both branches set the background and the text color because holders are recycled.
        // Without the else branch, a card that was once green would keep that look when rebound to
        // an unselected row.
        if (position == selectedPosition) {
            holder.cardView.setBackground(androidx.core.content.ContextCompat.getDrawable(holder.cardView.getContext(),R.drawable.green_background1));
            holder.titleText.setTextColor(Color.WHITE);

        } else {
            holder.cardView.setBackground(androidx.core.content.ContextCompat.getDrawable(holder.cardView.getContext(),R.drawable.white_background));
            holder.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(holder.cardView.getContext(),R.color.transparent_50));
        }

        bindCategory(holder, sector);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services, parent, false));
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return sectors == null ? 0 : sectors.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cardView;

        private TextView titleText;
        private ImageView iconImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.ll_category_item1);
            titleText = itemView.findViewById(R.id.tv_category_title1);
            iconImage = itemView.findViewById(R.id.img_vw_category1);
            cardView.setOnClickListener(this);
            cardView.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            // Only the card has this holder as its click listener, but the id is still checked
            // before acting.
            if (v.getId() == R.id.ll_category_item1) {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or the data changed before
                // the next layout. Returning here keeps sectors.get from using an invalid index.
                if (position == RecyclerView.NO_POSITION) return;
                titleText.setSelected(true);
                // setListener must have been called before any tap. The listener runs before
                // notifyDataSetChanged, so any selection it records shows up when all rows are
                // rebound.
                listener.onCategorySelected(sectors.get(position));
                CategoryAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(Sector sector);
    }
}
