/*
 * Base activity that styles its action bar from the shared style manager and ends the Flurry
 * session when it stops. Subclasses call applyStylesToActionBar once the bar has a title. That
 * method reads the navigation style's font family, title color, size and background color, passes
 * the text parts to actionbarStyle, and then sets the background color itself.
 */
package com.alletia.smodnews.objects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.alletia.classes.SNewsTypefaceSpan;
import com.alletia.smodnews.styles.SNewsStyleManager;

public class SNewsActivity extends Activity {
	protected final static String TAG = "snews";
	public Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to this activity here. Every style and package lookup below reads it, so none of
		// them may run before onCreate.
		mContext = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void applyStylesToActionBar()
	{
		this.actionbarStyle(SNewsStyleManager.Current(mContext).getStyle().getNavigationStyle().getStrFontFamily(), 
						SNewsStyleManager.Current(mContext).getStyle().getNavigationStyle().getTitleColor(), 
						SNewsStyleManager.Current(mContext).getStyle().getNavigationStyle().getFontSize());
		
		// Runs after the title span, so a failure there is logged while the background is still
		// set from the same navigation style.
		this.getActionBar().setBackgroundDrawable(new ColorDrawable(SNewsStyleManager.Current(mContext).getStyle().getNavigationStyle().getBackgroundColor()));
	}
	
	public void actionbarStyle(String razStrTypeface, int razColor, float fontSize) {
		
		try
		{
			ActionBar bar = this.getActionBar();
			String actionbarTitle   = bar.getTitle().toString();
			
			SpannableString s = new SpannableString(actionbarTitle);
			// A null or empty family leaves the title unspanned, but it is still set back as a
			// plain SpannableString.
			if (razStrTypeface != null && !razStrTypeface.equals("")) {
				String strTypeface = SNewsTypefaceSpan.getTypefaceExtension(mContext, razStrTypeface);
				s.setSpan(new SNewsTypefaceSpan(this, strTypeface, razColor, fontSize), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			bar.setTitle(s);
		} catch (Exception e) {
			Log.d(TAG, "SNewsActivity actionbarStylized() exception: " + e.getMessage());
		}
		
		
		
	}
	
	@Override
	public void onStop()
	{
	   super.onStop();
	   // Ends the Flurry session each time the activity leaves the foreground.
	   FlurryAgent.onEndSession(this);
	   
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void Logd(String post)
	{
		Log.d(TAG, post);
	}
	
	public boolean isDebugging() {
	    PackageManager pm = mContext.getPackageManager();
	    try {
	        ApplicationInfo info = pm.getApplicationInfo(mContext.getPackageName(), 0);
	        // True only when the installed package carries FLAG_DEBUGGABLE; false when its package
	        // info cannot be found.
	        return 1 == (0 != (info.flags &= ApplicationInfo.FLAG_DEBUGGABLE) ? 1 : 0);
	    } catch (NameNotFoundException e) {
	        return false;
	    }
	}
	

}
