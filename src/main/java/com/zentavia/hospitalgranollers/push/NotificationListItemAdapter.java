/*
 * Supplies an AdapterView with one row per Model_Avis in the list given to the constructor.
 * getView inflates a row or reuses a recycled one, keeping its child views in a ViewHolder stored
 * as the view's tag. Each row shows the description, the title, a priority icon and a type label
 * whose text and colour come from resources chosen by the type number. A static helper turns dates
 * into day/month/year text.
 */
package com.zentavia.hospitalgranollers.push;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;
import com.alletia.sbaseobjects.views.STextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationListItemAdapter extends BaseAdapter {

    private static final String TAG = "MissatgeAdapter";

    /**
     * Used only to get the LayoutInflater service when a new row must be inflated.
     */
    protected Activity activity;


    /**
     * The caller's list is kept as is, not copied, so counts and rows follow its current contents.
     */
    protected ArrayList<Model_Avis> notificacions;

    public NotificationListItemAdapter(Activity activity, ArrayList<Model_Avis> notificacions) {

        this.notificacions = notificacions;
        this.activity = activity;


    }


    @Override
    public int getCount() {
        return notificacions.size();
    }

    @Override
    public Model_Avis getItem(int position) {
        return notificacions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to 0 when the lookup or getidAvis throws, for example for an out-of-range
        // position or a null entry, and logs the error.
        long rowId = 0;
        try {
            rowId = getItem(position).getidAvis();
        }catch(Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
        }
        return rowId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once; recycled rows read the holder back from the tag instead.
        ViewHolder holder;
        // inflate the layout
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.smodpushnotifications_item_notification_list_base, parent, false);
            holder = new ViewHolder();
            holder.txtDescription = (STextView) convertView.findViewById(R.id.txtDescription);
            holder.txtTipus = (STextView) convertView.findViewById(R.id.txtTipus);
            holder.txtTitol = (STextView) convertView.findViewById(R.id.txtTitol);
            holder.layoutBaseNotificacio = convertView.findViewById(R.id.layoutBaseNotificacio);
            holder.layoutInfoNotificacio = convertView.findViewById(R.id.layoutInfoNotificacio);
            holder.viewCellSeparator = convertView.findViewById(R.id.viewCellSeparator);
            holder.viewNewMessageIndicator = convertView.findViewById(R.id.viewNewMessageIndicator);
            holder.imgPriority = convertView.findViewById(R.id.imgPriority);


            // The else branch depends on this tag, and without it a recycled row would give a null
            // holder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Get context from views
        Context context = holder.txtDescription.getContext();

        // object item based on the position
        Model_Avis item = notificacions.get(position);
        // bind data from selected element to view through view holder
        if (item != null) {


            holder.txtDescription.setText(item.getdescripcio());

            // A failure while reading or setting the title leaves it blank instead of stopping the
            // row.
            try {

                holder.txtTitol.setText(item.gettitol());

            }catch(Exception e) {
                holder.txtTitol.setText("");
            }


            // Only alta shows the icon, and every other value hides it, which also clears an icon
            // left visible by a recycled row.
            switch (item.prioritat) {
                case alta: {
                    holder.imgPriority.setVisibility(View.VISIBLE);
                }break;
                default: {
                    holder.imgPriority.setVisibility(View.GONE);
                }break;
            }


            // A type of 0 or below hides the label, and types 1 to 3 have their own resources. Any
            // higher type falls to default, so type 7 uses the avisos_tipus_4 text and colour.
            if (item.getTipus() > 0) {
                holder.txtTipus.setVisibility(View.VISIBLE);

                int resStringID, resColorID;

                switch (item.getTipus()) {
                    case 1:
                        resStringID = R.string.avisos_tipus_1;
                        resColorID = R.color.avisos_tipus_1;
                        break;
                    case 2:
                        resStringID = R.string.avisos_tipus_2;
                        resColorID = R.color.avisos_tipus_2;
                        break;
                    case 3:
                        resStringID = R.string.avisos_tipus_3;
                        resColorID = R.color.avisos_tipus_3;
                        break;
                    default:
                        resStringID = R.string.avisos_tipus_4;
                        resColorID = R.color.avisos_tipus_4;
                        break;
                }
                holder.txtTipus.setText(context.getString(resStringID));
                holder.txtTipus.setTextColor(ContextCompat.getColor(context, resColorID));
            } else {
                holder.txtTipus.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Returns an empty string for null or when formatting throws, and otherwise two-digit day,
     * two-digit month and four-digit year separated by slashes.
     */
    public static String getNotificacioDataFormatejada(Date data){
        if (data != null){
            DateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy",new Locale(Locale.getDefault().getLanguage(),Locale.getDefault().getCountry()));
            try {
                return dateFormat.format(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Child views cached once per inflated row.
     */
    public class ViewHolder {
        public STextView txtDescription;
        public STextView txtTitol;
        public STextView txtTipus;
        public View layoutBaseNotificacio;
        public View layoutInfoNotificacio;
        public View viewCellSeparator;
        public View viewNewMessageIndicator;
        public View imgPriority;
    }


}
