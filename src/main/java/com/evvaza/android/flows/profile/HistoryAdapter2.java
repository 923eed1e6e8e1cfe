/*
 * Turns a flat list of ContentByDate rows into RecyclerView rows: a row with no content is a month
 * header, and every other row is a card for one evaluated channel. The list is shared by reference
 * with the fragment that builds it. onBindViewHolder passes each row to bindDate, which shows
 * either the header label or the card and hands card rows on to bindContent and
 * bindContentDetails. Tapping a card reads the row's current position and stores a service type in
 * AppPreferences. It then packs the channel into a Bundle and navigates the hosting BaseActivity
 * to a touch point detail fragment.
 */
package com.evvaza.android.flows.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.response.ContentByDate;
import com.evvaza.android.models.response.profile.Content;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"SetTextI18n"})
class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.DateViewHolder> {
    // Used to resolve the evaluations-count string for card rows.
    Context context;
    // Held by reference, not copied, so rows the owner adds or clears show up here once the owner
    // calls notifyDataSetChanged.
    private final ArrayList<ContentByDate> dates;

    public HistoryAdapter2(Context context, ArrayList<ContentByDate> dates) {
        this.dates = dates;
        this.context = context;
    }

    // Maps a month number from 1 to 12 to a name: the "ar" table when the stored app language is
    // "ar", English otherwise. For example, 3 gives "March" in English.
    private String monthName(long num) {
        if (AppPreferences.getLanguage().equals("ar")) {
            String arabicString;

            if (num == 1) {
                arabicString = "يناير";
                return arabicString;
            } else if (num == 2) {
                arabicString = "فبراير";
                return arabicString;
            } else if (num == 3) {
                arabicString = "مارس";
                return arabicString;
            } else if (num == 4) {
                arabicString = "إبريل";
                return arabicString;
            } else if (num == 5) {
                arabicString = "مايو";
                return arabicString;
            } else if (num == 6) {
                arabicString = "يونيو";
                return arabicString;
            } else if (num == 7) {
                arabicString = "يوليو";
                return arabicString;
            } else if (num == 8) {
                arabicString = "أغسطس";
                return arabicString;
            } else if (num == 9) {
                arabicString = "سبتمبر";
                return arabicString;
            } else if (num == 10) {
                arabicString = "أكتوبر";
                return arabicString;
            } else if (num == 11) {
                arabicString = "نوفمبر";
                return arabicString;
            } else if (num == 12) {
                arabicString = "ديسمبر";
                return arabicString;
            }

        } else {
            if (num == 1) {
                return "January";
            } else if (num == 2) {
                return "February";
            } else if (num == 3) {
                return "March";
            } else if (num == 4) {
                return "April";
            } else if (num == 5) {
                return "May";
            } else if (num == 6) {
                return "June";
            } else if (num == 7) {
                return "July";
            } else if (num == 8) {
                return "August";
            } else if (num == 9) {
                return "September";
            } else if (num == 10) {
                return "October";
            } else if (num == 11) {
                return "November";
            } else if (num == 12) {
                return "December";
            }
        }
        // Reached in either language for 0, negatives or anything above 12, so a header with such
        // a month shows only a space and the year.
        return "";
    }

    // Header and card live in one layout, so each bind sets both visibilities explicitly.
    // Otherwise a recycled holder would keep the previous row's visibility.
    private void bindDate(DateViewHolder holder, ContentByDate date) {
        // an item without content is a month header row
        if (date.getContent() == null) {
            holder.dateLabel.setVisibility(View.VISIBLE);
            // The header text is the month name, a space and the year, e.g. month 3 gives "March "
            // followed by the year number.
            holder.dateLabel.setText(monthName(date.getMonth()) + " " + date.getYear());
            holder.card.setVisibility(View.GONE);
        } else {
            holder.dateLabel.setVisibility(View.GONE);
            holder.card.setVisibility(View.VISIBLE);
            bindContent(holder, date.getContent());
        }
    }

    private void bindContent(DateViewHolder holder, Content content) {
        // Card rows whose content has no channel are skipped by this bind.
        final Channel channel = content.getChannel();
        if (channel != null)
            bindContentDetails(holder, content, channel);
    }

    private void bindContentDetails(DateViewHolder holder, Content content, Channel channel) {
        holder.facilityName.setText(channel.getChannelName());
        // The count is put into the number_of_evaluations format string through Context.getString
        // with format arguments.
        holder.reviewText.setText(context.getString(R.string.number_of_evaluations, content.getChannelEvaluationsCount()));
        // The rating is shown out of 5, using the rate's own string form.
        holder.ratingText.setText(content.getRate() + "/5");
        Locale locale;
        // The formatter locale follows the stored app language: "ar" gives an "ar" locale and
        // anything else English, so the month name below is localised.
        if (AppPreferences.getLanguage().equals("ar"))
            locale = new Locale("ar");
        else locale = new Locale("en");
        SimpleDateFormat format = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat format2 = new SimpleDateFormat("dd", locale);
        SimpleDateFormat format3 = new SimpleDateFormat("MMMM", locale);
        // AppUtils turns the evaluation date string into epoch millis, which is then split into
        // year, day of month and full month name.
        Date date = new Date(AppUtils.parseDateToMillis(content.getEvaluationDate()));
        long year = Long.parseLong(format.format(date));
        // Parsing the two-digit day as a number drops a leading zero, so "05" is shown as "5".
        long day = Long.parseLong(format2.format(date));
        String month = format3.format(date);
        holder.dayText.setText(String.format(Long.toString(day)));

        // The second date line joins the full month name and the year, e.g. "March" and the year
        // number.
        holder.yearText.setText(String.format(month + " " + year));
        // AppUtils picks the rating background from the rate's string form.
        AppUtils.setRatingBackground(holder.ratingText, String.valueOf(content.getRate()));
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder dateViewHolder, int position) {
        // Rows are read by position straight from the shared list; a null entry is not bound.
        final ContentByDate contentByDate = this.dates.get(position);
        if (contentByDate != null)
            bindDate(dateViewHolder, contentByDate);
    }

    @Override
    @NonNull
    public DateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed so layout params resolve.
        return new DateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_date_item_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Counts header rows and card rows together.
        return this.dates.size();
    }

    // Holds one row's views, looked up once per holder, and handles clicks on the card.
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateLabel;
        private final CardView card;
        private final TextView facilityName;
        private final TextView reviewText;
        private final TextView ratingText;
        private final TextView dayText;
        private final TextView yearText;

        public DateViewHolder(View view) {
            super(view);
            dateLabel = view.findViewById(R.id.lbl_date);
            card = view.findViewById(R.id.search_item_card_view);
            facilityName = view.findViewById(R.id.tv_facility_name);
            reviewText = view.findViewById(R.id.tv_facility_review);
            ratingText = view.findViewById(R.id.tv_community_rating);
            dayText = view.findViewById(R.id.tv_day);
            yearText = view.findViewById(R.id.tv_year);
            // The listener is set once per holder, so the position has to be read when the click
            // happens, not when the holder is built.
            card.setOnClickListener(v -> openTouchPointDetail(v));
        }

        private void openTouchPointDetail(View view) {
            // NO_POSITION means the holder is no longer tied to a list position, for example after
            // removal or while layout is pending, so the click is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // Header rows have null content, and rows without a channel carry nothing to open, so
            // both stop here.
            Content touchPoint = dates.get(position).getContent();
            if (touchPoint == null || touchPoint.getChannel() == null)
                return;

            Bundle b = new Bundle();
            // Category type 1 selects "E_SERVICE"; null or any other value selects
            // "SERVICE_CENTER". The choice is stored globally before the detail screen opens.
            if (touchPoint.getChannel().getChannelCategoryType() != null
                    && touchPoint.getChannel().getChannelCategoryType() == 1)
                AppPreferences.setServiceType("E_SERVICE");
            else AppPreferences.setServiceType("SERVICE_CENTER");
            // Arguments for the detail fragment: both ids as strings, the channel name, CSAT as a
            // double and the total evaluation count.
            b.putString("touchPointId", touchPoint.getChannel().getId().toString());
            b.putString("ministryId", touchPoint.getChannel().getSectorChannelId().toString());

            b.putString("serviceName", touchPoint.getChannel().getChannelName());
            b.putDouble("serviceRate", touchPoint.getChannel().getCsat());
            b.putInt("evaluationsCount", touchPoint.getChannel().getTotalEvaluationCount());
            BaseFragment fragment = TouchPointDetailFragment.newInstance();
            fragment.setArguments(b);
            // the row was inflated with the parent's context, the screen's activity: it opens the
            // detail as home does (the profile screen as a screen of its own)
            ((BaseActivity) view.getContext()).navigateTo("touch_point_detail", fragment, null);
        }
    }
}
