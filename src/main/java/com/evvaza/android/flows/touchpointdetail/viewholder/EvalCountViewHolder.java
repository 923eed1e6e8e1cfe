/*
 * Shows how many evaluations a touch point has. It picks one of three strings: a fixed one for a
 * count of 1, a fixed one for 2, and a format string with the count inserted as text for every
 * other count.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.TouchPointAdapter;
import com.evvaza.android.flows.touchpointdetail.TouchPointCounter;
import com.evvaza.android.flows.touchpointdetail.TouchPointItem;
import com.evvaza.android.utils.AppUtils;

public class EvalCountViewHolder extends BaseViewHolder {
    private static final String TAG = "e";
    private final TextView countText;


    public EvalCountViewHolder(View itemView, TouchPointAdapter.OnItemSelectedListener listener) {
        super(itemView);
        countText = itemView.findViewById(R.id.txt_eval_total_count_TPD);
    }

    @Override
    public void bind(TouchPointItem item) {
        // A null item or counter leaves the previous text unchanged.
        if (item != null && item.getCounter() != null) {
            TouchPointCounter counter = item.getCounter();
            // Counts 1 and 2 use fixed strings with no number. A count of 0 or 5 reaches the last
            // branch, where String.valueOf turns 5 into "5" for the format.
            if (counter.getCount() == 1) {
                countText.setText(AppUtils.getString(R.string.tpd_str_eval_count_single));
            } else if (counter.getCount() == 2) {
                countText.setText(AppUtils.getString(R.string.tpd_str_eval_count_two));
            } else {
                countText.setText(String.format(AppUtils.getString(R.string.tpd_str_eval_count), String.valueOf(counter.getCount())));
            }
        }
    }
}
