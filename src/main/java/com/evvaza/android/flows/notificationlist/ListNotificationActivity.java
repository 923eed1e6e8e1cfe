/*
 * Shows the user's notifications grouped by year and month in a RecyclerView, loading them through
 * NotificationListPresenter and receiving results through the Notifications2.ViewCallback methods.
 * loadData starts the first load, scrolling to the end of the list asks for the next page, and a
 * local broadcast with the update action reloads from the start. Each loaded notification is
 * merged into notificationGroups, the list handed to the adapter. Tapping a row builds a
 * NotificationContent and routes it by notification type through the Navigator, and the menu's
 * clear-all action asks for confirmation before calling the presenter.
 */
package com.evvaza.android.flows.notificationlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Notifications2;

import com.evvaza.android.R;
import com.evvaza.android.fcm.EvvazaNotificationManager;
import com.evvaza.android.flows.global.ToolbarActivity;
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

/**
 * ListNotificationActivity Display notification list of user
 */
public class ListNotificationActivity extends ToolbarActivity implements
        Notifications2.ViewCallback, ToolbarActivity.ToolbarCallback, DateItemClickListener {
    /**
     * Used both as the log tag and as the key under which the loading dialog is shown and
     * dismissed.
     */
    private static final String LOG_TAG = ListNotificationActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private NotificationListPresenter presenter;
    private NotificationDateAdapter adapter;
    private LinearLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Set to true before each load request and reset to false on a result or an error; the scroll
     * listener reads it so it does not start another page request while one is pending.
     */
    private boolean isLoading;
    /**
     * 101 is sent for the first load and for a broadcast reload, and 102 is sent for scroll-to-end
     * paging.
     */
    private int requestType; // load more vs refresh
    /**
     * Holds one NotificationByDate per year-month pair, in the order each pair first appears in
     * the loaded data, not sorted by date.
     */
    private ArrayList<NotificationByDate> notificationGroups = new ArrayList<>();
    private Integer pendingRequestId;
    private Paint dividerPaint = new Paint();
    /**
     * True only between a broadcast-triggered reload and its result; it tells
     * onNotificationsLoaded to clear the existing groups rather than append to them.
     */
    private boolean isRefreshing = false;
    /**
     * Reloads the list from the start when an update broadcast arrives.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The intent filter already limits the action, but this check also covers a null
                // intent or a null action.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.UPDATE_NOTIFICATION_LIST")) {
                    // isRefreshing must be set before the request so that the result is treated as
                    // a replacement and not as a further page.
                    isRefreshing = true;
                    requestType = 101;
                    isLoading = true;
                    presenter.loadNotifications(requestType);
                }
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());

            }


        }
    };


    @Override
    public void onBackRequested() {
        // Restores the screen's own toolbar: the home button is shown, and the notifications title
        // is centred in the tea colour at text size 16.
        setHomeButtonEnabled(true);
        setTitleText(getString(R.string.notifications));
        getTitleView().setTextColor(AppUtils.getColor(R.color.tea));
        getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
        getTitleView().setTextSize(16);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL);
        getTitleView().setLayoutParams(params);
    }

    @Override
    public void onClicked(View view) {

    }

    @Override
    protected void beforeToolbarInit() {
        // Registers this activity before the toolbar is built, so the toolbar's callbacks such as
        // onBackRequested reach it from the start.
        setToolbarListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(this), Color.TRANSPARENT);
        // The presenter must exist before findViews runs, because setupRecycler calls
        // presenter.attachDeleteView.
        presenter = new NotificationListPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_list_notification);

        // Registered here and unregistered in onDestroy, so reload broadcasts are handled only
        // while the activity is alive.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_NOTIFICATION_LIST"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_menu, menu);
        MenuItem item = menu.findItem(R.id.txt_clear_all_notification);
        View view = item.getActionView();
        // The clear-all item uses an action view, and clicks on an action view do not reach
        // onOptionsItemSelected, so the listener is set on the view itself.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDeleteAll();
            }
        });
        return true;
    }

    @Override
    protected void findViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.txt_no_notification_nl);
        // Creates the inherited progressDialog that showLoading uses.
        progressDialog = new LoadingDialog(this);
        setupRecycler();
    }

    @Override
    protected void setupViews() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is checked only while scrolling down. For example, with 6 rows visible,
                // the first visible row at position 14 and 20 items in total, 6 + 14 >= 20, so the
                // next page is requested.
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    try {
                        if (!isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = true;
                                requestType = 102;
                                presenter.loadNotifications(requestType);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        Logger.logError(LOG_TAG, e.getMessage());
                    }


                }
            }
        });
    }

    @Override
    protected void loadData() {
        // When no network is available, no request is made and isLoading stays false.
        if (isNetworkAvailable()) {
            try {
                requestType = 101;
                isLoading = true;
                presenter.loadNotifications(101);
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<Notifications> notifications) {
        isLoading = false;
        emptyLayout.setVisibility(View.GONE);
        // On a refresh, the existing groups are cleared so that the reloaded notifications replace
        // the old list instead of being appended to it.
        if (isRefreshing) {
            notificationGroups.clear();
            notificationGroups.addAll(notificationGroups);
            adapter.notifyDataSetChanged();

            isRefreshing = false;
            if (!notifications.isEmpty()) {
                for (int i = 0; i < notifications.size(); i++) {
                    addNotification(notifications.get(i));
                }
            }
        } else {
            // On a first load or a new page, the notifications are merged into the groups already
            // present, so an item from a month that is already listed joins that month's group.
            isLoading = false;
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            if (!notifications.isEmpty()) {
                for (int i = 0; i < notifications.size(); i++) {
                    addNotification(notifications.get(i));
                }
            }
        }

    }



    @Override
    public void onNotificationsRefreshed() {

    }

    @Override
    public void onNotificationsEmpty() {
        // Clears the groups and passes the empty list to the adapter through setDates before the
        // empty layout is shown.
        notificationGroups.clear();
        adapter.setDates(notificationGroups);
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // If an adapter position was recorded, that row is redrawn and the record cleared before
        // the base retry runs.
        if (pendingRequestId != null) {
            adapter.notifyItemChanged(pendingRequestId);
            pendingRequestId = null;
        }
        super.onRetry();
    }

    @Override
    public void showNotificationsError(String msg) {
        // Resetting the flag lets a later scroll request the page again.
        isLoading = false;
        showMessage(msg);
    }

    @Override
    public void showLoading(boolean show, boolean canBeCancelled) {
        if (show) {
            progressDialog.showDialog(LOG_TAG, canBeCancelled);
        } else {
            progressDialog.dismissDialog(LOG_TAG);
        }
    }

    public void refreshNotifications() {
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_notifications_nl);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This activity is passed as the DateItemClickListener, so row taps arrive at
        // onDateItemClick.
        adapter = new NotificationDateAdapter(this, notificationGroups, this);
        recyclerView.setAdapter(adapter);
        // The adapter receives the result of "clear all", which goes through this screen's presenter.
        presenter.attachDeleteView(adapter);
        // When the screen is opened from a push that carries a QUESTION_2 notification, the
        // question flow opens at once, on top of the list.
        if (getIntent().hasExtra("remote_message")) {
            NotificationContent content = getIntent().getParcelableExtra("remote_message");
            if (content.getNotificationType() == EvvazaNotificationManager.NType.QUESTION_2.getEventId()) {
                openQuestionFlow(content);
            }
        }

    }

    @Override
    public void onDateItemClick(int groupPos, int itemPos) {
        // A click whose group index is no longer in the list, for example after the groups were
        // cleared, is ignored.
        if (notificationGroups.size() <= groupPos) return;
        Notifications item = notificationGroups.get(groupPos).getNotificationArray().get(itemPos);
        NotificationContent content = new NotificationContent();
        // Only the title and body for one language are copied: the Arabic ones when the app
        // language is "ar", and the English ones otherwise.
        if (AppPreferences.getLanguage().equals("ar")) {
            content.setTitleArabic(item.getNotificationMessageTitleArabic());
            content.setBodyArabic(item.getNotificationMessageBodyArabic());
        } else {
            content.setTitleEnglish(item.getNotificationMessageTitleEnglish());
            content.setBodyEnglish(item.getNotificationMessageBodyEnglish());
        }
        content.setRuleId(item.getRuleId());
        content.setNotificationType(item.getNotificationType());
        content.setServiceCenterId(item.getServiceCenterId());
        ListNotificationActivity.this.handleNotificationClick(content);
    }

    /**
     * Adds the notification to the group of its year and month, creating the group if needed.
     */
    private void addNotification(Notifications notifications) {
        DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        DateFormat monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        // The created date is parsed as epoch milliseconds, so a null or non-numeric value throws
        // NumberFormatException. The year and month are taken in the device's default time zone.
        Date createdDate = new Date(Long.parseLong(notifications.getCreatedDate()));
        long yearNum = Long.parseLong(yearFormat.format(createdDate));
        long monthNum = Long.parseLong(monthFormat.format(createdDate));
        int createElement = -1;
        boolean exists = false;
        // The search is linear. Two notifications from the same month of the same year share a
        // group, while the same month in a different year gets a separate group.
        for (int i = 0; i < notificationGroups.size(); i++) {
            if (notificationGroups.get(i).getYear() == yearNum && notificationGroups.get(i).getMonth() == monthNum) {
                createElement = i;
                exists = true;
                break;
            }
        }
        // A new group is added at the end of the list, so the group order follows the order of
        // arrival.
        if (!exists) {
            NotificationByDate dateGroup = new NotificationByDate();
            dateGroup.setMonth(monthNum);
            dateGroup.setYear(yearNum);
            dateGroup.addItem(notifications);
            this.notificationGroups.add(dateGroup);
        } else {
            notificationGroups.get(createElement).addItem(notifications);
        }
    }


    private static void openQuestionFlow(NotificationContent content) {
        Bundle bundle = new Bundle();
        // Uses the "remote_message" key that NotificationQuestionActivity reads to rebuild the
        // notification.
        bundle.putParcelable("remote_message", content);
        Navigator.getInstance().openNotificationQuestion(bundle);
    }

    private void openServiceCenter(NotificationContent content, boolean isGeofencing) {
        // Does nothing when the service centre id is null or empty. Otherwise the service type is
        // stored as SERVICE_CENTER before the touch point detail screen opens.
        if (!TextUtils.isEmpty(content.getServiceCenterId())) {
            Bundle bundle = new Bundle();
            bundle.putString("touchPointId", content.getServiceCenterId());
            bundle.putBoolean("IsGeofencing", isGeofencing);
            AppPreferences.setServiceType("SERVICE_CENTER");
            Navigator.getInstance().openTouchPointDetail(this, bundle);
        }
    }

    /**
     * To check notification type and open the required view
     *
     * @param content contents of the notification
     */
    private void handleNotificationClick(NotificationContent content) {

        if (content != null) {
            EvvazaNotificationManager.NType notnType = EvvazaNotificationManager.NType.getNotnTypeEnumFromKey(content.getNotificationType());

            // In a Java switch the position of default does not matter. It handles every type that
            // no other case names by opening home with the notification, and GENERAL_0 does
            // nothing.
            switch (notnType) {
                case GENERAL_0:
                    break;
                default:
                    Navigator.getInstance().openHomeWithNotification(content);
                    break;
                case QUESTION_2:
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("remote_message", content);
                    Navigator.getInstance().openNotificationQuestion(bundle);
                    break;
                case GeofencingQuestion:
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("remote_message", content);
                    Navigator.getInstance().openGeofencingQuestion(bundle2);
                    break;
                // CONTRIBUTE_1 and Geofence both open the service centre and differ only in the
                // isGeofencing flag.
                case CONTRIBUTE_1:
                    openServiceCenter(content, false);
                    break;
                case Geofence:
                    openServiceCenter(content, true);
                    break;

            }
        }
    }

    private void confirmDeleteAll() {
        // When there are no groups, no dialog is shown.
        if (!AppUtils.isNotEmpty(notificationGroups)) return;
        UiHelper.showAlertDialog(this, getString(R.string.dialog_delete_notification_header), getString(R.string.dialog_delete_all_notifications_desc), R.string.delete, R.string.cancel, Integer.MIN_VALUE, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // The id of the first notification in the first group is sent with
                            // true to presenter.updateToggle. The result goes to the adapter that
                            // setupRecycler attached as the delete view.
                            presenter.updateToggle(notificationGroups.get(0).getNotificationArray().get(0).getId(), true);
                        } catch (IllegalAccessException e) {
                            Logger.logError(LOG_TAG, e.getMessage());
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaching both views and unregistering the receiver keeps presenter results and
        // broadcasts from reaching a destroyed activity.
        if (presenter.isViewAttached(this)) presenter.detachView(this);
        if (presenter.isDeleteViewAttached(adapter)) presenter.detachDeleteView(adapter);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();

    }


}
