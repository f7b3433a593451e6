/*
 * Backs a list view with push-notification categories. Each row shows the category title and a
 * checked or unchecked icon. A progress spinner replaces the icon while the item's thinking flag
 * is set. When no categories have been supplied, the adapter shows a single fallback entry built
 * from the enable action string and the stored preference. updateCategories swaps in new data and
 * refreshes the view.
 */
package com.alletia.spushnotifications.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alletia.sbaseobjects.views.STextView;
import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.styles.SPushNotificationsStyleManager;
import com.alletia.spushnotifications.styles.StyleSPushNotificationsCell;

import java.util.ArrayList;
import java.util.List;

public class NotificationCategoryAdapter extends BaseAdapter {

    private List<SModPushCategory> mItems;

    /**
     * Fallback row with id -1, titled with the enable action string; its checked state is read
     * from PreferencesSPush once, when the adapter is built.
     */
    private SModPushCategory mEnabled;

    private LayoutInflater mInflater;

    private StyleSPushNotificationsCell mStyle;

    public NotificationCategoryAdapter(Context c) {
        mItems = new ArrayList<SModPushCategory>();

        mEnabled = new SModPushCategory(-1, c.getString(R.string.smodpushnotifications_action_enable),
                PreferencesSPush.isEnabled(c));

        mInflater = LayoutInflater.from(c);

        // The cell style is looked up once per adapter and applied only when a row is first
        // inflated, so recycled rows keep it.
        mStyle = SPushNotificationsStyleManager.Current(c).getStyle().getCellStyle();
    }

    public void updateCategories(List<SModPushCategory> items) {
        // Clearing before copying replaces the contents rather than appending; a null argument
        // leaves the list empty, which switches getCount and getItem to the single fallback row.
        mItems.clear();

        if (items != null) {
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: only a fresh inflation looks up views and styles them, while a reused
        // view takes its holder from the tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.smodpushnotifications_item_category_list, parent, false);

            holder = new ViewHolder();

            holder.txtDescription = (STextView) convertView.findViewById(R.id.txtDescription);
            holder.pbEnabled = (ProgressBar) convertView.findViewById(R.id.pbEnabled);
            holder.ivEnabled = (ImageView) convertView.findViewById(R.id.ivEnabled);

            holder.layoutBaseNotificacio = (RelativeLayout) convertView.findViewById(R.id.layoutBaseNotificacio);
            holder.layoutInfoNotificacio = (RelativeLayout) convertView.findViewById(R.id.layoutInfoNotificacio);

            holder.txtDescription.setCustomFont(mStyle.getStrDescFontFamily());
            holder.txtDescription.setTextSize(mStyle.getFontSizeDesc());
            // Every row uses the unread-state colours, whatever its category.
            holder.txtDescription.setTextColor(mStyle.getStateUnread().getFontColorDesc());

            holder.layoutBaseNotificacio.setBackgroundColor(mStyle.getStateUnread().getBackgroundColor());
            holder.layoutInfoNotificacio.setBackgroundColor(mStyle.getStateUnread().getBackgroundColor());

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SModPushCategory item = getItem(position);

        holder.txtDescription.setText(item.getTitle());
        // The icon is set even when it is about to be hidden, so it is already correct once the
        // spinner ends.
        holder.ivEnabled.setImageResource(item.getEnabled() ? R.drawable.ic_checked : R.drawable.ic_unchecked);

        // INVISIBLE rather than GONE keeps the space reserved, so swapping icon and spinner does
        // not shift the row.
        if (item.thinking) {
            holder.ivEnabled.setVisibility(View.INVISIBLE);
            holder.pbEnabled.setVisibility(View.VISIBLE);

        } else {
            holder.ivEnabled.setVisibility(View.VISIBLE);
            holder.pbEnabled.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // Without categories, a single "enable" entry is shown instead.
    @Override
    public int getCount() {
        if (mItems.isEmpty())   return 1;
        return mItems.size();
    }

    @Override
    public SModPushCategory getItem(int position) {
        // Position is ignored here: with an empty list every position, for example 0, returns the
        // fallback entry.
        if (mItems.isEmpty())   return mEnabled;
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For the fallback entry this yields -1.
        return getItem(position).getId();
    }

    public static class ViewHolder {
        STextView txtDescription;
        ProgressBar pbEnabled;
        ImageView ivEnabled;
        RelativeLayout layoutBaseNotificacio;
        RelativeLayout layoutInfoNotificacio;
    }
}
