/*
 * Shows a static screen built only from the activity_como_darse_alta layout, with no content or
 * handlers set in code.
 */
package com.zentavia.hospitalgranollers.activities;

import android.os.Bundle;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;

public class ComoDarseAltaActivity extends HospitalFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_como_darse_alta);
	}

}
