/*
 * Shared web-service constants: the version value, the names of the version and language request
 * parameters, and numeric error codes.
 */
package com.alletia.sdatamanager.datamanager;

public class WSConstants {

	public static final String WS_VERSION = "1.0";
	public static final String WS_PARM_VER = "ver";
	public static final String WS_PARM_LANG = "lang";

	public static final int ERROR_JSON_PARSING = 1;
	public static final int ERROR_NO_CONNECTION = 2;
	public static final int ERROR_HANDLED_EXCEPTION = 3;
	public static final int ERROR_INTERNAL_CASTING = 4;

}
