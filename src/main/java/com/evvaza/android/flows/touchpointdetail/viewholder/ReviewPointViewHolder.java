/*
 * Shows one evaluation criterion: its name, its score as one-decimal text, and a progress bar. The
 * bar's value and color both come from a star rating derived from the rounded score.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.EvaluationInfo;
import com.evvaza.android.flows.touchpointdetail.TouchPointAdapter;
import com.evvaza.android.flows.touchpointdetail.TouchPointItem;
import com.evvaza.android.utils.AppUtils;

public class ReviewPointViewHolder extends BaseViewHolder{
    private final TextView typeText;
    private final TextView pointText;
    private final ProgressBar progressBar;
    private final TouchPointAdapter.OnItemSelectedListener listener;

    public ReviewPointViewHolder(View itemView, TouchPointAdapter.OnItemSelectedListener listener) {
        super(itemView);
        this.listener = listener;
        typeText = itemView.findViewById(R.id.txt_type_TPD);
        pointText = itemView.findViewById(R.id.txt_rev_point_TPD);
        progressBar = itemView.findViewById(R.id.pbar_rev_value_progress_TPD);
    }

    @Override
    public void bind(TouchPointItem item) {
        // With a null item or evaluation, nothing is updated.
        if (item != null && item.getEvaluation() != null) {
            EvaluationInfo eval = item.getEvaluation();
            typeText.setText(eval.getName());
            pointText.setText(AppUtils.formatOneDecimal(eval.getScore(), 1));
            // The score is rounded before conversion, so the rating follows the score shown.
            // The label still shows the one-decimal score.
            int rating = AppUtils.toStarRating(Math.round(eval.getScore()));
            // Color and progress come from the same rating. For a score of 3.6, Math.round gives
            // 4, so the bar reflects toStarRating(4) while the label shows the one-decimal score.
            AppUtils.setProgressColor(progressBar, rating);
            progressBar.setProgress(rating);
        }
    }
}
