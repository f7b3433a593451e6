package com.zentavia.hospitalgranollers.global;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zentavia.hospitalgranollers.classes.HospitalApplication;

/**
 * Every value lives in one private SharedPreferences file. apply() makes a change visible in
 * memory at once and writes it to disk in the background.
 */
public class PreferencesHospital {

	/**
	 * Names the preferences file. Changing it makes all previously saved values unreachable.
	 */
	public static String PREFS_NAME = "hogri_prefs";

	private static final String PREF_IS_FIRST_TIME = "first_execution";
	private static final String PREF_USER_TOKEN = "userToken";
	private static final String PREF_PREVIOUS_USER_TOKEN = "previousUserToken";
	private static final String PREF_MAIN_USER = "keyUsuariPrincipal";
	private static final String PREF_USER_LOGGED_ID = "userLoggedId";
	private static final String PREF_USER_NAME = "user_name";
	private static final String PREF_PASSWORD = "password";
	private static final String PREF_PUSH_TOKEN = "pushToken";
	private static final String PREF_SDID = "sdid";
	private static final String PREF_ENABLED = "enabled";
	private static final String PREF_LOCALE = "locale";
	private static final String PREF_TERMS_AND_CONDITIONS_CHECK = "termsandconditions";
	private static final String DIVIDER = "_";

	/**
	 * <p>
	 * Consulta si es la primera vez que s'obre l'aplicació
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @return boolean true si es la primera execucio
	 */
	public static boolean isFirstTime(Context context) {

		// Only the presence of the key matters; its value is never read. The first call stores it
		// and returns true, and every later call returns false, so calling this method uses up the
		// first-run state.
		if (context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.contains(PREF_IS_FIRST_TIME)) {
			return false;
		} else {
			Editor edit = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE).edit();
			edit.putBoolean(PREF_IS_FIRST_TIME, true);
			edit.apply();
			return true;
		}
	}

	/**
	 * <p>
	 * Guarda el id de l'usuari que s'està loguejant
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param userLoggedId
	 *            String
	 */
	public static void saveUserLoggedId(Context context, String userLoggedId) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_USER_LOGGED_ID, userLoggedId);
		edit.apply();
	}

	/**
	 * <p>
	 * retorna el id de l'usuari que s'esta loguejant
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return String
	 */
	public static String getUserLoggedId(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_USER_LOGGED_ID, "");
	}

	/**
	 * <p>
	 * Guarda el token de l'usuari
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param userToken
	 *            String
	 * 
	 */
	public static void saveUserToken(Context context, String userToken) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		// The token is also saved under PREF_PREVIOUS_USER_TOKEN. logout() removes only
		// PREF_USER_TOKEN, so the copy survives for getLastKnownUserToken().
		edit.putString(PREF_USER_TOKEN, userToken);
		/*
		Con esto mantenemos el ultimo token del ultimo usuario cargado.
		 */
		edit.putString(PREF_PREVIOUS_USER_TOKEN, userToken);
		edit.apply();
	}

	/**
	 * <p>
	 * Retorna el token de l'usuari loguejat amb contexte
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return String
	 */
	public static String getUserToken(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_USER_TOKEN, "");
	}

	/**
	 * <p>
	 * Retorna el token de l'usuari loguejat amb el contexte de l'aplicació
	 * </p>
	 *
	 * @return String
	 */
	public static String getUserToken() {
		// Uses the application context, so it works without an Activity as long as
		// HospitalApplication.getApp() returns an instance.
		return getUserToken(HospitalApplication.getApp());
	}

	/**
	 * <p>
	 * Devuelve el ultimo conocido userToken pero sin pedirlo al loginData
	 * </p>
	 *
	 * @return String
	 */
	public static String getLastKnownUserToken(Context context) throws Exception {
		// Reads the copy written by saveUserToken(), which remains after logout.
		String ultimoUserTokenConocido = context.getSharedPreferences(PREFS_NAME,
																	  Context.MODE_PRIVATE)
												.getString(PREF_PREVIOUS_USER_TOKEN,
														   "");
		// A missing key and a saved empty token both throw instead of returning "".
		if ("".equals(ultimoUserTokenConocido)){
			throw new Exception("No known user token");
		}else{
			return ultimoUserTokenConocido;
		}
	}

	/**
	 * <p>
	 * Guarda el usuario id principal del usuario loguejat
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param user
	 *            String
	 * 
	 */
	public static void saveMainUser(Context context, String user) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_MAIN_USER, user);
		edit.apply();
	}

	/**
	 * <p>
	 * Retorna el usuario id principal del usuario loguejat
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return String
	 */
	public static String getMainUser(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_MAIN_USER, "");
	}

    /**
     * <p>
     * Elimina l'usuari loguejat i el token
     * </p>
     *
     * @param context Context
     */
	public static void logout(Context context) {
		// Keeps the saved user name.
		logout(context, false);
	}

    /**
     * <p>
     * Elimina l'usuari loguejat i el token
     * </p>
     *
     * @param context Context
     * @param removeUserName si també s'ha d'eliminar el nom d'usuari
     */
	public static void logout(Context context, boolean removeUserName) {
		// Removes the logged-in id, the current token and the password. The main user, previous
		// token, SDID, push token, locale, terms acceptance and notification setting are kept. The
		// user name is kept unless removeUserName is true.
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.remove(PREF_USER_LOGGED_ID);
		edit.remove(PREF_USER_TOKEN);
		if(removeUserName) {
			edit.remove(PREF_USER_NAME);
		}
		edit.remove(PREF_PASSWORD);
		edit.apply();
	}

	/**
	 * <p>Obtenir alias del usuari loguejat</p>
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getUserName(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_USER_NAME, "");
	}

	/**
	 * <p>Guardar alias del usuari loguejat</p>
	 *
	 * @param context Context
	 * @param user String
	 *
	 */
	public static void setUserName(Context context, String user) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_USER_NAME, user);
		edit.apply();
	}

	/**
	 * <p>Obtenir contrasenya de l'usuari loguejat</p>
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getPassword(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_PASSWORD, "");
	}

	/**
	 * <p>Guardar contrasenya de l'usuari loguejat</p>
	 *
	 * @param context Context
	 * @param password String
	 *
	 */
	public static void setPassword(Context context, String password) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_PASSWORD, password);
		edit.apply();
	}

	/**
	 * <p>Guardar SDID creat al servidor</p>
	 *
	 * @param context Context
	 * @param sdid String
	 *
	 */
	public static void setSDID(Context context, String sdid) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_SDID, sdid);
		edit.apply();
	}

	/**
	 * <p>Obtenir SDID de l'usuari loguejat</p>
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getSDID(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_SDID, "");
	}

	/**
	 * <p>Activa o desactiva la recepcio de notificacions</p>
	 *
	 * @param context Context
	 * @param activated boolean
	 */
	public static void setPushNotificationsEnabled(Context context, boolean activated) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putBoolean(PREF_ENABLED, activated);
		edit.apply();
	}

	/**
	 * <p>Obtenir si esta activada la recepcio de notificacions</p>
	 *
	 * @param context Context
	 * @return boolean
	 */
	public static boolean getPushNotificationsEnabled(Context context) {
		// Notifications count as enabled until they are explicitly turned off.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean(PREF_ENABLED, true);
	}

	/**
	 * <p>Guardar el locale de la app</p>
	 *
	 * @param context Context
	 * @param locale String
	 *
	 */
	public static void setLocale(Context context, String locale) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putString(PREF_LOCALE, locale);
		edit.apply();
	}

	/**
	 * <p>Obtenir el locale amb el que esta la app</p>
	 *
	 * @param context Context
	 * @return String
	 */
	public static String getLocale(Context context, String defaultLocale) {
		// defaultLocale is returned only when no locale has been saved.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_LOCALE, defaultLocale);
	}

	public static void saveTermsAndConditionsCheck(Context context, boolean check) {
		Editor edit = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		edit.putBoolean(PREF_TERMS_AND_CONDITIONS_CHECK, check);
		edit.apply();
	}

	public static boolean getTermsAndConditionsCheck(Context context) {
		// Terms count as not accepted until a value has been saved.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean(PREF_TERMS_AND_CONDITIONS_CHECK, false);
	}

	
	public static String getFileToken() {
		return "YOUR_FILE_TOKEN";
	}

	/**
	 * Always reads through the application instance, not a caller's context.
	 */
	public static String getPushToken() {
		HospitalApplication app = HospitalApplication.getApp();
		return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(PREF_PUSH_TOKEN, "");
	}

	/**
	 * <p>
	 *     Establece el token de push a las SharedPrefs del app.
	 * </p>
	 */
	public static void setPushToken(String pushToken) {
		HospitalApplication app = HospitalApplication.getApp();
		Editor edit = app.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();

		// A null or empty token removes the key instead of storing it, so getPushToken() then
		// returns its "" default.
		if (TextUtils.isEmpty(pushToken)) {
			edit.remove(PREF_PUSH_TOKEN);
		} else {
			edit.putString(PREF_PUSH_TOKEN, pushToken);
		}

		edit.apply();
	}
}
