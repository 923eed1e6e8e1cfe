/*
 * Shows the user's notifications grouped into year-and-month buckets in a RecyclerView, with
 * paging as the list is scrolled. Loads go through the presenter. Request type 101 is sent on the
 * first load and when the update broadcast arrives, and 102 is sent when scrolling reaches the
 * end. Each result comes back through onNotificationsLoaded, which files every item into
 * notificationsByDate; the adapter holds that same list, so a notifyDataSetChanged is enough to
 * show the change. Tapping an item turns it into a NotificationContent in the current language and
 * routes it by notification type. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, and the presenter is also detached there.
 */
package com.evvaza.android.flows.notificationlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import app.callbacks.Notifications2;

import com.evvaza.android.R;
import com.evvaza.android.fcm.EvvazaNotificationManager;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.response.NotificationByDate;
import com.evvaza.android.models.response.notification.Notifications;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationListFragment extends BaseFragment implements Notifications2.ViewCallback, ToolbarActivity.ToolbarCallback, DateItemClickListener {
    private static final String TAG = ListNotificationActivity.class.getSimpleName();
    /**
     * Keeps page requests from overlapping: it is set before every loadNotifications call and
     * cleared by onNotificationsLoaded or showNotificationsError, and the scroll listener requests
     * nothing while it is true.
     */
    private boolean loading;
    private ImageView menuButton;
    private LinearLayout emptyView;
    /**
     * When set, onRetry redraws this adapter position once and then clears it back to null.
     */
    private Integer pendingPosition;
    private RecyclerView recyclerView;
    private NotificationListPresenter presenter;
    /**
     * One NotificationByDate per year and month, in order of first appearance. This instance is
     * shared with the adapter, so it is changed in place rather than replaced.
     */
    private ArrayList<NotificationByDate> notificationsByDate = new ArrayList<>();
    private int requestType;

    private LoadingDialog progressHelper;

    private Paint paint = new Paint();
    /**
     * Set by the update receiver so that the next onNotificationsLoaded drops the current groups
     * instead of appending to them.
     */
    private boolean refreshing = false;
    private NotificationDateAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * On the list-update action this starts a reload with request type 101. loading is also set,
     * so a scroll reaching the end does not send a second request while the reload is in flight.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("com.evvaza.android.UPDATE_NOTIFICATION_LIST")) {
                        try {
                            refreshing = true;
                            requestType = 101;
                            loading = true;
                            presenter.loadNotifications(requestType);
                        } catch (IllegalAccessException e) {
                            Logger.logError(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
        presenter = new NotificationListPresenter();
        presenter.attachView(this);
        // Registered each time the view is created. onDestroyView unregisters this same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_NOTIFICATION_LIST"));
        return inflater.inflate(R.layout.activity_list_notification, null);
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.txt_no_notification_nl);
        progressHelper = new LoadingDialog(getActivity());
        recyclerView = view.findViewById(R.id.recycler_notifications_nl);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The fragment is passed as the DateItemClickListener, so a tapped row comes back through
        // onDateItemClick with its group and item positions.
        adapter = new NotificationDateAdapter(getActivity(), notificationsByDate, this);
        recyclerView.setAdapter(adapter);
        menuButton = view.findViewById(R.id.menu_Img);
    }






    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showMessage2(String message) {

    }

    @Override
    public void onItemClicked(View vid) {

        // Only the menu image is handled; it asks the categories activity to refresh, and does
        // nothing when there is none.
        switch (vid.getId()) {
            case R.id.menu_Img:
                if (getCategoriesActivity() != null) {

                    getCategoriesActivity().refresh();
                }
                break;
        }

    }


    @Override
    protected void findViews(View view) {

        // Uses recyclerView, layoutManager and menuButton, which readArguments assigns, so it
        // depends on readArguments having run first.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls count. Example: with 5 visible children, first visible
                // position 15 and 20 items, 5 + 15 = 20 ≥ 20, so the next page is requested with
                // type 102.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    try {
                        if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = true;
                            requestType = 102;
                            presenter.loadNotifications(requestType);

                        }
                    } catch (IllegalAccessException e) {
                        Logger.logError(TAG, e.getMessage());
                    }
                }
            }
        });

        menuButton.setOnClickListener(this);
    }


    /**
     * Empties the shared list, gives it back to the adapter, redraws, and shows the empty-state
     * view; onNotificationsLoaded hides that view again.
     */
    @Override
    public void onNotificationsEmpty() {

        notificationsByDate.clear();
        adapter.setDates(notificationsByDate);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // With no network nothing is requested, and loading stays false, so a later scroll can
        // still start a load.
        if (isNetworkAvailable()){
            try {
                requestType = 101;
                loading = true;
                presenter.loadNotifications(101);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }



    }

    @Override
    public void showLoading(boolean show, boolean fullScreen) {
        if (show) {
            progressHelper.showDialog(TAG, fullScreen);
        } else {
            progressHelper.dismissDialog(TAG);
        }
    }


    @Override
    public void onNotificationsRefreshed() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onBackRequested() {

    }

    /**
     * Returns without a dialog when there are no groups. Confirming calls presenter.updateToggle
     * with true and the id of the first notification in the first group; cancelling does nothing.
     */
    private void confirmDeleteAll() {
        if (!AppUtils.isNotEmpty(notificationsByDate))
            return;

        UiHelper.showAlertDialog(requireBaseActivity(), getString(R.string.dialog_delete_notification_header), getString(R.string.dialog_delete_all_notifications_desc), R.string.delete, R.string.cancel,
                Integer.MIN_VALUE,
                false,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        try {
                            presenter.updateToggle(notificationsByDate.get(0).getNotificationArray().get(0).getId(), true);
                        } catch (IllegalAccessException e) {
                            Logger.logError(TAG, e.getMessage());
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * createdDate is parsed as epoch milliseconds, so a non-numeric value throws
     * NumberFormatException. Year and month are formatted with English digits and parsed to longs,
     * so month "03" compares as 3 against the stored bucket values. The linear search appends to
     * the first bucket with the same year and month, and otherwise adds a new bucket at the end.
     */
    private void addNotificationToGroup(Notifications notifications) {

        Locale locale = Locale.ENGLISH;
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy", locale);
        DateFormat simpleDateFormatMonth = new SimpleDateFormat("MM", locale);
        Date notificationDate = new Date(Long.parseLong(notifications.getCreatedDate()));
        String year = simpleDateFormat.format(notificationDate);
        String month = simpleDateFormatMonth.format(notificationDate);
        boolean sameMonth = false;
        int position = -1;
        for (int i = 0; i < notificationsByDate.size(); i++) {
            if (notificationsByDate.get(i).getYear() == Long.parseLong(year) && notificationsByDate.get(i).getMonth() == Long.parseLong(month)) {
                sameMonth = true;
                position = i;
                break;
            }

        }

        if (!sameMonth) {
            NotificationByDate notificationByDate = new NotificationByDate();
            notificationByDate.setMonth(Long.parseLong(month));
            notificationByDate.setYear(Long.parseLong(year));
            notificationByDate.addItem(notifications);
            notificationsByDate.add(notificationByDate);

        } else {
            notificationsByDate.get(position).addItem(notifications);
        }

    }

    private int findPositionByRuleId(long ruleId) {

        for (int i = 0; i < notificationsByDate.size(); i++) {
            if (notificationsByDate.get(i).getNotificationArray().get(i).getRuleId() == ruleId) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Builds a NotificationContent from the tapped item. Only the fields for the current language
     * are filled: "ar" copies the Arabic title and body, and any other language copies the English
     * ones. Rule id, type and service centre id are copied in either case.
     */
    @Override
    public void onDateItemClick(int datePosition, int idPosition) {
        if (notificationsByDate.size() < datePosition) return;
        Notifications notification = notificationsByDate.get(datePosition).getNotificationArray().get(idPosition);

        NotificationContent message = new NotificationContent();
        if (AppPreferences.getLanguage().equals("ar")) {
            message.setTitleArabic(notification.getNotificationMessageTitleArabic());
        } else {
            message.setTitleEnglish(notification.getNotificationMessageTitleEnglish());
        }

        if (AppPreferences.getLanguage().equals("ar")) {
            message.setBodyArabic(notification.getNotificationMessageBodyArabic());
        } else {
            message.setBodyEnglish(notification.getNotificationMessageBodyEnglish());
        }

        message.setRuleId(notification.getRuleId());
        message.setNotificationType(notification.getNotificationType());
        message.setServiceCenterId(notification.getServiceCenterId());
        handleNotificationTap(message);
    }

    /**
     * Both branches file each item into its bucket and then redraw the whole list. An empty page
     * only triggers the redraw.
     */
    @Override
    public void onNotificationsLoaded(ArrayList<Notifications> notifications) {
        loading = false;
        emptyView.setVisibility(View.GONE);
        // On a refresh the existing groups are cleared first, so the new result replaces the list
        // rather than extending it.
        if (refreshing) {
            notificationsByDate.clear();
            notificationsByDate.addAll(notificationsByDate);
            refreshing = false;
            if (!notifications.isEmpty()) {
                for (int i = 0; i < notifications.size(); i++) {
                    addNotificationToGroup(notifications.get(i));

                }
            }
            adapter.notifyDataSetChanged();

        } else {

            loading = false;

            emptyView.setVisibility(View.GONE);
            if (!notifications.isEmpty()) {
                for (int i = 0; i < notifications.size(); i++) {
                    addNotificationToGroup(notifications.get(i));

                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes by type. GENERAL_0 does nothing. CONTRIBUTE_1 and Geofence both open the touch point
     * detail, with the geofencing flag false and true. QUESTION_2 opens the question screen,
     * GeofencingQuestion opens the geofencing question with the content under "remote_message",
     * and every other type opens home carrying the notification.
     */
    private void handleNotificationTap(NotificationContent remoteMessage) {
        if (remoteMessage == null) return;
        EvvazaNotificationManager.NType type = EvvazaNotificationManager.NType.getNotnTypeEnumFromKey(remoteMessage.getNotificationType());
        switch (type) {
            case GENERAL_0:
                break;
            case CONTRIBUTE_1:
                openTouchPointDetail(remoteMessage, false);
                break;
            case QUESTION_2:
                openRemoteMessage(remoteMessage);
                break;
            case Geofence:
                openTouchPointDetail(remoteMessage, true);
                break;
            case GeofencingQuestion:
                Bundle bundle = new Bundle();
                bundle.putParcelable("remote_message", remoteMessage);
                Navigator.getInstance().openGeofencingQuestion(bundle);
                break;
            default:
                Navigator.getInstance().openHomeWithNotification(remoteMessage);
                break;
        }

    }


    private static void openRemoteMessage(NotificationContent remoteMessage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("remote_message", remoteMessage);
        Navigator.getInstance().openNotificationQuestion(bundle);

    }

    /**
     * Wires the clear-all item's action view, not the menu item itself, to confirmDeleteAll, and
     * returns true so the menu is shown.
     */
    public boolean inflateClearAllMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.notification_menu, menu);
        View clearAllView = menu.findItem(R.id.txt_clear_all_notification).getActionView();

        clearAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteAll();
            }
        });

        return true;
    }

    @Override
    public void showNotificationsError(String message) {
        // Only releases the paging guard so that a later scroll can try again; the message is not
        // displayed.
        loading = false;

    }

    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Detaches the presenter only if this view is still attached, then unregisters the receiver
     * added in onCreateView and the adapter's own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter.isViewAttached(this))
            presenter.detachView(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        adapter.unregisterReceiver();
    }

    @Override
    public void onRetry() {
        // Redraws the pending item before handing the retry on to the base class.
        if (pendingPosition != null) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = null;
        }
        super.onRetry();
    }

    /**
     * Does nothing when the content has no service centre id. Otherwise it stores "SERVICE_CENTER"
     * as the service type before adding the detail fragment under the tag "touch_point_detail",
     * with the id and the geofencing flag in its arguments.
     */
    private void openTouchPointDetail(NotificationContent message, boolean isGeofending) {

        if (!TextUtils.isEmpty(message.getServiceCenterId())) {
            Bundle bundle = new Bundle();
            bundle.putString("touchPointId", message.getServiceCenterId());
            bundle.putBoolean("IsGeofencing", isGeofending);
            AppPreferences.setServiceType("SERVICE_CENTER");
            BaseFragment touchPointDetailActivity = TouchPointDetailFragment.newInstance();
            ((BaseFragment)touchPointDetailActivity).setArguments(bundle);
            requireBaseActivity().addFragment("touch_point_detail", touchPointDetailActivity, null);
        }
    }

}
