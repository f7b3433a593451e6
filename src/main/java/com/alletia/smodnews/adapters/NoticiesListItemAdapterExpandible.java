/*
 * Binds news items to list cells. While the list is shorter than the configured maximum, it turns
 * the last position into a disabled "loading more" footer and does not draw that position's item.
 * getView recycles cells through a ViewHolder kept as the view's default tag, plus a cell-type tag
 * under R.id.key_cell_type that tells normal cells from footers, so a recycled footer is replaced
 * by a freshly inflated cell. initCelaNormal finds the child views once per inflation and calls
 * applyStyles, which builds pressed and normal colours from SNewsStyleManager. setMaxItems and
 * setNumLoadingItems feed the footer decision and its text.
 */
package com.alletia.smodnews.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alletia.sbaseobjects.tools.DataUtils;
import com.alletia.smodnews.R;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.List;
import java.util.Locale;

public class NoticiesListItemAdapterExpandible extends ArrayAdapter<SModNewsNoticia> {

    /**
     * Values stored under R.id.key_cell_type; getView compares a recycled view's tag against
     * CELL_TYPE_LOADING to decide whether it can be rebound as a news cell.
     */
    private static String CELL_TYPE_LOADING = "Loading";
    private static String CELL_TYPE_NORMAL = "Normal";
    private Activity activity;
    /**
     * Same list object passed to the superclass; getCount, isEnabled and getView all read it, and
     * its last element is the footer slot whenever the footer is shown.
     */
    public List<SModNewsNoticia> arrayItems;
    private int cellLayoutId;
    /**
     * Starts at 0, so any non-empty list shows the footer until setMaxItems is called with a value
     * equal to the list size.
     */
    private int intMaxItems = 0;
    /**
     * Count placed in the footer text; 0 or less selects the message without a number.
     */
    private int intNumLoadingItems = 0;

    public NoticiesListItemAdapterExpandible(Activity activity, int cellLayoutId,
                                             List<SModNewsNoticia> arrayItems) {
        super(activity, cellLayoutId, arrayItems);
        this.arrayItems = arrayItems;
        this.activity = activity;
        this.cellLayoutId = cellLayoutId;
    }

    public int getCount() {
        return arrayItems.size();
    }

    /**
     * Example: with setMaxItems(50) and 21 items, position 20 returns false; with setMaxItems(21)
     * every position is enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        // The footer at the last position does not count as a press on a news item.
        return !(position + 1 == arrayItems.size() && intMaxItems != arrayItems.size());
    }

    public void setMaxItems(int maxItems) {
        this.intMaxItems = maxItems;
    }

    public void setNumLoadingItems(int numLoadingItems) {
        this.intNumLoadingItems = numLoadingItems;
    }

    /**
     * Returns either a newly inflated footer or a normal cell bound to arrayItems.get(position);
     * views coming back as convertView still carry the holder and type tags set by earlier calls.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean isTheLastItem = position + 1 == arrayItems.size();
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(cellLayoutId, null);
            viewHolder = new ViewHolder();
            initCelaNormal(convertView, viewHolder);
        } else {
            // A recycled footer only has an empty holder, so a new normal cell is inflated in its
            // place and the old footer view is dropped.
            if (((String) convertView.getTag(R.id.key_cell_type)).equals(CELL_TYPE_LOADING)) {
                convertView = layoutInflater.inflate(cellLayoutId, null);
                initCelaNormal(convertView, new ViewHolder());
            }

            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isTheLastItem && intMaxItems != arrayItems.size()) {
            ViewHolder holder = new ViewHolder();

            View footer = layoutInflater.inflate(R.layout.smodnews_item_loading_more, null);
            // The Loading tag makes a later getView call discard this view instead of binding news
            // into it.
            footer.setTag(R.id.key_cell_type, CELL_TYPE_LOADING);
            footer.setTag(holder);
            // Matches isEnabled returning false for this position.
            footer.setEnabled(false);
            footer.setClickable(false);

            TextViewCustomFont txt = (TextViewCustomFont) footer.findViewById(R.id.txtLoadingMore);
            // The footer text reuses the cell title font and size with the highlighted title
            // colour, over the normal cell background.
            txt.setCustomFontByFontName(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStrTitleFontFamily(),activity);
            txt.setTextSize(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getFontSizeTitle());
            txt.setTextColor(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getFontColorTitle());
            footer.setBackgroundColor(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor());

            if (intNumLoadingItems > 0) {
                // The resource string is a format that receives the count; for example, 20 pending
                // items are formatted into it as 20.
                txt.setText(String.format(activity.getResources().getString(R.string.smodnews_cl_loading_more_results), intNumLoadingItems));
            } else {
                txt.setText(activity.getResources().getString(R.string.smodnews_cl_loading_no_number));
            }
            return footer;
        } else {
            SModNewsNoticia item = arrayItems.get(position);
            if (item != null) {
                // An empty thumbnail URL collapses both the image and its container with GONE.
                // Otherwise Glide loads the URL into the recycled image view and shows the
                // no_media drawable as placeholder and on error.
                if (!item.getStrUrlThumb().equals("")) {
                    viewHolder.imgThumb.setVisibility(View.VISIBLE);
                    viewHolder.layoutThumb.setVisibility(View.VISIBLE);
                    Glide.with(viewHolder.imgThumb)
                            .load(item.getStrUrlThumb())
                            .placeholder(com.alletia.sbaseobjects.R.drawable.no_media)
                            .error(com.alletia.sbaseobjects.R.drawable.no_media)
                            .into(viewHolder.imgThumb);
                } else {
                    viewHolder.imgThumb.setVisibility(View.GONE);
                    viewHolder.layoutThumb.setVisibility(View.GONE);
                }

                if (!item.getStrDesc().equals("")) {
                    String strDescription = item.getStrDesc();
                    // Each run of characters that are not letters, decimal digits, punctuation or
                    // symbols, such as spaces, tabs and line breaks, becomes one space, and the
                    // ends are trimmed; a line break plus two spaces between two words leaves a
                    // single space.
                    strDescription = strDescription.replaceAll("[^\\p{L}\\p{Nd}\\p{P}\\p{S}]+", " ").trim();
                    viewHolder.txtDescription.setText(strDescription);
                    viewHolder.txtDescription.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtDescription.setVisibility(View.GONE);
                }

                if (!item.getStrTitle().equals("")) {
                    viewHolder.txtTitle.setText(item.getStrTitle());
                    viewHolder.txtTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtTitle.setVisibility(View.GONE);
                }

                // The date string is parsed with the pattern from the anonymous subclass's
                // getDataFormatting under the US locale, so English day and month abbreviations
                // match whatever the device language, then shown as dd/MM/yyyy; a null date or any
                // exception hides the date view.
                if (!item.getStrDate().equals("")) {
                    try {
                        DataUtils data = new DataUtils() {
                            @Override
                            protected String getDataFormatting() {
                                return "EEE, dd MMM yyyy HH:mm:ss Z";
                            }
                        };
                        data.setLocale(Locale.US);
                        data.setData(item.getStrDate());

                        if (data.getData() != null) {
                            String dmy = data.getStringData("dd/MM/yyyy");
                            viewHolder.txtData.setText(dmy);
                            viewHolder.txtData.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.txtData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        viewHolder.txtData.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.txtData.setVisibility(View.GONE);
                }
            }
        }

        // Reused cells are marked Normal again; footers return earlier and keep their Loading tag.
        convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
        return convertView;
    }

    /**
     * Runs once per inflated normal cell: it caches the child views, applies the styles and tags
     * the view, so later getView calls only rebind text and images.
     */
    private void initCelaNormal(View convertView, ViewHolder viewHolder) {
        viewHolder.txtDescription = (TextViewCustomFont) convertView.findViewById(R.id.txtNoticiaDescripcio);
        viewHolder.txtTitle = (TextViewCustomFont) convertView.findViewById(R.id.txtNoticiaTitol);
        viewHolder.txtData = (TextViewCustomFont) convertView.findViewById(R.id.txtNoticiaData);
        viewHolder.imgThumb = (RoundedImageView) convertView.findViewById(R.id.imgNoticiaThumb);
        viewHolder.layoutThumb = (RelativeLayout) convertView.findViewById(R.id.layoutThumb);
        viewHolder.layoutCela = (RelativeLayout) convertView.findViewById(R.id.layoutCela);
        viewHolder.viewCellSeparator = convertView.findViewById(R.id.viewCellSeparator);
        viewHolder.viewCellSelectedIndicator = convertView.findViewById(R.id.viewCellSelectedIndicator);

        this.applyStyles(convertView, viewHolder);

        convertView.setTag(viewHolder);
        convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
    }

    /**
     * Reached only through initCelaNormal, so style values are read when a cell is created;
     * existing cells keep the colours they were built with.
     */
    private void applyStyles(View convertView, ViewHolder viewHolder) {
        viewHolder.txtTitle.setCustomFontByFontName(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStrTitleFontFamily(),activity);
        viewHolder.txtTitle.setTextSize(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getFontSizeTitle());
        viewHolder.txtDescription.setCustomFontByFontName(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStrDescFontFamily(),activity);
        viewHolder.txtDescription.setTextSize(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getFontSizeDesc());

        // The pressed state set comes before the empty set because a ColorStateList uses the first
        // matching entry and an empty set matches every state; reversed, the pressed colour would
        // never show. The description and date lists follow the same order.
        int[][] statesTit = new int[2][];
        statesTit[0] = new int[]{android.R.attr.state_pressed};
        statesTit[1] = new int[]{};
        int[] colorsTit = new int[2];
        colorsTit[0] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getFontColorTitle();
        colorsTit[1] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateNormal().getFontColorTitle();
        ColorStateList colorStateListTit = new ColorStateList(statesTit, colorsTit);
        viewHolder.txtTitle.setTextColor(colorStateListTit);

        int[][] statesDesc = new int[2][];
        statesDesc[0] = new int[]{android.R.attr.state_pressed};
        statesDesc[1] = new int[]{};
        int[] colorsDesc = new int[2];
        colorsDesc[0] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getFontColorDesc();
        colorsDesc[1] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateNormal().getFontColorDesc();
        ColorStateList colorStateListDesc = new ColorStateList(statesDesc, colorsDesc);
        viewHolder.txtDescription.setTextColor(colorStateListDesc);

        int[][] statesDate = new int[2][];
        statesDate[0] = new int[]{android.R.attr.state_pressed};
        statesDate[1] = new int[]{};
        int[] colorsDate = new int[2];
        colorsDate[0] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getFontColorDate();
        colorsDate[1] = SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateNormal().getFontColorDate();
        ColorStateList colorStateListDate = new ColorStateList(statesDate, colorsDate);
        viewHolder.txtData.setTextColor(colorStateListDate);

        // Same first-match order for the backgrounds: the highlighted colour while pressed, the
        // normal colour otherwise; the indicator is transparent unless pressed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getBackgroundColor()));
        drawable.addState(new int[]{}, new ColorDrawable(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor()));

        StateListDrawable drawableIndicator = new StateListDrawable();
        drawableIndicator.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor()));
        drawableIndicator.addState(new int[]{}, new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));


        viewHolder.layoutCela.setBackground(drawable);
        viewHolder.viewCellSelectedIndicator.setBackground(drawableIndicator);
        viewHolder.viewCellSeparator.setBackgroundColor(SNewsStyleManager.Current(activity).getStyle().getCellStyle().getSeparatorColor(activity));

    }

    /**
     * Child views of a normal cell, found once in initCelaNormal and stored as the view's tag; a
     * footer's holder stays empty.
     */
    public static class ViewHolder {
        public TextViewCustomFont txtDescription;
        public TextViewCustomFont txtTitle;
        public TextViewCustomFont txtData;
        public RoundedImageView imgThumb;
        public RelativeLayout layoutThumb;
        public RelativeLayout layoutCela;
        public View viewCellSeparator;
        public View viewCellSelectedIndicator;
    }
}
