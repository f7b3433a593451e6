package com.zentavia.hospitalgranollers.datamanager.database.helpers;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Hands every database operation the one shared DatabaseModelHelper, so the DAO writes and the
 * transaction around them use the same connection. Each getDb_helper is matched by one
 * closeGeneralDBHelper (OpenHelperManager counts them).
 */
public class GeneralDBHelper {

	/**
	 * Each call takes one hold on the shared helper, which must be given back with
	 * closeGeneralDBHelper.
	 */
	public static DatabaseModelHelper getDb_helper(Context context) {
		return OpenHelperManager.getHelper(context, DatabaseModelHelper.class);
	}

	public static ConnectionSource getConnectionSource(Context context) {
		// The operation being run already holds the helper, so this takes no hold of its own.
		DatabaseModelHelper helper = getDb_helper(context);
		OpenHelperManager.releaseHelper();
		return helper.getConnectionSource();
	}

	/**
	 * Drops one hold. OpenHelperManager closes the helper when the count reaches zero.
	 */
	public static void closeGeneralDBHelper() {
		OpenHelperManager.releaseHelper();
	}
}
