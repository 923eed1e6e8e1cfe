/*
 * Shows a list of IssueTypes as radio buttons with one row checked at a time. Each row's label is
 * the Arabic title when AppPreferences.getLanguage() is "ar" and the English title otherwise.
 * selectedPosition and selectedIssue hold the choice. A tap on the radio button goes through
 * onItemClicked and notifies the listener, while a tap elsewhere on the row goes through the
 * holder's onClick and setSelectedIssue without notifying it. Each change calls
 * notifyDataSetChanged so every row rebinds against the new position.
 */
package com.evvaza.android.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;

import customview.views.CustomTextView;

import java.util.ArrayList;

public class IssueTypeAdapter extends RecyclerView.Adapter<IssueTypeAdapter.IssueViewHolder> {
    private OnIssueSelectedListener listener;
    public ArrayList<IssueTypes> issueTypes;
    private IssueTypes selectedIssue = null;
    /**
     * Starts at 0, so the first row shows as checked while selectedIssue is still null.
     */
    private int selectedPosition = 0;

    public IssueTypeAdapter(ArrayList<IssueTypes> issueTypes) {
        this.issueTypes = issueTypes;
    }

    /**
     * Matches by getId(), and with no match nothing changes. selectedIssue must be non-null
     * whenever the list has items, since getId() is called on it.
     */
    private void updateSelectedPosition() {
        for (int i = 0; i < issueTypes.size(); i++) {
            IssueTypes item = issueTypes.get(i);
            if (item.getId() == selectedIssue.getId()) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    private void onItemClicked(View view) {
        // The tag holds the position stored by onBindViewHolder.
        selectedPosition = (int) view.getTag();
        selectedIssue = issueTypes.get(selectedPosition);
        if (listener != null) {
            listener.onIssueSelected(selectedIssue);
        }
        notifyDataSetChanged();
    }

    public IssueTypes getSelectedIssue() {
        return selectedIssue;
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        IssueTypes item = issueTypes.get(position);
        if (AppPreferences.getLanguage().equals("ar")) {
            holder.radioButton.setText(item.getTitleArabic());
        } else {
            holder.radioButton.setText(item.getTitleEnglish());
        }
        // Set on every bind because recycled holders keep the checked state of the row they showed
        // before.
        holder.radioButton.setChecked(position == selectedPosition);
        // Tag and listener are replaced on each bind so a reused holder reports its current
        // position.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });
    }

    @Override
    @NonNull
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_issue_type, parent, false);
        return new IssueViewHolder(view);
    }

    public void setOnIssueSelectedListener(OnIssueSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIssue(IssueTypes issueType) {
        this.selectedIssue = issueType;
        updateSelectedPosition();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return issueTypes == null ? 0 : issueTypes.size();
    }

    public interface OnIssueSelectedListener {
        void onIssueSelected(IssueTypes issueType);
    }

    class IssueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        IssueTypeAdapter adapter;
        public RadioButton radioButton;
        public CustomTextView titleView;

        public IssueViewHolder(View view) {
            super(view);
            adapter = IssueTypeAdapter.this;
            radioButton = (RadioButton) view.findViewById(R.id.radio_MissingServiceCenter_list_item);
            titleView = (CustomTextView) view.findViewById(R.id.txt_MissingServiceCenter_list_item);
            view.setOnClickListener(this);

            TypefaceUtils.applyFontToView(radioButton, itemView.getContext());
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an adapter row, so the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            adapter.setSelectedIssue(issueTypes.get(getAdapterPosition()));
        }
    }
}
