/*
 * Binds favourite entries to card rows. The constructor keeps the caller's favourites list by
 * reference and reads the last known location from Realm once. onBindViewHolder fills a row from
 * the entry's channel, or clears it when the channel is null, and each card click reports the
 * holder's adapter position to the IndexListener. The owning fragment changes the list and calls
 * notifyDataSetChanged, and getItemCount reads the list's current size.
 */
package com.evvaza.android.flows.profile;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder> {

    /**
     * Rows show whatever the owning fragment has put into this list at bind time.
     */
    private final ArrayList<FavouritesApiResponse> favourites;
    private IndexListener listener;
    private LastKnownLocation userLocationHelper;
    private Location lastLocation;

    public FavouritesAdapter(ArrayList<TouchPoint> touchPoints, IndexListener listener, ArrayList<FavouritesApiResponse> favourites) {
        this.favourites = favourites;
        this.listener = listener;
        // Realm is opened only for this one query and closed before the constructor returns;
        // lastLocation stays null when no location is stored or its latitude is NaN.
        Realm realm = Realm.getDefaultInstance();
        userLocationHelper = realm.where(LastKnownLocation.class).findFirst();
        if (userLocationHelper != null && !userLocationHelper.getLatitude().isNaN()) {
            lastLocation = new Location("location end");
            lastLocation.setLatitude(userLocationHelper.getLatitude());
            lastLocation.setLongitude(userLocationHelper.getLongitude());
        }
        realm.close();
    }

    private void bindChannel(Channel touchPoint, FavouriteViewHolder holder) {
        // name
        if (AppPreferences.getLanguage().equals("ar")) {
            holder.nameText.setText(touchPoint.getChannelName());
            holder.googleRatingText.setBackground(AppUtils.getDrawable2(R.drawable.google_rating_rounded_bg));
        } else {
            holder.nameText.setText(touchPoint.getChannelName());
        }
        // Locale.US forces a dot separator and one decimal place, so an average of 3.46 shows as
        // 3.5/5 in every app language.
        holder.ratingText.setText(String.format(Locale.US, "%.1f", touchPoint.averageRating) + "/5");
        // The count and the localised review word are joined by a space, so 12 gives "12" followed
        // by a space and that word.
        holder.reviewText.setText(String.format(Locale.getDefault(), "%s %s", touchPoint.getTotalEvaluationCount(), AppUtils.getString2(R.string.review)));
        ImageLoader.loadUrlImageFade(holder.bookmarkImage, touchPoint.getLogo(), R.drawable.evvaza_bookmark);
        AppUtils.setFacilityRatingBackground(holder.ratingText, String.valueOf(touchPoint.averageRating));

        // The star goes in the end slot of the relative drawables, which is index 2 of
        // getCompoundDrawablesRelative (start, top, end, bottom), so the next call tints that star
        // white.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.ratingText,
                null, null, ContextCompat.getDrawable(holder.ratingText.getContext(), R.drawable.ic_star_button), null);
        DrawableCompat.setTint(holder.ratingText.getCompoundDrawablesRelative()[2],
                ContextCompat.getColor(holder.ratingText.getContext(), R.color.white));
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteViewHolder holder, int position) {
        Channel touchPoint = favourites.get(position).channel;
        // A row whose channel is null has its text cleared and shows the placeholder image.
        if (touchPoint != null) {
            bindChannel(touchPoint, holder);
        } else {
            holder.nameText.setText("");
            holder.ratingText.setText("");
            holder.reviewText.setText("");
            holder.bookmarkImage.setImageResource(R.drawable.evvaza_bookmark);
        }
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FavouriteViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.favourite_item_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView nameText;
        private TextView reviewText;
        private TextView ratingText;
        private TextView googleRatingText;
        private ImageView bookmarkImage;
        private ImageView reviewImage;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.search_item_card_view);
            nameText = itemView.findViewById(R.id.tv_facility_name);
            reviewText = itemView.findViewById(R.id.tv_facility_review);
            ratingText = itemView.findViewById(R.id.tv_community_rating);
            googleRatingText = itemView.findViewById(R.id.tv_google_rating);
            bookmarkImage = itemView.findViewById(R.id.bookmark_img);
            reviewImage = itemView.findViewById(R.id.review_image);

            // The position is read at click time, so it can be NO_POSITION while the list is being
            // rebuilt; the listener has to reject it.
            cardView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            listener.onItemSelected(getAdapterPosition());
        }
    }

}
