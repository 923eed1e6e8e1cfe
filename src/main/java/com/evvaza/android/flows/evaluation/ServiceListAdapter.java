/*
 * Lists evaluation services in a RecyclerView and allows at most one selection at a time. A row
 * tap clears the selected flag on every service, marks the tapped one and reports it to the
 * listener. It then rebinds all rows so the check icon, color and text size follow the selected
 * flag. The flags are stored on the service objects themselves.
 */
package com.evvaza.android.flows.evaluation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder>  {

    private ArrayList<EvaluationService> services = new ArrayList<>();
    private OnServiceSelectedListener selectionListener;

    /**
     * Copies the references into its own list, so later changes to the caller's list are not seen.
     * Selection flags still change on the shared service objects.
     */
    ServiceListAdapter(List<EvaluationService> services) {
        this.services.addAll(services);
    }


    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView serviceName;
        private ImageView selectedIcon;
        private LinearLayout serviceLayout;

        ServiceViewHolder(View view) {
            super(view);

            serviceName = (TextView) view.findViewById(R.id.tv_service_name);
            selectedIcon = (ImageView) view.findViewById(R.id.img_selected);
            serviceLayout = (LinearLayout) view.findViewById(R.id.layout_service);

            serviceLayout.setOnClickListener(this);
            // The selection icon is rotated 180 degrees when the app language is Arabic.
            if (AppPreferences.getLanguage().equals("ar")) {
                selectedIcon.setRotation(180);
            } else {
                selectedIcon.setRotation(0);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_service:
                    // Ignores taps on a row whose position is no longer valid, for example right
                    // after it was removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // Clearing every flag before marking the tapped one keeps a single selection.
                    // Tapping the second of three rows leaves only index 1 selected.
                    for (EvaluationService service : services) {
                        service.setSelected(false);
                    }

                    services.get(getAdapterPosition()).setSelected(true);
                    // A listener must be set through setOnServiceSelectedListener before rows are
                    // tapped, as it is called without a null check.
                    selectionListener.onServiceSelected(services.get(getAdapterPosition()));
                    // A full refresh is needed because the previously selected row, at any
                    // position, must also be redrawn.
                    ServiceListAdapter.this.notifyDataSetChanged();
                    break;
            }
        }
    }


    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        // Selected rows show the icon and larger tea-colored 16 sp text; others hide the icon and
        // use 14 sp grey-brown text.
        if (services.get(position).isSelected()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.serviceName.setTextColor(ContextCompat.getColor(holder.selectedIcon.getContext(),R.color.tea));
            holder.serviceName.setTextSize(16);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
            holder.serviceName.setTextColor(ContextCompat.getColor(holder.selectedIcon.getContext(),R.color.greyish_brown_4a4a4a));
            holder.serviceName.setTextSize(14);
        }
        holder.serviceName.setText(services.get(position).getInfo().getTitle());
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, otherwise its size.
        return services == null ? 0 : services.size();
    }

    void setOnServiceSelectedListener(OnServiceSelectedListener serviceSelectedListener){
        this.selectionListener = serviceSelectedListener;
    }

    public interface OnServiceSelectedListener {
        void onServiceSelected(EvaluationService service);
    }
}
