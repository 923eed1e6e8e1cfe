/*
 * Shows a contribution total taken from the header's timestamp value. The singular format string
 * is used when that value is exactly 1, and the plural format for any other value. The value
 * itself is the format argument.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.TouchPointItem;
import com.evvaza.android.flows.touchpointdetail.TouchPointTimestamp;
import com.evvaza.android.utils.AppUtils;

public class ContributeCountViewHolder extends BaseViewHolder {

    private final TextView countText;


    public ContributeCountViewHolder(View itemView) {
        super(itemView);
        countText = itemView.findViewById(R.id.txt_cont_total_count_TPD);

    }

    @Override
    public void bind(TouchPointItem item) {
        // A null item or header leaves the previous text in place.
        if (item != null && item.getHeader() != null) {
            TouchPointTimestamp header = item.getHeader();
            // A value of 1 picks the singular string. Values such as 0 or 7 fall to the plural
            // format.
            if (header.getTimestamp() == 1) {
                countText.setText(String.format(AppUtils.getString(R.string.tpd_str_contribute_count_single), header.getTimestamp()));
            } else {
                countText.setText(String.format(AppUtils.getString(R.string.tpd_str_contribute_count), header.getTimestamp()));
            }
        }
    }
}
