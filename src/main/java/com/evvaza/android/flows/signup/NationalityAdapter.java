/*
 * Shows a searchable list of nationalities as single-choice radio rows and reports the entry the
 * user picks. It keeps two lists: the full list given to the constructor and the filtered list
 * that rows are bound from, so every position, tag and click index refers to the filtered list. A
 * tap on a row or on its radio button records the position and the entity, calls the optional
 * listener and rebinds all rows. The inner filter rebuilds the filtered list from the full list on
 * each query, finds the selected entity again by id and switches the activity's empty-result text
 * on or off.
 */
package com.evvaza.android.flows.signup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.entities.Nationality;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.TypefaceUtils;

import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class NationalityAdapter extends RecyclerView.Adapter<NationalityAdapter.NationalityViewHolder> implements Filterable {
    Activity activity;
    /**
     * Starts at 0, so the first row shows as checked before anything is selected. The value -1,
     * set while filtering, leaves no row checked.
     */
    private int selectedPosition = 0;

    public interface OnNationalitySelectedListener {
        public void onNationalitySelected(Nationality selected);
    }

    private List<Nationality> allNationalities = null;
    int layoutResId;
    /**
     * Begins as the same list object as allNationalities. The filter replaces it with a new list
     * instead of changing it.
     */
    private List<Nationality> filteredNationalities = null;
    private Nationality selectedNationality = null;
    private NationalityFilter filter = new NationalityFilter();

    public NationalityAdapter(Activity p_Activity, int layoutId, List<Nationality> nationalities) {
        allNationalities = nationalities;
        filteredNationalities = nationalities;
        activity = p_Activity;
        layoutResId = layoutId;
    }

    private OnNationalitySelectedListener listener = null;

    /**
     * Callers check that selectedNationality is non-null first. Ids are compared as int values,
     * and on the first match the row index is stored and the list refreshed. With no match,
     * selectedPosition and the views stay as they were: after a query that drops the selected
     * entry, it stays at the -1 set by publishResults.
     */
    private void updateSelectedPosition(){
        for (int index =0; index<filteredNationalities.size(); index++){
            if(selectedNationality.getId().intValue() == filteredNationalities.get(index).getId().intValue()){
                selectedPosition = index;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The clicked view (the row or its radio button) carries the row position as its tag, set in
     * onBindViewHolder.
     */
    private void onItemClicked(View view) {
        selectedPosition = (int) view.getTag();
        selectedNationality = filteredNationalities.get(selectedPosition);
        if(null != listener)
            listener.onNationalitySelected(selectedNationality);
        notifyDataSetChanged();
    }

    public Nationality getSelectedNationality() {
        return selectedNationality;
    }

    /**
     * The display name follows the app language: the Arabic name when the language is "ar", the
     * English name otherwise. The row and the radio button both carry the position as their tag,
     * so either can be the view passed to onItemClicked. The radio button needs its own listener
     * because taps on it go to the button, not the row.
     */
    @Override
    public void onBindViewHolder(NationalityAdapter.NationalityViewHolder holder, final int position) {

        Nationality nationality = filteredNationalities.get(position);

        String nationalityName = "";
        if (AppPreferences.getLanguage().equals("ar")) {
            nationalityName = nationality.getArabicName();
        } else {
            nationalityName = nationality.getEnglishName();
        }

        holder.radioButton.setText(nationalityName);
        holder.radioButton.setChecked(position == selectedPosition);
        holder.radioButton.setTag(position);
        holder.itemView.setTag(position);
        holder.radioButton.setOnClickListener(v -> onItemClicked(v));
    }

    @Override
    public NationalityAdapter.NationalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        NationalityViewHolder rcv = new NationalityViewHolder(view);
        // The holder keeps a reference to the adapter so its row click listener can call
        // onItemClicked.
        rcv.adapter = this;
        return rcv;
    }

    @Override
    public int getItemCount() {
        return filteredNationalities.size();
    }

    public void setOnNationalitySelectedListener(OnNationalitySelectedListener listener){
        this.listener = listener;
    }

    /**
     * Calls the listener but does not move the checked row or refresh the list.
     * preselectNationality does the reverse.
     */
    public void setSelectedNationality(Nationality selectedNationality){
        this.selectedNationality = selectedNationality;
        if(null != listener)
            listener.onNationalitySelected(selectedNationality);
    }

    class NationalityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RadioButton radioButton;

        NationalityAdapter adapter;
        public CustomTextView nationalityText;

        public NationalityViewHolder(View itemView) {
            super(itemView);
            nationalityText = (CustomTextView) itemView.findViewById(R.id.txt_nationality_list_item);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_nationality_list_item);

            itemView.setOnClickListener(this);

            TypefaceUtils.applyFontToView(radioButton, itemView.getContext());
        }

        @Override
        public void onClick(View v) {
            this.adapter.onItemClicked(v);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class NationalityFilter extends Filter {

        /**
         * Runs off the UI thread, as Filter does. Matching is a case-insensitive substring test
         * against both the Arabic and the English name. An empty query therefore keeps every
         * entry, and "ind" keeps any name containing "Ind" in either language. The constraint must
         * be non-null.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Nationality> list = allNationalities;
            final int count = list.size();
            final ArrayList<Nationality> nlist = new ArrayList<Nationality>(
                    count);
            Nationality filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getArabicName().toLowerCase().contains(filterString) ||
                        filterableString.getEnglishName().toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread with the list built in performFiltering. When something is
            // selected, the checked position is first cleared to -1 and then found again in the
            // new list, so the check mark follows the entity rather than the old index.
            filteredNationalities = (ArrayList<Nationality>) results.values;
            if (null != selectedNationality) {
                selectedPosition = -1;
                updateSelectedPosition();
            }

            // Both views are looked up by id in the hosting activity, so that activity's layout
            // must contain them.
            RecyclerView rcvNationalities = (RecyclerView) activity.findViewById(R.id.rv_nationality);
            CustomTextView edtNoResult = (CustomTextView) activity.findViewById(R.id.edt_no_search_result);

            if (filteredNationalities.size() > 0) {
                edtNoResult.setVisibility(View.GONE);
                rcvNationalities.setVisibility(View.VISIBLE);
            } else {
                edtNoResult.setVisibility(View.VISIBLE);
                rcvNationalities.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }

    }

    /**
     * Sets the selection without calling the listener. With a non-null value, it moves the checked
     * row to that entity's index in the current filtered list.
     */
    public void preselectNationality(Nationality selectedNationality){
        this.selectedNationality = selectedNationality;
        if(null != selectedNationality)
            updateSelectedPosition();
    }
}
