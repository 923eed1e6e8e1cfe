/*
 * Binds evaluation history entries to card rows. Each Content is shown through its service center,
 * or through its e-service when there is no service center. A row gets the title in the app
 * language, the evaluation's service type, the average rating, and the day and year of the
 * evaluation's modified time. The constructor reads the last known location from Realm once, and
 * card clicks report the adapter position to the IndexListener.
 */
package com.evvaza.android.flows.profile;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.profile.Content;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private List<Content> contents;
    private IndexListener listener;
    private LastKnownLocation userLocationHelper;
    private Location lastLocation;

    /**
     * The list is kept by reference; Realm is open only for the location query, and lastLocation
     * stays null when no location is stored or its latitude is NaN.
     */
    public HistoryAdapter(List<Content> itemModels, IndexListener listener) {
        this.contents = itemModels;
        this.listener = listener;
        Realm realm = Realm.getDefaultInstance();
        userLocationHelper = realm.where(LastKnownLocation.class).findFirst();
        if (userLocationHelper != null && !userLocationHelper.getLatitude().isNaN()) {
            lastLocation = new Location("location end");
            lastLocation.setLatitude(userLocationHelper.getLatitude());
            lastLocation.setLongitude(userLocationHelper.getLongitude());
        }
        realm.close();
    }
    private void bindContent(HistoryViewHolder holder, Content content) {
        // The service center wins when both are set; when both are null, nothing is written to the
        // holder.
        TouchPoint touchPoint = content.getServiceCenter() != null ?
                content.getServiceCenter() : content.getEservice();
        if (touchPoint != null) {
            bindTouchPoint(holder, content, touchPoint);
        }
    }

    private void bindTouchPoint(HistoryViewHolder holder, Content content, TouchPoint touchPoint) {
        // name
        if (AppPreferences.getLanguage().equals("ar")) {
            // A null title becomes an empty string; otherwise outer whitespace is trimmed, so "
            // Centre " shows as "Centre".
            holder.nameText.setText(touchPoint.getArabicInfo().getTitle() != null ? touchPoint.getArabicInfo().getTitle().trim() : "");
        } else {
            holder.nameText.setText(touchPoint.getEnglishInfo().getTitle() != null ? touchPoint.getEnglishInfo().getTitle().trim() : "");
        }
        holder.serviceTypeText.setText(content.getEvaluation().getServiceTypeInfo().getTitle());
        holder.ratingText.setText(AppUtils.formatOneDecimal(touchPoint.getAverageRating(), 1) + "/5");
        // Locale.ENGLISH keeps the digits ASCII so Long.parseLong can read them; the modified
        // value is taken as epoch milliseconds and formatted in the default time zone.
        DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        DateFormat dateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        Date date = new Date(content.getEvaluation().getModifiedDate());
        long yearLong = Long.parseLong(yearFormat.format(date));
        // Parsing drops the leading zero that "dd" produces, so day 05 is shown as 5.
        long dateDigit = Long.parseLong(dateFormat.format(date));
        holder.dayText.setText(dateDigit + "");
        holder.yearText.setText(yearLong + "");
        AppUtils.setRatingBackground(holder.ratingText, String.valueOf(touchPoint.getAverageRating()));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        Content content = contents.get(position);
        // A null entry leaves the holder as it was.
        if (content != null) {
            bindContent(holder, content);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.history_item_row, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView nameText;
        private TextView serviceTypeText;
        private TextView ratingText;
        private TextView dayText;
        private TextView yearText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.search_item_card_view);
            nameText = itemView.findViewById(R.id.tv_facility_name);
            serviceTypeText = itemView.findViewById(R.id.tv_facility_review);
            ratingText = itemView.findViewById(R.id.tv_community_rating);
            dayText = itemView.findViewById(R.id.tv_day);
            yearText = itemView.findViewById(R.id.tv_year);

            cardView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
