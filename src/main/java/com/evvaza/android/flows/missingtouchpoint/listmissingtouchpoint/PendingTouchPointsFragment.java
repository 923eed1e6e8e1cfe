/*
 * Shows the pending entries and lets the user edit or remove them. Rows arrive from the parent
 * screen through showServiceCenters into a list the adapter shares. This fragment is the adapter's
 * listener: a tap on a pending row opens the touch-point form with that entry as an argument, and
 * a long press asks for confirmation before the entry's id is sent through the presenter's
 * sendFeedback. When that succeeds, onFeedbackSent sends the local update broadcast, and the
 * parent screen reloads every tab in response.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import app.callbacks.Feedback;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.missingtouchpoint.MissingTouchPointFragment;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class PendingTouchPointsFragment extends BaseFragment implements MissingTouchPointAdapter.ItemActionListener,
        Feedback.ViewCallback {

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private MissingTouchPointAdapter adapter;

    /**
     * This string is used only as the key for showing and dismissing the loading dialog.
     */
    private static final String TAG = "com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint.f";

    private static final int DELAY_MS = 1000;

    private LinearLayout emptyLayout;
    private TextView emptyDescText;

    /**
     * This presenter is separate from the parent screen's, and only its delete side is attached to
     * this fragment.
     */
    private MissingTouchPointPresenter presenter;

    private List<MissingServiceCenter> serviceCenters = new ArrayList<>();

    private LoadingDialog loadingHelper;

    public static PendingTouchPointsFragment newInstance() {
        return new PendingTouchPointsFragment();
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Presenter and dialog are created together with the view, so they exist before any row
        // can be tapped.
        this.presenter = new MissingTouchPointPresenter();
        presenter.attachDeleteView(this);
        loadingHelper = new LoadingDialog(getContext());
        return inflater.inflate(R.layout.my_touchpoints_fragment, container, false);
    }


    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        emptyLayout = view.findViewById(R.id.linear_empty_layout_mtpf);
        emptyDescText = view.findViewById(R.id.txt_empty_desc_mtpf);
        emptyDescText.setText(getString(R.string.txt_empty_pending));
        recyclerView = view.findViewById(R.id.recycler_missing_touchpoint_mtl);
        setupRecyclerView();
    }

    @Override
    public void onItemClicked(View view) {

    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Passing this as the listener makes the view holders attach click and long-click handlers
        // to every card.
        adapter = new MissingTouchPointAdapter(serviceCenters, getContext(), this);
        recyclerView.setAdapter(adapter);

    }

    public void showServiceCenters(List<MissingServiceCenter> serviceCentersList) {

        // Cleared and refilled in place so the adapter sees the new rows. This runs even when isAdded()
        // is false, so an adapter built later still starts from this data.
        this.serviceCenters.clear();
        this.serviceCenters.addAll(serviceCentersList);

        // While the fragment is not attached, only the backing list changes and the views are left
        // untouched.
        if (isAdded()) {

            if(AppUtils.isNotEmpty(serviceCenters)) {

                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // The adapter is notified only when rows exist. With zero rows the list is hidden,
                // so it does not need redrawing.
                adapter.notifyDataSetChanged();

            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showLoading(boolean loading, boolean callApi) {
        if(loading) {
            loadingHelper.showDialog(TAG, callApi);
        } else {
            loadingHelper.dismissDialog(TAG);
        }
    }

    @Override
    public void onItemClick(int position) {

        // Only entries with a PENDING status open the form, and any other status ignores the tap.
        if(serviceCenters.get(position).getServiceCenterStatus().equals("PENDING")) {

            Bundle bundle = new Bundle();
            // The tapped entry is passed as a Parcelable under "touchPointItem" in the form's
            // arguments.
            bundle.putParcelable("touchPointItem", serviceCenters.get(position));

            BaseFragment fragment = MissingTouchPointFragment.newInstance();
            fragment.setArguments(bundle);

            requireBaseActivity().addFragment("add_missing_touch_point", fragment, null);
        }
    }

    @Override
    public void onItemLongClick(int position) {

        // A long press on an entry that is not PENDING does nothing.
        if(serviceCenters.get(position).getServiceCenterStatus().equals("PENDING"))
            showDeleteConfirmation(position);
    }

    private void showDeleteConfirmation(final int position) {

        // The position is captured when the dialog opens and is used to look up the entry only
        // once the user confirms.
        UiHelper.showAlertDialog(requireBaseActivity(),
                getString(R.string.dialog_delete_place_header),
                getString(R.string.dialog_delete_place_desc),
                R.string.delete,
                R.string.cancel,
                Integer.MIN_VALUE,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The entry's id is read from the list at confirmation time. Any
                            // failure is reported back through showFeedbackError or
                            // onFeedbackSent.
                            presenter.sendFeedback(serviceCenters.get(position).getId());
                        } catch (IllegalAccessException e) {
                            Logger.logError(TAG, e.getMessage());
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

    }

    @Override
    public void showFeedbackError(String message) {
        showMessage2(message);
    }

    @Override
    public void onFeedbackSent() {
        // The parent screen's receiver catches this action and reloads the data, which refills
        // this tab as well.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
                new Intent("com.evvaza.android.UPDATE_MY_TOUCHPOINTS"));
    }

    @Override
    public void onDestroy() {

        // The delete view is detached only while it is still attached, which pairs with
        // attachDeleteView in onCreateView.
        if (presenter.isDeleteViewAttached(this))
            presenter.detachDeleteView(this);

        super.onDestroy();
    }

}
