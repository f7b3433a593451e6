/*
 * Shows the terms-of-use layout as a static screen after calling setAfterLogin(false) and has no
 * other logic.
 */
package com.zentavia.hospitalgranollers.activities;

import android.os.Bundle;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;

public class CondicionsUsActivity extends HospitalFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAfterLogin(false);
		setContentView(R.layout.activity_condicions_us);
	}

}
