package com.evvaza.android.flows.notificationlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.callbacks.Notifications2;
import app.callbacks.ToggleSetting;

import com.evvaza.android.R;
import com.evvaza.android.models.response.NotificationByDate;
import com.evvaza.android.models.response.notification.Notifications;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomTextView;

import java.util.ArrayList;

// RecyclerView adapter
class NotificationDateAdapter extends RecyclerView.Adapter<NotificationDateAdapter.DateViewHolder> implements ToggleSetting.ViewCallback {


    /**
     * Shared paint for the swipe background fill; the label text is drawn with a separate paint
     * built in onChildDraw.
     */
    private Paint paint;
    private boolean updateRequested=false;
    private ArrayList<NotificationByDate> dates;
    private DateItemClickListener itemClickListener;
    private NotificationListPresenter presenter;
    /**
     * Index within the inner notification list, not a date row index. Set on swipe; onToggleError
     * and onDeleteFailed put the removed item back there and then reset it, so null means no delete
     * is waiting for a result.
     */
    private Integer pendingDeletePosition; // track which item is being deleted
    /** The swiped item, its date group and the group's row, kept to restore a failed delete. */
    private Notifications pendingDeleteItem;
    private NotificationByDate pendingDeleteDate;
    private int pendingDeleteDatePosition;
    private BroadcastReceiver receiver;
    /**
     * Reassigned on every bind, so this holds the inner adapter of the most recently bound date
     * row, which need not be the row being swiped.
     */
    NotificationItemAdapter itemAdapter;
    private boolean reloading;
    private int requestCode;

    Context context;
    /**
     * dates is kept by reference, so clearDates and removeDate change the caller's list too.
     */
    public NotificationDateAdapter(Context context, ArrayList<NotificationByDate> dates,
                                   DateItemClickListener listener) {
        paint=new Paint();
        this.dates = dates;
        this.itemClickListener = listener;
        this.context=context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent!=null && intent.getAction()!=null && intent.getAction().equals("com.evvaza.android.UPDATE_NOTIFICATION_LIST"))
                {
                    try {
                        updateRequested=true;
                        requestCode = 101;
                        reloading=true;

                        // loadNotifications throws IllegalAccessException when the list interactor
                        // has no view; here that is only logged.
                        presenter.loadNotifications(requestCode);
                    } catch (IllegalAccessException e) {
                        Logger.logError("NotificationFilteredByDateAdapter", e.getMessage());
                    }
                }
            }
        };
        // Must be subscribed before the swipe callback calls updateToggle, which otherwise
        // throws IllegalAccessException.
        presenter = new NotificationListPresenter();
        presenter.attachDeleteView(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter("com.evvaza.android.UPDATE_NOTIFICATION_LIST"));
    }

    /** Called by the screen when its view goes, so the receiver does not keep this adapter. */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_date_item_row, parent, false);
        DateViewHolder holder = new DateViewHolder(view);
        // attach swipe-to-delete once per row view; the row's current date is read on each swipe
        attachSwipeToDelete(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        // A null entry still counts in getItemCount but is not bound.
        NotificationByDate date = dates.get(position);
        if (date != null) {
            bindDate(position, holder, date);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dates == null ? 0 : dates.size();
    }

    /**
     * Maps 1 to 12 to a month name, using the escaped strings for "ar" and English otherwise. Any
     * other value gives an empty string.
     */
    private String getMonthName(long month) {
        String monthName = "";
        if (AppPreferences.getLanguage().equals("ar")) {
            if (month == 1) monthName = "\u064a\u0646\u0627\u064a\u0631";
            else if (month == 2) monthName = "\u0641\u0628\u0631\u0627\u064a\u0631";
            else if (month == 3) monthName = "\u0645\u0627\u0631\u0633";
            else if (month == 4) monthName = "\u0625\u0628\u0631\u064a\u0644";
            else if (month == 5) monthName = "\u0645\u0627\u064a\u0648";
            else if (month == 6) monthName = "\u064a\u0648\u0646\u064a\u0648";
            else if (month == 7) monthName = "\u064a\u0648\u0644\u064a\u0648";
            else if (month == 8) monthName = "\u0623\u063a\u0633\u0637\u0633";
            else if (month == 9) monthName = "\u0633\u0628\u062a\u0645\u0631";
            else if (month == 10) monthName = "\u0623\u0643\u062a\u0648\u0628\u0631";
            else if (month == 11) monthName = "\u0646\u0648\u0641\u0645\u0628\u0631";
            else if (month == 12) monthName = "\u062f\u064a\u0633\u0645\u0628\u0631";
        } else {
            if (month == 1) monthName = "January";
            else if (month == 2) monthName = "February";
            else if (month == 3) monthName = "March";
            else if (month == 4) monthName = "April";
            else if (month == 5) monthName = "May";
            else if (month == 6) monthName = "June";
            else if (month == 7) monthName = "July";
            else if (month == 8) monthName = "August";
            else if (month == 9) monthName = "September";
            else if (month == 10) monthName = "October";
            else if (month == 11) monthName = "November";
            else if (month == 12) monthName = "December";
        }
        return monthName;
    }

//  SWIPE TO DELETE
private void attachSwipeToDelete(final NotificationDateAdapter.DateViewHolder holder) {
    // Only left swipes are handled (drag flags 0, swipe flags LEFT), and onMove never accepts a
    // move.
    ItemTouchHelper.SimpleCallback itemTouchHelperCallback =
            new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                @Override
                public boolean onMove(RecyclerView recyclerView,
                                 RecyclerView.ViewHolder viewHolder,
                                 RecyclerView.ViewHolder target) {
                    return false; // disable drag
                }

                @Override
                public void onSwiped(final RecyclerView.ViewHolder viewHolder,
                              int swipedDirection) {
                    // Index of the swiped notification within this date's inner list; position is
                    // the index of the date row the swiped list belongs to now.
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    final int position = holder.getAdapterPosition();
                    final NotificationItemAdapter itemAdapter = (NotificationItemAdapter) holder.notificationList.getAdapter();

                    if (swipedDirection == ItemTouchHelper.LEFT) {
                        // Kept so that the delete error callbacks can put the item back.
                        pendingDeletePosition = adapterPosition;
                        pendingDeleteDatePosition = position;
                        pendingDeleteDate = dates.get(position);
                        pendingDeleteItem = pendingDeleteDate.getNotificationArray().get(adapterPosition);
                        try {
                            // The id is read before the item is removed below. If this throws, it
                            // is only logged and the item is still removed locally.
                            presenter.updateToggle(dates.get(position).
                                    getNotificationArray().get(adapterPosition).getId(),false);
                        } catch (IllegalAccessException e) {
                            Logger.logError("ErorrDelete",e.getMessage());
                        }

                        itemAdapter.removeItem(adapterPosition);
                        // if all items are being removed from date list remove the date.
                        if (dates.get(position).getNotificationArray().size() == 0) {
                            removeDate(position);
                        }
                    }
                }

                @Override
                public void onChildDraw(Canvas c,
                                        RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder,
                                        float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {
                    // A new text paint is built on every draw frame.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(AppUtils.getColor(R.color.white));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(25);
                    paint.setTypeface(UiHelper.getFontProvider().
                            getTypeface(AppUtils.getString2(R.string.Etelka_Medium),context));
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        View itemView = viewHolder.itemView;
                        float height = (float) itemView.getBottom() - (float) itemView.getTop();
                        float width = height / 3;

                        // Only a leftward drag (negative dX) draws. The fill runs from right plus
                        // dX to right, e.g. right 1080 and dX -300 fill x 780 to 1080.
                        if (dX < 0)
                        {
                            NotificationDateAdapter.this.paint.setColor(AppUtils.getColor(R.color.pig_pink_e7707f));
                            // Draw Rect with varying left side, following displacement dX
                            c.drawRect(new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom()), NotificationDateAdapter.this.paint);
                            Logger.logDebug("Notification","right of child:"+itemView.getRight()+"moved position"+dX);
                            Rect rect = new Rect();
                            String text = "DELETE";
                            // The offset from the right edge is the width of the first five
                            // characters of "DELETE". With centred alignment, the localized label
                            // is centred on that offset.
                            paint.getTextBounds(text, 0, 5, rect);
                           c.drawText(AppUtils.getString2(R.string.delete_notification), (float) itemView.getRight() - rect.width(),
                                   (float) ( itemView.getTop() + itemView.getBottom()) / 2, paint);

                        }

                    }
                    // Called last, so the default handling moves the row over the background that
                    // was just drawn.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

            };
    new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(holder.notificationList);

}

    /**
     * The presenter, its delete view, the broadcast receiver and the swipe helper are set up once,
     * outside the bind.
     */
    private void bindDate(final int position,
                          DateViewHolder holder,
                          NotificationByDate date) {

        String monthName = getMonthName(date.getMonth());

        holder.dateLabel.setText(monthName);
        holder.notificationList.setLayoutManager(
                new LinearLayoutManager(context));

        itemAdapter = new NotificationItemAdapter(
                date.getNotificationArray(),
                new ItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition) {
                        // position is the date index captured at this bind; it goes to the outer
                        // listener together with the inner index.
                        itemClickListener.onDateItemClick(position, itemPosition);
                    }
                });
        holder.notificationList.setAdapter(itemAdapter);

        // The inner list does not take part in nested scrolling.
        holder.notificationList.setNestedScrollingEnabled(false);
    }

    /**
     * Empties the shared list in place, then notifies twice, once through setDates.
     */
    public void clearDates() {
        dates.clear();
        setDates(dates);
        notifyDataSetChanged();
    }
public void setDates(ArrayList<NotificationByDate> dates) {
    this.dates = dates;
    notifyDataSetChanged();
}

/**
 * The list is shrunk before notifyItemRemoved and notifyItemRangeChanged get the removed index and the new size.
 */
public void removeDate(int position) {
    dates.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, dates.size());
}

public void showMessage(String message) {

}


@Override
public void onToggleUpdated(boolean success) {
    if (success) {
        // The interactor passes its deleteAll flag: after "clear all" the screen clears every date
        // and shows its empty view, as for an empty list.
        ((Notifications2.ViewCallback) itemClickListener).onNotificationsEmpty();
    } else {
        // After a single delete the pending index is dropped. The list is cleared only when dates
        // is already empty.
        pendingDeletePosition = null;
        if (!AppUtils.isNotEmpty(dates)) clearDates();
        if (itemAdapter.getItemCount() ==0 && dates.size()==0) clearDates();
    }
    }
@Override
public void showLoading(boolean showLoader, boolean isPullToRefresh) {

}

    @Override
    public void onToggleError(String errMessage) {
        onDeleteFailed();
    }

    public void onCountChanged(int count) {

    }

    public void onDeleteFailed() {
        // The swiped item goes back to its place, with its date group if the swipe removed it.
        if (pendingDeletePosition != null) {
            if (!dates.contains(pendingDeleteDate)) dates.add(pendingDeleteDatePosition, pendingDeleteDate);
            pendingDeleteDate.getNotificationArray().add(pendingDeletePosition, pendingDeleteItem);
            notifyDataSetChanged();
            pendingDeletePosition = null;
        }
    }

    public void showTitle(String title) {

    }

    public boolean isLoading() {
        return false;
    }

    @Override
    public void showHttpError(int statusCode) {

    }

    @Override
    public void showSessionExpired(String message) {

    }

    @Override
    public void showNetworkError() {
        // The delete never reached the server, so the swiped row is put back as in onDeleteFailed.
        onDeleteFailed();
    }

    @Override
    public void showError(String message) {

    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView dateLabel;
        private RecyclerView notificationList;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateLabel = (CustomTextView) itemView.findViewById(R.id.lbl_date_notification);
            notificationList = (RecyclerView) itemView.findViewById(R.id.rv_notifications);
        }

    }

}
