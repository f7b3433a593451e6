/*
 * Binds comments to list rows that show a title, a description and the publication time as
 * relative text. While the list size differs from the maximum set by the caller, the last row is
 * replaced by a "loading more" cell. getView reuses recycled rows through the ViewHolder kept in
 * the view tag. A second tag, keyed by R.id.key_cell_type, makes it discard loading rows instead
 * of rebinding them. Fonts, sizes and pressed-state colours from SNewsStyleManager are applied
 * once per inflated row, through initCelaNormal and applyStyles.
 */
package com.alletia.smodnews.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.alletia.smodnews.R;
import com.alletia.smodnews.model.SModNewsNewComment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.ArrayList;
import java.util.Date;

public class CommentsListItemAdapterExpandible extends ArrayAdapter<SModNewsNewComment> {
	
	private Activity activity;
	/**
	 * The caller's list is held by reference and read on every call.
	 */
	public ArrayList<SModNewsNewComment> arrayItems;
	private int cellLayoutId;
	private static String CELL_TYPE_NORMAL = "Normal";
	private static String CELL_TYPE_LOADING = "Loading";
	/**
	 * The loading row shows at the last position while the list size is not equal to intMaxItems.
	 * Since it starts at 0, a non-empty list shows that row until setMaxItems is called.
	 */
	private int intMaxItems = 0, intNumLoadingItems = 0;
	
	public CommentsListItemAdapterExpandible(Activity act, int layoutId, ArrayList<SModNewsNewComment> array) {		
		super(act,layoutId,array);	
		this.arrayItems = array;
		activity = act;
		this.cellLayoutId = layoutId;	
	}
    
	/**
	 * The last item is counted, so the loading cell takes its position instead of being appended.
	 */
	@Override
	public int getCount() {
	    return this.arrayItems.size();
	}

	/**
	 * Example: with 8 comments and a maximum of 30, position 7 returns false. With a maximum of 8,
	 * every position returns true.
	 */
	@Override
	public boolean isEnabled(int position) {
		// The loading cell at the last position does not count as an item press.
		return !( position+1 == arrayItems.size() && this.intMaxItems != arrayItems.size() );
	}
	
	/**
	 * Only exact equality with the list size hides the loading row.
	 */
	public void setMaxItems( int intMaxItems ) {
		this.intMaxItems = intMaxItems;
	}
	
	/**
	 * A value above zero is formatted into the loading text. Otherwise the text without a number
	 * is used.
	 */
	public void setNumLoadingItems( int intNumLoadingItems ) {
		this.intNumLoadingItems = intNumLoadingItems;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    	
    	ViewHolder holder;
    	LayoutInflater inflater = (LayoutInflater)activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);    	
    	boolean blnIsLast = position+1 == arrayItems.size();

    	if(convertView == null) {
			convertView = inflater.inflate(this.cellLayoutId, null); 	
    		holder = new ViewHolder();
    		initCelaNormal(convertView,holder);
    	} else {
    		// A loading row holds an empty ViewHolder and cannot be rebound, so a normal row is
    		// inflated in its place. This depends on every view from this adapter having the type
    		// tag set.
    		String strCellType = (String) convertView.getTag(R.id.key_cell_type);
    		if( strCellType.equals(CELL_TYPE_LOADING) ) {
    			convertView = inflater.inflate(this.cellLayoutId, null); 	
        		holder = new ViewHolder();
        		initCelaNormal(convertView,holder);
    		} else
    			holder = (ViewHolder) convertView.getTag();
    	}
    	
    	// Si es l'últim i hi han mes resultats
    	if( blnIsLast && this.intMaxItems != arrayItems.size() ) {
	    	// The loading row is inflated anew on every call and returned instead of the normal
	    	// row prepared above.
	    	ViewHolder vholder = new ViewHolder();
			View vv = inflater.inflate(R.layout.smodnews_item_loading_more, null); 
	    	vv.setTag(R.id.key_cell_type, CELL_TYPE_LOADING);
	    	vv.setTag(vholder);
	    	vv.setEnabled( false );
	    	vv.setClickable( false );
	    	
	    	TextViewCustomFont tv = (TextViewCustomFont)vv.findViewById(R.id.txtLoadingMore);
    		tv.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrTitleFontFamily(), activity);
    		tv.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeTitle());
    		tv.setTextColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getFontColorTitle());
    		
    		vv.setBackgroundColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor());
    		
    		// Example: 15 is formatted into the string when 15 more comments are expected. With 0,
    		// the text without a number is used.
    		if( this.intNumLoadingItems > 0)
    			tv.setText(String.format(this.activity.getResources().getString(R.string.smodnews_cl_loading_more_results),this.intNumLoadingItems));
    		else
    			tv.setText(this.activity.getResources().getString(R.string.smodnews_cl_loading_no_number));
	    	
			return vv;
    	}
    	else {
		
    		// position és el numero d'element
    		final SModNewsNewComment bean = arrayItems.get(position);
			        	
            // Actualizamos la referencia del objeto
    		if( bean != null ) {
				// An empty title or description is set to GONE, so it leaves no gap.
				if( !bean.getTitle().equals("") ) {
					holder.txtTitle.setText(bean.getTitle());
					holder.txtTitle.setVisibility(View.VISIBLE);
				}
				else
					holder.txtTitle.setVisibility(View.GONE);
				
				if( !bean.getDescription().equals("") ) {
					holder.txtDescription.setText(bean.getDescription());
					holder.txtDescription.setVisibility(View.VISIBLE);
				}
				else
					holder.txtDescription.setVisibility(View.GONE);
				
				// The emptiness check uses getPubDate, but the parsed value comes from
				// getFormattedPubDate. That value must be milliseconds since the epoch as a
				// decimal string.
				if( !bean.getPubDate().equals("") ) {
					try {
						Date dateNoticia = new Date();
						dateNoticia.setTime(Long.parseLong(bean.getFormattedPubDate()));
						// getRelativeTimeSpanString measures against the current time. A time two
						// hours in the past gives localized text such as "2 hours ago".
						String strData = DateUtils.getRelativeTimeSpanString(dateNoticia.getTime()).toString();
						holder.txtData.setText(strData);
						holder.txtData.setVisibility(View.VISIBLE);
					}
					catch( Exception e ) {
						holder.txtData.setVisibility(View.GONE);	
					}
				}
				else
					holder.txtData.setVisibility(View.GONE);
    		}   		
    	}
    	
    	// The returned row is marked normal, so it can be rebound through its holder when
    	// recycled.
    	convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
        return convertView;
     }
    
    /**
     * Child views are looked up once per inflated row and kept in the holder. Styling is applied
     * here because it does not depend on the item.
     */
    private void initCelaNormal( View convertView, ViewHolder holder ) {
    	    	
    	holder.txtDescription = (TextViewCustomFont)convertView.findViewById(R.id.txtDescription);
        holder.txtTitle = (TextViewCustomFont)convertView.findViewById(R.id.txtTitle);
        holder.txtData = (TextViewCustomFont)convertView.findViewById(R.id.txtPubDate);
        holder.layoutCela = (RelativeLayout)convertView.findViewById(R.id.layoutCela);
        holder.viewCellSeparator = convertView.findViewById(R.id.viewCellSeparator);
        holder.viewCellSelectedIndicator = convertView.findViewById(R.id.viewCellSelectedIndicator);

        // The holder and the NORMAL type tag are set after styling, and getView reads both when
        // recycling.
        this.applyStyles( convertView, holder );
	    convertView.setTag(holder);
	    convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
    }
    
    /**
     * The suppression covers the deprecated getColor(int) used for the transparent colour.
     */
    @SuppressWarnings("deprecation")
	private void applyStyles( View convertView, ViewHolder holder ) {
    	
    	// Set Style to TextViews 
		holder.txtTitle.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrTitleFontFamily(), activity);
		holder.txtTitle.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeTitle());
		holder.txtDescription.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrDescFontFamily(), activity);
		holder.txtDescription.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeDesc());
		holder.txtData.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrDateFontFamily(), activity);
		holder.txtData.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeDate());

		// Each ColorStateList lists the pressed state before the empty set. The first match wins
		// and the empty set matches any state, so the reverse order would never show the
		// highlighted colour.
		int[] states = {};
		int[][] statesTitle = new int[][] { new int[] { android.R.attr.state_pressed }, states };
		int[] colorsTitle = new int[] { SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getFontColorTitle(), SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getFontColorTitle() };
		ColorStateList myCSLTitle = new ColorStateList(statesTitle, colorsTitle);
		holder.txtTitle.setTextColor(myCSLTitle);
		int[] statesData = {};
		int[][] statesData2 = new int[][] { new int[] { android.R.attr.state_pressed }, statesData };
		int[] colorsData2 = new int[] { SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getFontColorDesc(), SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getFontColorDesc() };
		ColorStateList myCSLDes = new ColorStateList(statesData2, colorsData2);
		holder.txtDescription.setTextColor(myCSLDes);
		int[] statesData3 = {};
		int[][] statesData4 = new int[][] { new int[] { android.R.attr.state_pressed }, statesData3 };
		int[] colorsData4 = new int[] { SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getFontColorDate(), SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getFontColorDate() };
		ColorStateList myCSLDate = new ColorStateList(statesData4, colorsData4);
		holder.txtData.setTextColor(myCSLDate);
    	
    	// Set Style to Cell Backgrounds
		
		StateListDrawable sld = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedState = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedState = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getBackgroundColor();
		sld.addState(pressedState, new ColorDrawable(colorBackgroundPressedState));
		int[] defaultPressedState = new int[] {};
		int colorBackgroundNormalState = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor();
		sld.addState(defaultPressedState, new ColorDrawable(colorBackgroundNormalState));
    	
		// The selection indicator is visible only while pressed and transparent otherwise.
		StateListDrawable sldIndicator = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateInd = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateInd = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldIndicator.addState(pressedStateInd, new ColorDrawable(colorBackgroundPressedStateInd));
		int[] defaultPressedStateInd = new int[] {};
		int colorBackgroundNormalStateInd = this.activity.getResources().getColor(android.R.color.transparent);
		sldIndicator.addState(defaultPressedStateInd, new ColorDrawable(colorBackgroundNormalStateInd));

        holder.layoutCela.setBackground(sld);
        holder.viewCellSelectedIndicator.setBackground(sldIndicator);
		
		// The separator gets a plain colour with no pressed state.
		holder.viewCellSeparator.setBackgroundColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getSeparatorColor(activity));
    }
   
    /**
     * Caches a row's child views. The loading row gets an empty holder whose fields stay null.
     */
    public static class ViewHolder {
    	public TextViewCustomFont  txtTitle, txtDescription, txtData;
    	public RelativeLayout layoutCela;
    	public View viewCellSeparator, viewCellSelectedIndicator;
    }
}
