/*
 * Bottom sheet that lists sector channel types as two-column toggles, with at most one type
 * selected at a time. setupDialog inflates the layout, and setupContent reads the types and the
 * current selection from the arguments and binds the adapter; the sheet is fully expanded each
 * time it shows. Toggle changes come back through onFilterChecked, which keeps selectedId and the
 * adapter in step. Apply, clear and close decide what, if anything, is broadcast before
 * dismissing.
 */
package com.evvaza.android.flows.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvaza.android.R;
import com.evvaza.android.models.SectorChannels;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;

import customview.views.GridSpacingItemDecoration;

import java.util.ArrayList;

/**
 * Bottom sheet for picking one sector channel type. Apply and clear send the result as a local
 * broadcast with action "com.evvaza.android.UPDATE_HOME_ACTIVITY".
 */
public class FilterBottomSheetDialogFragment extends BottomSheetDialogFragment
implements View.OnClickListener, SubcategoryFilterAdapter.OnFilterCheckedListener {


    public static final String TAG = "com.evvaza.android.flows.home.d";
    private Button applyButton;
    private Button clearButton;
    private ImageView closeButton;
    /**
     * Filled with every listed type id in setupContent and emptied on clear. The broadcasts carry
     * only selectedId, never this list.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();
    private SubcategoryFilterAdapter adapter;
    /**
     * Id of the chosen type, where 0 means none. This is the value that apply broadcasts.
     */
    Integer selectedId = 0;

    public void setListener(OnSectorSelectedListener listener) {
    }

    private void bindButtons() {
        applyButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void setupContent(View contentView) {
        Bundle extras = getArguments();

        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<SectorChannelType> sectorChannelTypes;
        // The arguments must hold a SectorChannels under "sectorChannels". A missing
        // "filteredServiceType" reads as 0, so nothing starts selected.
        SectorChannels sectorChannelsList = (SectorChannels) extras.getSerializable("sectorChannels");
        sectorChannelTypes = sectorChannelsList.getSectorChannels();
        selectedId = extras.getInt("filteredServiceType");
        for (SectorChannelType sc : sectorChannelTypes) {
            ids.add(sc.getId());
        }
        this.selectedIds.clear();
        this.selectedIds.addAll(ids);

        applyButton = contentView.findViewById(R.id.filter_apply);
        clearButton = contentView.findViewById(R.id.clear_selection);
        closeButton = contentView.findViewById(R.id.close_image);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycle_view_Filter);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter and the two-column spacing decoration are made only once per fragment
        // instance. A later setup reuses the adapter with its current selection instead of the
        // argument value.
        if (adapter == null) {
            adapter = new SubcategoryFilterAdapter(sectorChannelTypes, selectedId);
            int spanCount = 2;
            int spacing = 10;
            boolean includeEdge = true;
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        }
        // The listener is attached each time, so toggle changes always reach onFilterChecked.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Expands the sheet to full height instead of the partly open peek state. design_bottom_sheet
     * is the container that BottomSheetDialog wraps the content in.
     */
    private static void expandBottomSheet(final DialogInterface dialogInterface) {
        final BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        final FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior<FrameLayout> b = BottomSheetBehavior.from(bottomSheet);
        b.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void sendClearBroadcast() {
        selectedIds.clear();
        Intent intent = new Intent("com.evvaza.android.UPDATE_HOME_ACTIVITY");
        // Clear puts 0 (no type) under "longListOfIds", where apply puts the selected type id.
        intent.putExtra("longListOfIds", 0);
        // Nothing is sent once the fragment has lost its context.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void sendApplyBroadcast() {
        Intent intent = new Intent("com.evvaza.android.UPDATE_HOME_ACTIVITY");
        intent.putExtra("longListOfIds", selectedId);
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        // Close dismisses without broadcasting, so receivers keep the earlier filter. Apply sends
        // selectedId, while clear sends 0 and resets the local selection.
        switch (view.getId()) {
            case R.id.close_image:
                dismiss();
                break;
            case R.id.filter_apply:
                sendApplyBroadcast();
                dismiss();
                break;
            case R.id.clear_selection:
                sendClearBroadcast();
                selectedId = 0;
                selectedIds.clear();
                dismiss();
                break;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        View contentView = View.inflate(getContext(), R.layout.layout_filter_home, null);
        dialog.setContentView(contentView);
        setupContent(contentView);
        dialog.setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        // This must follow setupContent, which is where the three buttons are found.
        bindButtons();
    }

    public interface OnSectorSelectedListener {
        void onSelected(int position);
    }

    @Override
    public void onFilterChecked(CompoundButton compoundButton, boolean checked) {

        // A checked toggle makes its tagged type the selection, and unchecking any toggle clears
        // it to 0. For example, with type 5 selected, checking type 7 sets selectedId to 7, and
        // setSelectedId then rebinds the list so the toggle for 5 shows unchecked. That rebind
        // runs with the adapter's binding flag set, so it does not call back here and reset the
        // value to 0.
        if (compoundButton.isChecked()) {
            Integer filterId = ((SectorChannelType) compoundButton.getTag()).getId();
            if (!selectedId.equals(filterId)) {
                selectedId = filterId;


            }
        }else if (!compoundButton.isChecked()) {
            selectedId = 0;
        }
        adapter.setSelectedId(selectedId);
    }
}
