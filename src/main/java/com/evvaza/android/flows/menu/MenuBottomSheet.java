/*
 * Shows a bottom sheet dialog with a fixed list of navigation entries and reports which entry was
 * tapped. setupDialog inflates the content and builds the list and adapter through
 * setupRecyclerView. When the dialog shows, it forces the sheet to expand fully. A tap reaches
 * onItemClick through the NavigationItemListener interface, and onItemClick passes the title
 * resource id to the listener set with setItemSelectedListener.
 */
package com.evvaza.android.flows.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvaza.android.R;
import com.evvaza.android.flows.home.NavigationItemListener;
import com.evvaza.android.flows.home.viewholders.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class MenuBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener,
        NavigationItemListener {

    public static final String TAG = "com.evvaza.android.flows.menu.b";

    private OnMenuItemSelectedListener itemSelectedListener;

    // Recycler view
    private List<MenuItem2> menuItems;
    private LinearLayoutManager layoutManager;
    private MenuAdapter adapter;
    private RecyclerView recyclerView;

    private void setupWindow() {
    }

    /**
     * The order of the adds is the display order. Each entry passes the same string resource id
     * twice, once raw and once resolved to text.
     */
    private void populateMenuItems() {

        // getString needs the fragment to be attached to a context, so this can only run from
        // setupDialog or later.
        menuItems.add(new MenuItem2(2, R.string.home, getString(R.string.home)));
        menuItems.add(new MenuItem2(2, R.string.about_us, getString(R.string.about_us)));
        menuItems.add(new MenuItem2(2, R.string.settings, getString(R.string.settings)));
        menuItems.add(new MenuItem2(2, R.string.Bookmarks, getString(R.string.Bookmarks)));
        menuItems.add(new MenuItem2(2, R.string.contact_us, getString(R.string.contact_us)));
        menuItems.add(new MenuItem2(2, R.string.faq, getString(R.string.faq)));
        menuItems.add(new MenuItem2(2, R.string.privacy_policy_policy_of_use, getString(R.string.privacy_policy_policy_of_use)));
        menuItems.add(new MenuItem2(2, R.string.tutorial, getString(R.string.tutorial)));

    }

    private void setupRecyclerView(View contentView) {

        // A new list is built on every call, so setting up again never shows duplicate entries.
        menuItems = new ArrayList<>();
        populateMenuItems();

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view_Filter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Adapter
        adapter = new MenuAdapter(menuItems, this);
        // Passing this as the listener means a tap in any row calls back into onItemClick.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * No arguments bundle is set, so the sheet keeps no state beyond what setupDialog builds.
     */
    public static MenuBottomSheet newInstance() {
        return new MenuBottomSheet();
    }

    public void setItemSelectedListener(OnMenuItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public void onItemClick(int titleResId, int id, int position) {

        // Only the entry's title id is forwarded; view id and position are dropped.
        // setItemSelectedListener must be called before a tap, or this throws
        // NullPointerException.
        itemSelectedListener.onItemSelected(titleResId);

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // Inflated with a null parent and then installed as the dialog's whole content.
        View contentView = View.inflate(getContext(), R.layout.menu_dialog, null);

        dialog.setContentView(contentView);

        setupRecyclerView(contentView);
        setupWindow();

        // The bottom sheet behavior is looked up only once the dialog is showing. Expanding it
        // here makes the sheet open fully instead of at its collapsed height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog as
                // its dialog.
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                // design_bottom_sheet is the Material library's id for the sheet container that
                // carries the BottomSheetBehavior.
                FrameLayout bottomSheet =
                        (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Receives the string resource id of the tapped entry's title.
     */
    public interface OnMenuItemSelectedListener {
        void onItemSelected(int itemId);
    }

}
