package com.alletia.spushnotifications.objects;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base activity of the module that keeps its Context.
 */
public class SPushActivity extends Activity {
    protected final static String TAG = "spush";
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext stays null until onCreate runs, so don't read it from field initializers or the
        // constructor.
        mContext = this;
    }
}
