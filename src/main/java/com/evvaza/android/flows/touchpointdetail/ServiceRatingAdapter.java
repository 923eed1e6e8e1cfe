/*
 * Lists channel services as cards, each showing the service title and a satisfaction percentage on
 * a badge tinted by band. The constructor copies the given services into the adapter's own list
 * and keeps the context used to resolve colours. Tapping a card passes the matching ChannelService
 * to the OnServiceSelectedListener and then rebinds every row.
 */
package com.evvaza.android.flows.touchpointdetail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceRatingAdapter extends RecyclerView.Adapter<ServiceRatingAdapter.ServiceViewHolder> {
    /**
     * Filled once by the constructor with a copy of the caller's entries; later changes to the
     * caller's list do not show here.
     */
    private ArrayList<ChannelService> services = new ArrayList<>();
    Context context;

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_evalute_card, viewGroup, false);
        return new ServiceViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder viewHolder, int position) {
        Gson gson = new Gson();
        gson.toJson(services.get(position));
        // Bands by csat: above 0 up to 50 is red, above 50 up to 75 yellow, above 75 up to 85 one
        // green, and above 85 the other green. Each is shown with one decimal and a percent sign,
        // while 0 or below shows the R.string.is text on gray. For example 80.0 lands in the third
        // band and reads 80.0%.
        if (services.get(position).csat != null) {
            if (services.get(position).csat > 0.0 && services.get(position).csat <= 50.0) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                viewHolder.ratingText.setText(String.format(Locale.US, "%.1f", services.get(position).csat) + "%");
                viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);

            } else if (services.get(position).csat > 50.0 && services.get(position).csat <= 75.0) {
                viewHolder.ratingText.setText(String.format(Locale.US, "%.1f", services.get(position).csat) + "%");
                viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.yellow_F6A617), PorterDuff.Mode.SRC_ATOP);

            } else if (services.get(position).csat > 75.0 && services.get(position).csat <= 85.0) {
                viewHolder.ratingText.setText(String.format(Locale.US, "%.1f", services.get(position).csat) + "%");
                viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.green_8EC588), PorterDuff.Mode.SRC_ATOP);

            } else if (services.get(position).csat > 85.0) {
                viewHolder.ratingText.setText(String.format(Locale.US, "%.1f", services.get(position).csat) + "%");
                viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.green_047161), PorterDuff.Mode.SRC_ATOP);

            } else if (services.get(position).csat <= 0.0) {
                viewHolder.ratingText.setText(R.string.is);
                viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // A missing csat is shown as 0% on the red tint, unlike a zero csat, which takes the
            // gray branch.
            viewHolder.ratingText.getBackground().setColorFilter(context.getResources().getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP);
            viewHolder.ratingText.setText("0%");
        }
        viewHolder.serviceName.setText(services.get(position).getTitle());
    }

    public interface OnServiceSelectedListener {
        void onServiceSelected(ChannelService service);
    }

    private OnServiceSelectedListener listener;

    ServiceRatingAdapter(List<ChannelService> services, Context context) {
        // addAll throws on a null list, so callers must pass a list, even an empty one.
        this.services.addAll(services);
        this.context = context;
    }

    /**
     * Must be called before any card is tapped, since onClick calls the listener without a null
     * check.
     */
    void setListener(OnServiceSelectedListener listener) {
        this.listener = listener;
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView serviceName;
        private CardView card;
        private TextView ratingText;

        ServiceViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.tv_service_name);
            card = (CardView) itemView.findViewById(R.id.layout_service);
            ratingText = (TextView) itemView.findViewById(R.id.tv_community_rating);
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_service:
                    // NO_POSITION occurs while the adapter is mid-update; the tap is ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    for (ChannelService service : services) {
                    }
                    listener.onServiceSelected(services.get(getAdapterPosition()));
                    // Rebinds every row after the callback, so any state the listener changes is
                    // redrawn.
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
