/*
 * Binds one date group's notifications into rows. Each row shows a title and body in Arabic or
 * English, a relative time built from the created timestamp, and an icon for the notification
 * type, with a read background for read items. Row clicks send the row's current position to the
 * ItemClickListener. removeItem takes entries out of the list object passed to the constructor or
 * setItems, so the caller sees the same shrinking list.
 */
package com.evvaza.android.flows.notificationlist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.fcm.EvvazaNotificationManager;
import com.evvaza.android.models.response.notification.Notifications;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import java.util.ArrayList;

// RecyclerView adapter
public class NotificationItemAdapter extends RecyclerView.Adapter<NotificationItemAdapter.ItemViewHolder> {

    /**
     * Held by reference, not copied; a null list gives a count of zero, but binding then has
     * nothing to read.
     */
    private ArrayList<Notifications> items;
    private ItemClickListener clickListener;

    public NotificationItemAdapter(ArrayList<Notifications> items, ItemClickListener listener) {
        this.items = items;
        this.clickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_front_notification, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Notifications item = items.get(position);
        bindItem(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void setIcon(ImageView imgIcon, Notifications item) {
        // The icon resource is looked up from the notification type through
        // EvvazaNotificationManager.NType.
        imgIcon.setImageResource(
                EvvazaNotificationManager.NType.getNotificationIconFromEnum(item.getNotificationType()));
    }

    private void setTitle(Notifications item, TextView txtTitle) {
        // Only the language code "ar" picks the Arabic fields; any other value falls back to
        // English, here and for the body below.
        if (AppPreferences.getLanguage().equals("ar"))
            txtTitle.setText(item.getNotificationMessageTitleArabic());
        else
            txtTitle.setText(item.getNotificationMessageTitleEnglish());
    }

    private void bindItem(final ItemViewHolder holder, final int position, Notifications item) {

        // Reads the entry again by position instead of using the item argument; a null entry
        // returns before any view is set.
        Notifications notification = items.get(position);
        if (notification == null) return;
        // Unread rows get back the background the row layout was inflated with.
        if (items.get(position).isRead())
        {
            holder.rowLayout.setBackground(AppUtils.getDrawable2(R.drawable.notification_row_read));
        }
        else
        {
            holder.rowLayout.setBackground(holder.defaultBackground);
        }
        setTitle(notification, holder.titleView);

        if (AppPreferences.getLanguage().equals("ar"))
            holder.descriptionView.setText(notification.getNotificationMessageBodyArabic());
        else
            holder.descriptionView.setText(notification.getNotificationMessageBodyEnglish());

        // getCreatedDate must hold a whole number as text, since Long.parseLong throws
        // NumberFormatException otherwise, and also on null.
        holder.dateView.setText(AppUtils.getTimeAgo(Long.parseLong(notification.getCreatedDate())));

        setIcon(holder.iconView, notification);

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so rows shifted by removeItem report their
                // new index; during removal it can be RecyclerView.NO_POSITION (-1).
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    //Public API
    public void setItems(ArrayList<Notifications> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The list is shrunk first, so the count is the new size: with 4 items, removing index 1
        // gives notifyItemRemoved(1) and notifyItemRangeChanged(1, 3).
        notifyItemRangeChanged(position, items.size());
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView dateView;
        private LinearLayout rowLayout;
        private Drawable defaultBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_profile_notn);
            titleView = (TextView) itemView.findViewById(R.id.txt_title_notn);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_desc_notn);
            dateView = (TextView) itemView.findViewById(R.id.txt_date_notn);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.relative_front_notn);
            // Taken before any bind changes the row, so it is the background from the layout.
            defaultBackground = rowLayout.getBackground();
        }
    }
    interface ItemActionListener {
        void onItemSwiped(int position);
    }
}
