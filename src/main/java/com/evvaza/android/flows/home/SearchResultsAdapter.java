/*
 * Shows search result channels as cards with a name, total and recent review counts, a
 * satisfaction percentage colored by band, distance views and a logo. Each bind reads the
 * channel's fields, the fine-location permission and the stored language. A card tap sends the
 * tapped Channel to the OnFacilityClickListener. Only the card view is wired for clicks, and the
 * list is read as given for both row count and lookup.
 */
package com.evvaza.android.flows.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ChannelViewHolder> {
    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    private final ArrayList<Channel> channels;
    private final OnFacilityClickListener listener;

    /**
     * Used for the permission check, drawables and colors on every bind.
     */
    Context context;

    public SearchResultsAdapter(Context context, ArrayList<Channel> channels, OnFacilityClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    private void bindChannelName(ChannelViewHolder holder, Channel channel){
        String facilityName = channel.getChannelName();
        holder.nameText.setText(facilityName);
    }

    /**
     * With fine location granted, both distance views are shown and their text is left as it was.
     * Without it, E_SERVICE channels hide both views, and other channels show them with "-" as the
     * distance text.
     */
    private void bindDistance(ChannelViewHolder holder, Channel channel){
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceImage.setVisibility(View.VISIBLE);
        } else{
            // The emptiness check comes first, so equals is only called on a non-empty type name.
            if (!TextUtils.isEmpty(channel.getChannelTypeName()) && channel.getChannelTypeName().equals("E_SERVICE")) {
                holder.distanceImage.setVisibility(View.GONE);
                holder.distanceText.setVisibility(View.GONE);
            }
            else {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceImage.setVisibility(View.VISIBLE);
                holder.distanceText.setText("-");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {

        Channel channel = channels.get(position);
        // A null entry returns before any view is bound.
        if (channel == null)
            return;

        bindChannelName(holder, channel);

        // Count first, then the localized label, formatted in the device locale. For example, a
        // count of 12 gives "12" followed by the reviews label.
        holder.reviewsText.setText(String.format(Locale.getDefault(),"%s %s", channel.getTotalEvaluationCount(), AppUtils.getString2(R.string.reviewss)));
        holder.recentReviewsText.setText(String.format(Locale.getDefault(),"%s %s", channel.getSelectedEvaluationCount(), AppUtils.getString2(R.string.total_evaluations_in_past_3_months)));

        // Bind distance from user
        bindDistance(holder, channel);

        // Only Arabic swaps the rating background. Other languages keep the drawable from the
        // layout.
        if (AppPreferences.getLanguage().equals("ar")) {
            holder.ratingText.setBackground(context.getDrawable(R.drawable.facility_rating_green_arabic));
        }

        // Percentages are banded as follows: above 0 up to 50 is red, above 50 up to 75 is yellow,
        // above 75 up to 85 is light green, and above 85 is dark green. A negative value shows the
        // R.string.is text in gray. Exactly 0, and NaN (which fails every comparison), land in the
        // final else and show red "0%". For example, 72.456 is shown as "72.46%" in yellow.
        if (channel.getCsat()!=null){
            Double csat = channel.getCsat();
            if (csat > 0 && csat <=50){
                // Locale.US keeps a dot as the decimal separator on any device locale.
                holder.ratingText.setText(String.format(Locale.US,"%.2f",csat)+ "%");
                // SRC_ATOP tints only the drawn pixels of the background, so its shape stays and
                // only its color changes.
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
            } else if (csat > 50 && csat <=75){
                holder.ratingText.setText(String.format(Locale.US,"%.2f",csat)+ "%");
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow_F6A617), PorterDuff.Mode.SRC_ATOP);

            } else if (csat > 75 && csat <=85){
                holder.ratingText.setText(String.format(Locale.US,"%.2f",csat)+ "%");
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.green_8EC588), PorterDuff.Mode.SRC_ATOP);

            } else if (csat > 85){
                holder.ratingText.setText(String.format(Locale.US,"%.2f",csat)+ "%");
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.green_047161), PorterDuff.Mode.SRC_ATOP);

            } else if (csat < 0) {
                holder.ratingText.setText(R.string.is);
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
                holder.ratingText.setText("0%");
            }
        } else {
            // A missing csat is shown the same way as a csat of exactly 0.
            holder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
            holder.ratingText.setText("0%");
        }


        // This runs after bindDistance, so for E_SERVICE channels the distance views end up hidden
        // whatever the permission result.
        if (!TextUtils.isEmpty(channel.getChannelTypeName()) && channel.getChannelTypeName().equals("E_SERVICE")) {
            // Bind avatar
            ImageLoader.loadUrlImageFade(holder.logoImage, channel.getLogo(), R.drawable.evvaza_bookmark);
            holder.googleRatingText.setVisibility(View.GONE);
            holder.distanceImage.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.WRAP_CONTENT,(int) LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 0, 30, 0);
        } else {

            // Both branches load the logo with evvaza_bookmark as the placeholder.
            ImageLoader.loadUrlImageFade(holder.logoImage, channel.getLogo(), R.drawable.evvaza_bookmark);

        }

    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_view_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; onBindViewHolder skips them.
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView reviewsText;
        private final TextView recentReviewsText;
        private final TextView distanceText;
        private final TextView ratingText;
        private final TextView googleRatingText;
        private final ImageView distanceImage;
        private final CardView cardView;
        private final TextView nameText;
        private final ImageView logoImage;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.search_item_card_view);
            // Only the card is wired to onClick, so taps elsewhere in the row are not reported.
            cardView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.tv_facility_name);
            reviewsText = itemView.findViewById(R.id.tv_facility_review);
            recentReviewsText = itemView.findViewById(R.id.tv_facility_review_recent);
            distanceText = itemView.findViewById(R.id.tv_facility_distance);
            ratingText = itemView.findViewById(R.id.tv_community_rating);
            googleRatingText = itemView.findViewById(R.id.tv_google_rating);
            logoImage = itemView.findViewById(R.id.bookmark_img);
            distanceImage = itemView.findViewById(R.id.distance_image);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_item_card_view) {
                // The tapped channel is looked up by getAdapterPosition() only while the list is non-empty
                // and the position is known.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && AppUtils.isNotEmpty(channels)) {
                    listener.onFacilityClick(channels.get(position));
                }
            }
        }
    }

    public interface OnFacilityClickListener {
        void onFacilityClick(Channel channel);
    }
}
