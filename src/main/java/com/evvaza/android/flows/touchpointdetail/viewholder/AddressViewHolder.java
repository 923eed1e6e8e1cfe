/*
 * Binds the address block of a touch point item. The address row and the directions button are
 * shown or hidden together, depending on whether an address line exists. The phone row is shown or
 * hidden depending on whether a phone number exists. Taps on the phone text and the directions
 * button go to the AddressListener passed to the constructor.
 */
package com.evvaza.android.flows.touchpointdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.AddressInfo;
import com.evvaza.android.flows.touchpointdetail.TouchPointItem;

public class AddressViewHolder extends BaseViewHolder {
    private final TextView addressText;
    private final TextView phoneText;
    private final LinearLayout phoneLayout;
    private final LinearLayout middleLayout;

    private ImageView directionsButton;
    private AddressListener listener;

    public AddressViewHolder(View itemView, AddressListener listener) {
        super(itemView);
        this.listener = listener;
        addressText = itemView.findViewById(R.id.txt_address_TPD);
        phoneText = itemView.findViewById(R.id.txt_phone_TPD);
        directionsButton = itemView.findViewById(R.id.img_directions_TPD);
        phoneLayout = itemView.findViewById(R.id.linear_phone_TPD);
        middleLayout = itemView.findViewById(R.id.linear_middle);

        phoneText.setOnClickListener(v -> this.listener.onCallClicked());
        directionsButton.setOnClickListener(v -> this.listener.onDirectionsClicked());
    }

    @Override
    public void bind(TouchPointItem item) {
        // A null item or null address returns without touching any view, so a recycled holder
        // keeps whatever the previous bind set.
        if (item != null && item.getAddress() != null) {
            AddressInfo address = item.getAddress();
            // TextUtils.isEmpty is true for both null and "". In that case the row is hidden but
            // addressText keeps its old text.
            if (!TextUtils.isEmpty(address.getAddressLine())) {
                middleLayout.setVisibility(View.VISIBLE);
                directionsButton.setVisibility(View.VISIBLE);
                addressText.setText(address.getAddressLine());
            } else {
                middleLayout.setVisibility(View.GONE);
                directionsButton.setVisibility(View.GONE);
            }

            // Uses the same empty rule: a null or "" phone hides the whole phone row, and
            // phoneText keeps its old text.
            if (TextUtils.isEmpty(address.getPhone())) {
                phoneLayout.setVisibility(View.GONE);
            } else {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneText.setText(address.getPhone());
            }
        }
    }

    public interface AddressListener {
        void onCallClicked();

        void onDirectionsClicked();
    }
}
