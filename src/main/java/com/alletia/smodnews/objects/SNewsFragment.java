/*
 * Fragment base that ends the Flurry session in onStop, using the context saved at attach time.
 */
package com.alletia.smodnews.objects;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.alletia.sbaseobjects.objects.SFragment;

public class SNewsFragment extends SFragment {
	protected final static String TAG = "snews";
	private Context mContext = null;
	
	@Override
	public void onStop()
	{
	    super.onStop();
	    try {
	        // mContext stays null if onAttach never ran. Exceptions and a Flurry class missing at
	        // runtime are logged, not thrown.
	        FlurryAgent.onEndSession(mContext);
	    } catch (Exception e) {
	        Log.e("SNewsFragment", "Error: " + e.getLocalizedMessage(), e);

	    } catch (NoClassDefFoundError e) {
	        Log.wtf("SNewsFragment", "No flurry???", e);
	    }
	   
	}
	
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    mContext = context;
	}
}
