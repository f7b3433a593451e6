/*
 * Text view that can apply a typeface from the app's assets under "fonts/" and can show HTML
 * strings as styled text. The constructors that take an AttributeSet pick the font file from the
 * customFont layout attribute, or else from the default_font string resource, and pass it to
 * setCustomFontByFontFile. The public setters reach that same method either by string resource id
 * or by file name. The one-argument constructor applies no font.
 */
package com.alletia.sbaseobjects.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.alletia.sbaseobjects.R;

public class STextView extends AppCompatTextView
{
	public STextView(Context context) 
	{
		super(context);
	}

	public STextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// attrs may be null here, in which case only the default font is considered.
		setCustomFont(context, attrs);
	}

	public STextView(Context context, AttributeSet attrs,
			int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		setCustomFont(context, attrs);
	}

    public STextView(Context context, AttributeSet attrs,
                     int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

	public void setCustomFontByFontFile(String fontFile, Context context)
	{
		try
		{
			// The asset path is "fonts/" plus the name, so "Title.ttf" loads asset
			// "fonts/Title.ttf". A missing asset makes createFromAsset throw, and the catch only
			// logs it, so the current typeface stays in place.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), getAssetsPath() + fontFile);
			if(tf != null)
			{
				this.setTypeface(tf);
			}
		}
		catch(Exception e)
		{
			Log.e(this.getClass().getSimpleName(), "Could not get typeface: "+e.getMessage()+" path: fonts/"+fontFile);
		}
	}

	private String getAssetsPath() {
		return "fonts/";
	}

	public void setCustomFontByResource(int fontFileRes)
	{
		try
		{
            // The resource id is first read as a string holding the file name. An unknown id
            // throws, and that is logged here rather than passed to the caller.
            setCustomFontByFontFile(getContext().getString(fontFileRes), getContext());
		}
		catch (Exception e)
		{
			Log.e(getClass().getSimpleName(), "Error: "+e.getLocalizedMessage(), e);
		}
	}
	
	public void setCustomFont(String fontFile)
	{
		try
		{
			setCustomFontByFontFile(fontFile, getContext());
		}
		catch (Exception e)
		{
			Log.e(getClass().getSimpleName(), "Error: "+e.getLocalizedMessage(), e);
		}
	}

	private String getDefaultFont(Context context)
	{
		String fontFile = context.getString(R.string.default_font);
		if (TextUtils.isEmpty (fontFile))
			return null;
		else
			return fontFile;
	}

	private void setCustomFont(Context context, AttributeSet attrs)
	{
        // In the layout editor preview no asset font is loaded.
        if (!isInEditMode())
        {
            String fontFile = getDefaultFont (context);
            if (attrs != null)
            {
                TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontStyleable, 0, 0);
                // Only attributes actually set in the layout are visited, so customFont, when
                // present, replaces the default found above.
                for (int index = 0; index < a.getIndexCount(); ++index)
                {
                    if (a.getIndex(index) == R.styleable.CustomFontStyleable_customFont)
                        fontFile = a.getString (a.getIndex(index));
                }
                // The TypedArray is recycled once its values have been read, since it is not used
                // after this point.
                a.recycle();
            }
            if (fontFile != null)
                setCustomFontByFontFile (fontFile, context);
        }
	}

    @SuppressWarnings("deprecation")
    public void setHtmlText(String text)
    {
        if (!TextUtils.isEmpty(text))
        {
            // API 24 added the overload that takes flags, and FROM_HTML_MODE_COMPACT separates
            // block elements with single line breaks. Older releases use the deprecated
            // one-argument form, which is why the method suppresses deprecation warnings.
            if (Build.VERSION.SDK_INT >= 24)
            {
                setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            }
            else
            {
                setText(Html.fromHtml(text));
            }
        }
        else
        {
            // Null or empty input clears the text instead of being parsed as HTML.
            setText ("");
        }
    }

    public void setHtmlText(int htmlTextRes)
    {
        setHtmlText(getContext().getString(htmlTextRes));
    }

}
