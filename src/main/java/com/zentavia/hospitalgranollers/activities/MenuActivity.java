package com.zentavia.hospitalgranollers.activities;

import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;

/**
 * TEMPORARY, branch issue10 only: lets HospitalFragmentActivity (whose forceLogout opens the public
 * menu) compile here while MenuActivity.kt stays out of the build. Delete this file when the branch
 * meets the one that brings MenuActivity.kt in (issue 6).
 */
public class MenuActivity extends HospitalFragmentActivity {
}
