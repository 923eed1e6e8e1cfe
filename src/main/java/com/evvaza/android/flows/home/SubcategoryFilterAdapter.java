/*
 * RecyclerView adapter that shows each sector channel type as a toggle labelled in Arabic or
 * English, checked when its id equals selectedId. Toggle changes made by the user go to one
 * OnFilterCheckedListener, while changes made during binding are held back by the binding flag.
 * The owner changes the selection with setSelectedId, which rebinds every row.
 */
package com.evvaza.android.flows.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.utils.AppPreferences;

import customview.views.CustomToggleButton;

import java.util.List;

public class SubcategoryFilterAdapter extends RecyclerView.Adapter<SubcategoryFilterAdapter.SubcategoryViewHolder> {
    private final List<SectorChannelType> types;
    private volatile int selectedPosition;
    /**
     * True only while onBindViewHolder restores a toggle, so setChecked calls made in code never
     * reach the listener.
     */
    private boolean binding;
    /**
     * Must not be null, since bindItem calls equals on it.
     */
    private Integer selectedId;
    private OnFilterCheckedListener listener;

    public SubcategoryFilterAdapter(List<SectorChannelType> types, Integer selectedId) {
        this.types = types;
        this.selectedId = selectedId;
    }

    private void bindItem(SubcategoryViewHolder viewHolder, SectorChannelType type) {
        if (AppPreferences.getLanguage().equals("ar")) {
            viewHolder.toggleButton.setText(type.getArabicName());
            // The same name is set as the checked and unchecked text, so the label does not change
            // with the toggle state.
            viewHolder.toggleButton.setTextOff(type.getArabicName());
            viewHolder.toggleButton.setTextOn(type.getArabicName());
        } else {
            viewHolder.toggleButton.setText(type.getEnglishName());
            viewHolder.toggleButton.setTextOff(type.getEnglishName());
            viewHolder.toggleButton.setTextOn(type.getEnglishName());
        }

        // The tag holds the whole type, and the listener reads it to learn which id was toggled.
        viewHolder.toggleButton.setTag(type);
        if (selectedId.equals(type.getId()))
            viewHolder.toggleButton.setChecked(true);
        else
            viewHolder.toggleButton.setChecked(false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull SubcategoryViewHolder holder, int position) {
        SectorChannelType type = types.get(position);
        // suppress listener callbacks while the toggle state is restored
        this.binding = true;
        bindItem(holder, type);
        this.binding = false;
    }

    @Override
    public SubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SubcategoryViewHolder(inflater.inflate(R.layout.layout_subcategory_filter, parent, false));
    }

    public void setListener(OnFilterCheckedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setSelectedId(Integer selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return types == null ? 0 : types.size();
    }

    public class SubcategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public CustomToggleButton toggleButton;

        public SubcategoryViewHolder(View itemView) {
            super(itemView);
            toggleButton = itemView.findViewById(R.id.toggle_button_filter);
            toggleButton.setOnClickListener(this);
            toggleButton.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // setListener must have been called before the first user toggle, since the listener
            // is called directly here.
            if (!SubcategoryFilterAdapter.this.binding) {
                SubcategoryFilterAdapter.this.listener
                        .onFilterChecked(compoundButton, checked);
            }
        }

    }

    public interface OnFilterCheckedListener {
        void onFilterChecked(CompoundButton compoundButton, boolean checked);
    }
}
