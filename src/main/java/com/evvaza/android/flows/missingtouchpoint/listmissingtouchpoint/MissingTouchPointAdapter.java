/*
 * Binds service-center entries to card rows that show a title, an address and a colored status
 * dot. It keeps a reference to the list passed to its constructor and reads rows straight from it,
 * so callers change the rows by editing that list and calling notifyDataSetChanged. When a
 * listener is given, each card forwards taps and long presses to it as adapter positions through
 * ItemActionListener. With a null listener the cards get no click handlers.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;

import java.util.List;

public class MissingTouchPointAdapter extends RecyclerView.Adapter<MissingTouchPointAdapter.TouchPointViewHolder> {

    private List<MissingServiceCenter> serviceCenters;
    private Context context;
    private ItemActionListener listener;

    public MissingTouchPointAdapter(List<MissingServiceCenter> serviceCenters, Context context,
                                    ItemActionListener listener) {
        this.serviceCenters = serviceCenters;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return serviceCenters == null ? 0 : serviceCenters.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TouchPointViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(context)
                .inflate(R.layout.my_touchpoint_row, parent, false);

        return new TouchPointViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TouchPointViewHolder holder, int position) {

        // A null entry is skipped, so its holder's views keep whatever text and icon they held
        // before.
        MissingServiceCenter serviceCenter = serviceCenters.get(position);

        if (serviceCenter != null) {

            holder.titleText.setText(serviceCenter.getServiceCenterTitle());
            holder.addressText.setText(serviceCenter.getAddress());
            setStatusIcon(holder, serviceCenter.getServiceCenterStatus());

        }

    }

    /**
     * A Java switch on a null String throws NullPointerException, so every bound entry needs a
     * status. Any status other than the three listed leaves the image as it was, which for a
     * recycled row is the dot set for its earlier item.
     */
    private void setStatusIcon(TouchPointViewHolder holder, String serviceCenterStatus) {
        switch (serviceCenterStatus) {
            case "PENDING": {
                holder.statusIcon.setImageResource(R.drawable.bg_yellow_dot);
                break;
            }
            case "APPROVED": {
                holder.statusIcon.setImageResource(R.drawable.bg_soft_green_dot);
                break;
            }
            case "REJECTED": {
                holder.statusIcon.setImageResource(R.drawable.bg_coral_pink_dot);
                break;
            }
            default: {
                break;
            }
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class TouchPointViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,
            View.OnClickListener {
        private TextView titleText;
        private TextView addressText;
        private ImageView statusIcon;
        private CardView cardView;

        public TouchPointViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.txt_name_touchpoint);
            addressText = v.findViewById(R.id.txt_address_touchpoint);
            statusIcon = v.findViewById(R.id.img_status_type_touchpoint);

            cardView = v.findViewById(R.id.card_view_touchpoint);

            // Handlers are attached only when a listener exists, which is why onClick and
            // onLongClick can call the listener without checking for null.
            if (MissingTouchPointAdapter.this.listener != null) {
                cardView.setOnClickListener(this);
                cardView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and that value is passed on to the listener as is.
            MissingTouchPointAdapter.this.listener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            MissingTouchPointAdapter.this.listener.onItemLongClick(getAdapterPosition());
            // consume the long press so the click action does not also fire
            return true;
        }
    }

    /**
     * Both callbacks receive an index into the same list the adapter was built with, so the
     * listener can look the entry up in its own copy of that list.
     */
    public interface ItemActionListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
