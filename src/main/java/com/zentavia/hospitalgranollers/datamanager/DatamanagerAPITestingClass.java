/*
 * Runs a fixed batch of DatamanagerAPI calls (1.1 and 3.1 through 3.6) with hard-coded sample
 * arguments such as "user", "-1", 9999 and "a". Each call gets the same context and its own
 * anonymous SDMAPIListener, which writes the returned DataManagerResult's toString to the debug
 * log. Nothing is checked or returned; the log output is the only result.
 */
package com.zentavia.hospitalgranollers.datamanager;

import android.content.Context;
import android.util.Log;

import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

public class DatamanagerAPITestingClass {

      /**
       * The tag is shared by every callback. The 3.6 callback passes the same text as a literal
       * instead of this constant, so renaming the constant would not change that one line.
       */
      public static final String LOG_TAG ="testing" ;

	/**
	 * Issues the calls in the written order but never waits on the listeners. This method can
	 * return before any onCompletion has run.
	 */
	public static void ExecuteAll(Context context) {

        //1.1 Test
        DatamanagerAPI.crida1_1(context, 2, new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                dataManagerResult.getWsresut();
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.1 Test
        DatamanagerAPI.crida3_1(context, "user","-1", new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.2 Test
        DatamanagerAPI.crida3_2(context, "user", new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.3 Test
        DatamanagerAPI.crida3_3(context, new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.4 Test
        DatamanagerAPI.crida3_4(context, 9999, new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.5 Test
        DatamanagerAPI.crida3_5(context, 9999,"a", new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d(LOG_TAG,dataManagerResult.toString());
            }
        });

        //3.6 Test
        DatamanagerAPI.crida3_6(context, new SDMAPIListener() {
            public void onCompletion(DataManagerResult dataManagerResult) {
                Log.d("testing",dataManagerResult.toString());
            }
        });


    }
}
