/*
 * Fills one contribution row. It shows a relative time built from the start time, the title, the
 * subtitle as the service name, and the score as both an icon and one-decimal text on the rating
 * view.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.ContentItem;
import com.evvaza.android.flows.touchpointdetail.TouchPointItem;
import com.evvaza.android.utils.AppUtils;

import customview.views.CustomTextView;

public class ServiceRatingViewHolder extends BaseViewHolder {
    private final TextView timeText;
    private final TextView descriptionText;
    private final TextView serviceNameText;
    private CustomTextView ratingText;


    public ServiceRatingViewHolder(View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.txt_cont_time_TPD);
        descriptionText = itemView.findViewById(R.id.txt_cont_desc_TPD);
        serviceNameText = itemView.findViewById(R.id.txt_service_name);
        ratingText = itemView.findViewById(R.id.txt_rating);

    }

    @Override
    public void bind(TouchPointItem item) {
        // A null item or content skips binding, so a recycled row keeps its previous values.
        if (item != null && item.getContent() != null) {
            ContentItem content = item.getContent();
            timeText.setText(AppUtils.getTimeAgo(content.getStartTime()));
            descriptionText.setText(content.getTitle());
            serviceNameText.setText(content.getSubtitle());

            // The icon helper receives the unformatted String.valueOf form of the score. The text
            // set next uses the one-decimal form.
            AppUtils.applyRatingIcon(ratingText, String.valueOf(content.getScore()));
            ratingText.setText(AppUtils.formatOneDecimal(content.getScore(), 1));
        }
    }
}
