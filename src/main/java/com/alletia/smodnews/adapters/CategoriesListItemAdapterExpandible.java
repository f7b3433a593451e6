/*
 * Binds a list of categories to list rows, drawing each item as a text cell with a thumbnail or as
 * a full-width banner image framed by four highlight strips. While the list size differs from the
 * maximum set by the caller, the last row is drawn as a "loading more" cell instead of that item.
 * getView picks the row kind and reuses recycled rows through the ViewHolder kept in the view tag.
 * A second tag, keyed by R.id.key_cell_type, tells reusable normal rows apart from loading rows.
 * Styling from SNewsStyleManager is applied once per inflated row, through initCelaNormal and
 * applyStyles, not on every bind.
 */
package com.alletia.smodnews.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.alletia.smodnews.R;
import com.alletia.smodnews.model.SModNewsCategoria;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

public class CategoriesListItemAdapterExpandible extends ArrayAdapter<SModNewsCategoria> {
	
	private Activity activity;
	/**
	 * The caller's list is held by reference, and getCount and getView read it on every call, so
	 * the caller's changes to it are seen directly.
	 */
	public ArrayList<SModNewsCategoria> arrayItems;
	private int cellLayoutId;
	/**
	 * These are the values stored under the R.id.key_cell_type tag. getView compares them with
	 * equals, so every row this adapter hands out must carry one of them.
	 */
	private static String CELL_TYPE_NORMAL = "Normal";
	private static String CELL_TYPE_LOADING = "Loading";
	/**
	 * While the list size is not equal to intMaxItems, the last row becomes the loading cell. Both
	 * fields start at 0, so with a non-empty list and no call to setMaxItems the last row is
	 * always a loading cell. intNumLoadingItems only chooses the loading text.
	 */
	private int intMaxItems = 0, intNumLoadingItems = 0;
	
	public CategoriesListItemAdapterExpandible(Activity act, int layoutId, ArrayList<SModNewsCategoria> array) {		
		super(act,layoutId,array);	
		this.arrayItems = array;
		activity = act;
		this.cellLayoutId = layoutId;	
	}
    
	/**
	 * The last item is counted too, so the loading cell takes that item's position rather than
	 * being added after it.
	 */
	@Override
	public int getCount() {
		return this.arrayItems.size();
	}
	
	/**
	 * Example: with 10 items and a maximum of 25, position 9 returns false and every other
	 * position returns true. Once the maximum is set to 10, position 9 returns true as well.
	 */
	@Override
	public boolean isEnabled(int position) {
		// The loading cell at the last position does not count as an item press.
		return !( position+1 == arrayItems.size() && this.intMaxItems != arrayItems.size() );
	}
	
	/**
	 * This is checked only for exact equality with the list size. A value below the size also
	 * keeps the loading row showing.
	 */
	public void setMaxItems( int intMaxItems ) {
		this.intMaxItems = intMaxItems;
	}
	
	/**
	 * A value above zero is put into the loading text. Zero or a negative value selects the text
	 * without a number.
	 */
	public void setNumLoadingItems( int intNumLoadingItems ) {
		this.intNumLoadingItems = intNumLoadingItems;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	LayoutInflater inflater = (LayoutInflater)activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    	
    	// Example: with 10 items, only position 9 gives true.
    	boolean blnIsLast = position+1 == arrayItems.size();

    	// There is no recycled view, so a fresh normal row is inflated, styled and tagged.
    	if(convertView == null) {
			convertView = inflater.inflate(this.cellLayoutId, null); 	
    		holder = new ViewHolder();
    		initCelaNormal(convertView,holder);
    	} else {
    		// A loading row carries an empty ViewHolder, so it can never be rebound as a normal
    		// row, and a fresh normal row is inflated in its place. This relies on every view from
    		// this adapter carrying the type tag.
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
	    	// The loading row is built fresh on every call and returned instead of the normal row
	    	// prepared above. Its empty holder and LOADING tag make a later call discard it when
	    	// it comes back for recycling.
	    	ViewHolder vholder = new ViewHolder();
			View vv = inflater.inflate(R.layout.smodnews_item_loading_more, null); 
	    	vv.setTag(R.id.key_cell_type, CELL_TYPE_LOADING);
	    	vv.setTag(vholder);
	    	vv.setEnabled( false );
	    	vv.setClickable( false );
	    	
	    	TextViewCustomFont tv = (TextViewCustomFont)vv.findViewById(R.id.txtLoadingMore);
    		// The loading text uses the title font and size, in the highlighted title colour over
    		// the normal background colour.
    		tv.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrTitleFontFamily(), activity);
    		tv.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeTitle());
    		tv.setTextColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getFontColorTitle());
    		
    		vv.setBackgroundColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor());
    		
    		// Example: with 20 more items expected, the format string receives 20. With 0, the
    		// string that carries no number is used.
    		if( this.intNumLoadingItems > 0)
    			tv.setText(String.format(this.activity.getResources().getString(R.string.smodnews_cl_loading_more_results),this.intNumLoadingItems));
    		else
    			tv.setText(this.activity.getResources().getString(R.string.smodnews_cl_loading_no_number));
	    	
			return vv;
    	}
    	else {
    		
    		// position és el numero d'element
    		final SModNewsCategoria bean = arrayItems.get(position);
        	
            // Actualizamos la referencia del objeto
    		if( bean != null ) {
    			// For a normal item, the text block and thumbnail are shown and the banner is
    			// hidden.
    			if( !bean.isBanner() ) {
    				
    				holder.layoutContent.setVisibility(View.VISIBLE);
    				holder.imgBanner.setVisibility(View.GONE);
    				
    				// An empty title or description is set to GONE, so it takes no space in the
    				// layout.
    				if( !bean.getStrDesc().equals("") ) {
						holder.txtDescription.setText(bean.getStrDesc());
						holder.txtDescription.setVisibility(View.VISIBLE);
					}
					else {
						holder.txtDescription.setVisibility(View.GONE);
					}
					
					if( !bean.getStrTitle().equals("") ) {
						holder.txtTitle.setText(bean.getStrTitle());
						holder.txtTitle.setVisibility(View.VISIBLE);
					}
					else {
						holder.txtTitle.setVisibility(View.GONE);
					}
					
					// The thumbnail is requested by URL on every bind, because a recycled row may
					// still show the image of an earlier item.
					UrlImageViewHelper.setUrlDrawable(holder.imgThumb, bean.getStrUrlThumb());
					
					// The strips, separator and indicator are reset on each bind because a
					// recycled row may last have shown a banner, which flips all of them.
					holder.highlightTop.setVisibility(View.GONE);
					holder.highlightBottom.setVisibility(View.GONE);
					holder.highlightLeft.setVisibility(View.GONE);
					holder.highlightRight.setVisibility(View.GONE);
					holder.viewCellSeparator.setVisibility(View.VISIBLE);
					holder.viewCellSelectedIndicator.setVisibility(View.VISIBLE);
    			}
    			else {
    				
    				// For a banner item, the text block is hidden and the four highlight strips
    				// frame the image. The separator and selection indicator are hidden.
    				holder.layoutContent.setVisibility(View.GONE);
    				holder.imgBanner.setVisibility(View.VISIBLE);
                	
                	holder.highlightTop.setVisibility(View.VISIBLE);
					holder.highlightBottom.setVisibility(View.VISIBLE);
					holder.highlightLeft.setVisibility(View.VISIBLE);
					holder.highlightRight.setVisibility(View.VISIBLE);
					holder.viewCellSeparator.setVisibility(View.GONE);
					holder.viewCellSelectedIndicator.setVisibility(View.GONE);
					
					// The callback runs after the bitmap has been loaded. The banner's parent is
					// cast to RelativeLayout, so imgCatBanner must stay a direct child of a
					// RelativeLayout that also holds the left and right strips.
					UrlImageViewHelper.setUrlDrawable( holder.imgBanner, bean.getStrUrlBanner(), new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
							
							RelativeLayout parentLayout = (RelativeLayout) imageView.getParent();
							redimensionaHighlighteds(parentLayout);
						}
					});
    			}
    		}   		
    	}
    	
    	// The row returned here is always marked normal, so the next recycle can rebind it through
    	// its holder.
    	convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
        return convertView;
     }
    
    /**
     * The height is read in a global layout listener because it is only known once the loaded
     * image has been laid out. The listener removes itself on its first call, so it runs once for
     * each load. Only the registration sits inside the try block. Example: if the parent measures
     * 180 px, both side strips are set to 180 px high.
     */
    protected void redimensionaHighlighteds( final RelativeLayout pare ) {
    	try {
		    ViewTreeObserver vto = pare.getViewTreeObserver(); 
		    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		        public void onGlobalLayout() { 
		        	ViewTreeObserver obs = pare.getViewTreeObserver(); 
		            obs.removeOnGlobalLayoutListener(this); 
		            
		            // The top and bottom strips are left alone; only the vertical strips follow
		            // the parent's height.
		            int intHeightParent = pare.getMeasuredHeight();
		            
		            View lllHighlightedLeft = (View)pare.findViewById(R.id.highlightLeft);
		        	View lllHighlightedRight = (View)pare.findViewById(R.id.highlightRight);
		        	
		        	lllHighlightedLeft.getLayoutParams().height = intHeightParent;
		        	lllHighlightedLeft.requestLayout();
		        	
		        	lllHighlightedRight.getLayoutParams().height = intHeightParent;
		        	lllHighlightedRight.requestLayout();
		        }
		    });
    	} catch( Exception e ) {}
    }
    
    /**
     * Every child view is looked up once for each inflated row and stored in the holder, so later
     * binds skip findViewById. Styles depend only on SNewsStyleManager, so they are set here once
     * instead of on each bind.
     */
    private void initCelaNormal( View convertView, ViewHolder holder ) {
    	    	
    	holder.layoutContent = (RelativeLayout)convertView.findViewById(R.id.layoutCatContent);
    	holder.txtDescription = (TextViewCustomFont)convertView.findViewById(R.id.txtCatDescripcio);
        holder.txtTitle = (TextViewCustomFont)convertView.findViewById(R.id.txtCatTitol);
        holder.imgBanner = (ImageView)convertView.findViewById(R.id.imgCatBanner);
        holder.imgThumb = (RoundedImageView)convertView.findViewById(R.id.imgCatThumb);
        holder.highlightTop = (View)convertView.findViewById(R.id.highlightTop);
        holder.highlightBottom = (View)convertView.findViewById(R.id.highlightBottom);
        holder.highlightLeft = (View)convertView.findViewById(R.id.highlightLeft);
        holder.highlightRight = (View)convertView.findViewById(R.id.highlightRight);
        holder.viewCellSeparator = (View)convertView.findViewById(R.id.viewCellSeparator);
        holder.viewCellSelectedIndicator = (View)convertView.findViewById(R.id.viewCellSelectedIndicator);
        holder.layoutCela = (RelativeLayout)convertView.findViewById(R.id.layoutCela);

        // The holder and the NORMAL type tag are set after styling. Both are needed by getView
        // when the row is recycled.
        this.applyStyles( convertView, holder );
	    convertView.setTag(holder);
	    convertView.setTag(R.id.key_cell_type, CELL_TYPE_NORMAL);
    }
    
    /**
     * getColor(int) on Resources is deprecated, which is what the suppression covers.
     */
    @SuppressWarnings("deprecation")
	private void applyStyles( View convertView, ViewHolder holder ) {
    	
    	// Set Style to TextViews 
		holder.txtTitle.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrTitleFontFamily(), activity);
		holder.txtTitle.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeTitle());
		holder.txtDescription.setCustomFontByFontName(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStrDescFontFamily(), activity);
		holder.txtDescription.setTextSize(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getFontSizeDesc());
		// A ColorStateList picks the first matching entry, and an empty state set matches
		// anything. The pressed entry must therefore come first, or the highlighted colour would
		// never show.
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
    	
    	// Set Style to Cell Backgrounds
		
		StateListDrawable sld = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedState = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedState = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getBackgroundColor();
		sld.addState(pressedState, new ColorDrawable(colorBackgroundPressedState));
		int[] defaultPressedState = new int[] {};
		int colorBackgroundNormalState = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateNormal().getBackgroundColor();
		sld.addState(defaultPressedState, new ColorDrawable(colorBackgroundNormalState));
    	
		// The indicator and the four strips are drawn in the highlighted colour only while
		// pressed, and are transparent otherwise. This makes the banner frame visible only during
		// a press.
		StateListDrawable sldIndicator = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateInd = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateInd = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldIndicator.addState(pressedStateInd, new ColorDrawable(colorBackgroundPressedStateInd));
		int[] defaultPressedStateInd = new int[] {};
		int colorBackgroundNormalStateInd = this.activity.getResources().getColor(android.R.color.transparent);
		sldIndicator.addState(defaultPressedStateInd, new ColorDrawable(colorBackgroundNormalStateInd));
    	
		StateListDrawable sldTop = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateTop = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateTop = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldTop.addState(pressedStateTop, new ColorDrawable(colorBackgroundPressedStateTop));
		int[] defaultPressedStateTop = new int[] {};
		int colorBackgroundNormalStateTop = this.activity.getResources().getColor(android.R.color.transparent);
		sldTop.addState(defaultPressedStateTop, new ColorDrawable(colorBackgroundNormalStateTop));
    	
		StateListDrawable sldBottom = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateBottom = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateBottom = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldBottom.addState(pressedStateBottom, new ColorDrawable(colorBackgroundPressedStateBottom));
		int[] defaultPressedStateBottom = new int[] {};
		int colorBackgroundNormalStateBottom = this.activity.getResources().getColor(android.R.color.transparent);
		sldBottom.addState(defaultPressedStateBottom, new ColorDrawable(colorBackgroundNormalStateBottom));
		
		StateListDrawable sldLeft = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateLeft = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateLeft = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldLeft.addState(pressedStateLeft, new ColorDrawable(colorBackgroundPressedStateLeft));
		int[] defaultPressedStateLeft = new int[] {};
		int colorBackgroundNormalStateLeft = this.activity.getResources().getColor(android.R.color.transparent);
		sldLeft.addState(defaultPressedStateLeft, new ColorDrawable(colorBackgroundNormalStateLeft));
		
		StateListDrawable sldRight = new StateListDrawable();
		// Primera mirem si el state seleccionat
		int[] pressedStateRight = new int[] {android.R.attr.state_pressed};
		int colorBackgroundPressedStateRight = SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getStateHighlighted().getHighlightedColor();
		sldRight.addState(pressedStateRight, new ColorDrawable(colorBackgroundPressedStateRight));
		int[] defaultPressedStateRight = new int[] {};
		int colorBackgroundNormalStateRight = this.activity.getResources().getColor(android.R.color.transparent);
		sldRight.addState(defaultPressedStateRight, new ColorDrawable(colorBackgroundNormalStateRight));

        // Each view gets its own StateListDrawable instance built above.
        holder.layoutCela.setBackground(sld);
        holder.viewCellSelectedIndicator.setBackground(sldIndicator);
        holder.highlightTop.setBackground(sldTop);
        holder.highlightBottom.setBackground(sldBottom);
        holder.highlightLeft.setBackground(sldLeft);
        holder.highlightRight.setBackground(sldRight);
	
		// The separator has a plain colour with no pressed state.
		holder.viewCellSeparator.setBackgroundColor(SNewsStyleManager.Current(this.activity).getStyle().getCellStyle().getSeparatorColor(activity));
    }
   
    /**
     * Caches a row's child views. A loading row gets an empty holder whose fields all stay null.
     */
    public static class ViewHolder {
    	public TextViewCustomFont  txtDescription;
    	public TextViewCustomFont  txtTitle;
    	public ImageView  imgBanner;
    	public RoundedImageView imgThumb;
    	public View highlightTop, highlightBottom, highlightLeft, highlightRight, viewCellSeparator, viewCellSelectedIndicator;
    	public RelativeLayout layoutCela, layoutContent;
    }
}
