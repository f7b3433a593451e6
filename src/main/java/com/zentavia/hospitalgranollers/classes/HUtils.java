package com.zentavia.hospitalgranollers.classes;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.alletia.skotlinextensions.FileExtensionsKt;
import com.zentavia.hospitalgranollers.R;

import java.io.File;

public class HUtils {

    public static void createGenericAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity, R.style.HospitalDialog).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens a file of the app's external files folder in another app, through the FileProvider. */
    public static void openFile(Activity activity, String filename) {
        FileExtensionsKt.openFile(activity, new File(activity.getExternalFilesDir(null), filename));
    }
}
