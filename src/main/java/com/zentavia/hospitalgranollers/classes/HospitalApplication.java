package com.zentavia.hospitalgranollers.classes;

import android.app.Application;

import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.zentavia.hospitalgranollers.push.PushTokenReceiver;

/**
 * The app's Application: keeps itself for code with no Context at hand, and the push token, which
 * lives in PreferencesHospital; registers the receiver that sends a new push token to the server.
 */
public class HospitalApplication extends Application {
	private static HospitalApplication app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		PushTokenReceiver.register(this);
	}

	public static HospitalApplication getApp() {
		return app;
	}

	public static String getPushToken() {
		return PreferencesHospital.getPushToken();
	}

	public static void setPushToken(String pushToken) {
		PreferencesHospital.setPushToken(pushToken);
	}
}
