package com.zentavia.hospitalgranollers;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.zentavia.HospitalGranollers";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "prod";
	public static final int VERSION_CODE = 2042;
	public static final String VERSION_NAME = "6.4.7";
	public static final String WS_EPI = "https://api.service.example/api/v1";
	public static final String WS_VISITES = "https://api.service.example/api/v1";
	public static final String WS_AIDOS = "https://api.service.example/api/v1";
	public static final String WS_AIDOS_V2 = "https://api.service.example/api/v2";
	public static final String WS_SECCIONS = "https://web.service.example";
	public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	public static final boolean IS_PRE = false;
}
