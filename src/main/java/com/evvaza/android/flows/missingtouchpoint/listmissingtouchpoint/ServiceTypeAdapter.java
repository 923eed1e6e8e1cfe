/*
 * Shows service center types as a single-choice radio list that can be narrowed by a text filter.
 * allTypes keeps the full list, and displayedTypes holds whatever the last filter produced. The
 * bound rows, click handling and selection index all read from displayedTypes. The selection is
 * stored twice: as the chosen object (selectedType) and as its row in displayedTypes
 * (selectedIndex). syncSelectedIndex re-derives the row by id after filtering or restoring. Filter
 * results also switch the hosting activity's list and no-result views by id, so the activity's
 * layout must contain both.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.ServiceCenterTypes;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.TypefaceUtils;

import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ServiceTypeViewHolder> implements Filterable {

    /**
     * Both lists start as the same reference passed to the constructor; filtering later replaces
     * only displayedTypes with a new list, leaving allTypes as the source for every search.
     */
    private ArrayList<ServiceCenterTypes> allTypes = null;
    private ArrayList<ServiceCenterTypes> displayedTypes = null;
    private ServiceTypeListener listener;
    private ServiceCenterTypes selectedType = null;
    /**
     * Starts at 0, so the first row renders checked even before any selectedType exists; -1 means
     * no visible row is checked.
     */
    private int selectedIndex = 0;
    private ServiceTypeFilter filter = new ServiceTypeFilter ();
    int layoutResId;
    Activity activity;

    public interface ServiceTypeListener {
        void onTypeSelected(ServiceCenterTypes type);
    }

    /**
     * Creates a new adapter.
     *
     * @param layoutResourceID the layout used to create views.
     * @param types            the list of service center types to display.
     */
    public ServiceTypeAdapter(Activity activity, int layoutResourceID, ArrayList<ServiceCenterTypes> types) {
        allTypes = types;
        displayedTypes = types;
        this.activity = activity;
        layoutResId = layoutResourceID;
    }

    /**
     * Scans displayedTypes for the row whose id equals selectedType's id and rebinds only on a
     * match. If nothing matches, selectedIndex keeps its previous value. selectedType must be
     * non-null here, so callers set it first.
     */
    private void syncSelectedIndex() {
        for (int i = 0; i < displayedTypes.size(); i++) {
            if (selectedType.getId() == displayedTypes.get (i).getId()) {
                selectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The view's tag is the position written in onBindViewHolder. That position picks the type
     * from the current displayedTypes, the listener hears of it, and a full rebind moves the check
     * mark to the new row.
     */
    private void onItemClicked(View v) {
        selectedIndex = (Integer) v.getTag();
        selectedType = displayedTypes.get(selectedIndex);
        if (listener != null) {
            listener.onTypeSelected (selectedType);
        }
        notifyDataSetChanged();
    }

    /**
     * Gets the selected service center type.
     *
     * @return the selected.
     */
    public ServiceCenterTypes getSelectedType() {
        return selectedType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(ServiceTypeViewHolder holder, int position) {

        final ServiceCenterTypes type = displayedTypes.get (position);

        // The title language follows the stored app language: "ar" shows the Arabic title, and any
        // other value shows the default title.
        if (AppPreferences.getLanguage().equals("ar")) {
            holder.radioButton.setText(type.getInfo().getTitleArabic());
        } else {
            holder.radioButton.setText(type.getInfo().getTitle());
        }
        holder.radioButton.setChecked(position == selectedIndex);
        // Holders are reused across positions, so the tag and click listener are set again on
        // every bind; this keeps a click reporting the row currently shown, not an earlier one.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onItemClicked(v);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params resolve against it.
        final View view = inflater.inflate(layoutResId, parent, false);
        ServiceTypeViewHolder serviceTypeViewHolder = new ServiceTypeViewHolder(view);
        serviceTypeViewHolder.adapter = this;
        return serviceTypeViewHolder;
    }

    /**
     * Sets the listener notified when a type is selected.
     *
     * @param listener the listener.
     */
    public void setListener( ServiceTypeListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return displayedTypes == null ? 0 : displayedTypes.size ();
    }

    /**
     * Only the stored type changes here and the listener is notified; selectedIndex and the drawn
     * check mark are left as they are until a later sync or click.
     */
    public void selectType(ServiceCenterTypes type) {
        selectedType = type;
        if (listener != null) {
            listener.onTypeSelected(selectedType);
        }
    }

    /**
     * Restores the selected service center type.
     *
     * @param selected the type to restore.
     */
    public void restoreSelection(ServiceCenterTypes selected) {
        // Used to bring back a saved choice; the index is then found by id within the rows
        // currently displayed.
        selectedType = selected;
        syncSelectedIndex ();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class ServiceTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomTextView titleView;
        public RadioButton radioButton;

        public ServiceTypeViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById (R.id.radio_MissingServiceCenter_list_item);
            titleView = (CustomTextView) itemView.findViewById (R.id.txt_MissingServiceCenter_list_item);
            // A tap on the row's empty area goes through this holder's onClick, while a tap on the
            // radio button itself goes through onItemClicked.
            itemView.setOnClickListener (this);
            TypefaceUtils.applyFontToView (radioButton, this.itemView.getContext());
        }
        ServiceTypeAdapter adapter;

        @Override
        public void onClick(View v) {
                // getAdapterPosition indexes into displayedTypes, so the row tapped under an
                // active filter maps to the filtered item.
                adapter.selectType(displayedTypes.get (getAdapterPosition()));
        }
    }

    /**
     * Searches for serviceCenter inside container.
     */
    private class ServiceTypeFilter extends Filter {
        public ServiceTypeFilter() {
            super ();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on Filter's worker thread. An empty constraint matches every item, because
            // every string contains the empty string.
            final String search = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();
            final List<ServiceCenterTypes> list = allTypes;
            int count = list.size();
            final ArrayList<ServiceCenterTypes> resultsContainer = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ServiceCenterTypes type = list.get(i);
                // The match is a case-insensitive substring test on either title: searching "wash"
                // keeps an item titled "Car Wash" whether the English or Arabic title holds it.
                if (type.getInfo().getTitle().toLowerCase().contains(search) || type.getInfo().getTitleArabic().toLowerCase().contains(search)) {
                    resultsContainer.add(type);
                }
            }
            results.values = resultsContainer;
            results.count = resultsContainer.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread. After this assignment, positions used by binding and clicks
            // refer to the filtered list.
            displayedTypes = (ArrayList<ServiceCenterTypes>) results.values;
            if (selectedType != null) {
                // The index is cleared first so no row stays checked when the selected type is
                // filtered out. Example: an item at row 3 of the full list that becomes the only
                // match ends at index 0.
                selectedIndex = -1;
                syncSelectedIndex();
            }

            RecyclerView recyclerView = (RecyclerView) activity.findViewById (R.id.rv_serviceType);
            CustomTextView noResultTextView = (CustomTextView)activity.findViewById(R.id.edt_no_search_result);

            // With zero matches, the no-result text replaces the list; any match restores the list
            // and hides the text.
            if (displayedTypes.size() > 0){
                noResultTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                noResultTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }
    }
}
