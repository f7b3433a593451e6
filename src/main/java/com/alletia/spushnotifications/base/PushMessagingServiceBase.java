/*
 * Turns Firebase data messages, or locally built test messages, into posted Android notifications
 * whose tap opens either a web view activity or a notification list activity. Every path ends in
 * the private createNotification, which picks the target from the code and strValue data keys,
 * builds a PendingIntent, assembles the notification with icons, sound and an optional image
 * layout, and posts it through a NotificationHelper. Subclasses supply resources and the logo, and
 * may override hooks that disable notifications, replace the intent or drop a message. The static
 * notificationId is shared by all instances and gives each posted notification a new id.
 */
package com.alletia.spushnotifications.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alletia.sbaseobjects.SWebViewActivity;
import com.alletia.sbaseobjects.SWebViewFragment;
import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.SModPushNotificationsListActivity;
import com.alletia.spushnotifications.classes.FirebasePushService;
import com.alletia.spushnotifications.classes.PreferencesSPush;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessagingServiceBase extends FirebaseMessagingService {

    public static final String TAG = "FCMService";

    public static final String EXTRA_VALUE = "strValue";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_IMAGE = "attachment-url";

    public static final String EXTRA_PUSH_WEBVIEW_URL = "webview";

    /**
     * Incremented just before each post, so the first notification gets id 1; the PendingIntent
     * request code reads notificationId + 1 before that increment, so both carry the same number.
     */
    private static int notificationId;
    public static final String NOTIFICATION_CHANNEL_DEFAULT = "default";

    protected abstract Resources getAppResources();

    protected abstract int getLogoBigNotification();

    protected abstract String getAppName(Context context);

    /**
     * Used only when PreferencesSPush holds no list activity class.
     */
    public Class getNotificationListActivity() {

        return SModPushNotificationsListActivity.class;
    }

    protected Class getWebviewClass() {
        return SWebViewActivity.class;
    }

    protected String getWebviewParamUrl() {
        return "webview_url";
    }

    protected String getWebviewParamConfig() {
        return "config";
    }

    protected boolean isEnabled(Context context) {
        return true;
    }

    /**
     * Returning null on failure makes createNotification leave out the config extra instead of
     * failing the whole notification.
     */
    protected Parcelable getWebviewConfig(Context context) {
        try {
            return new SWebViewFragment.Config(context);
        } catch (Exception e) {

            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);

            return null;
        }
    }

    /**
     * Hook consulted only for messages that do not take the web view branch; a non-null result
     * replaces the default list intent entirely, including its flags and comingFromPush extra.
     */
    protected Intent getCustomNotificationIntent(Context ctx, Class defaultReceivingActivity, String code, String strValue) {
        return null;
    }

    /**
     * Checked after the intent is built but before any PendingIntent or notification exists, so
     * returning true drops the message with nothing posted.
     */
    protected boolean isSilentNotification(Context ctx, String code, String strValue) {
        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebasePushMessaging", "OnMessageReceived: " + remoteMessage);
        createNotification(this, remoteMessage);
    }

    /**
     * Creates a notification without remote push data.
     */
    public void createFakeNotification(Context context, String message) {
        createFakeNotification(context, false, null, message);
    }

    public void createFakeWebsiteNotification(Context context, String url) {
        createFakeNotification(context, true, url, null);
    }

    /**
     * The webview flag sets code to the web view marker, so createNotification opens the URL only
     * if it is non-empty and does not end in .pdf; otherwise the list activity is used.
     */
    public void createFakeNotification(Context context, boolean isWebview, String url, String message) {

        RemoteMessage.Builder rmBuilder = new RemoteMessage.Builder("test");

        if (isWebview) {

            rmBuilder.addData(EXTRA_CODE, EXTRA_PUSH_WEBVIEW_URL);
            rmBuilder.addData(EXTRA_VALUE, url);
        } else {

            rmBuilder.addData("message", message);
        }

        createNotification(context, rmBuilder.build());
    }

    public void createCustomFakeNotification(Context context, String code, String strValue, String title, String message) {

        createNotification(context, new RemoteMessage.Builder("test")
                .addData(EXTRA_CODE, code)
                .addData(EXTRA_VALUE, strValue)
                .addData("message", message)
                .addData("title", title)
                .build());
    }

    /**
     * A new helper is built per message, and its constructor registers the channels on Android 8
     * and above each time.
     */
    public NotificationHelper getNotificationHelper(Context base) {

        return new NotificationHelper(base);
    }

    /**
     * All failures are caught and logged at the end, so a malformed message or a missing resource
     * produces no notification rather than an exception out of the service.
     */
    private void createNotification(Context context, RemoteMessage remoteMessage) {

        try {

            if (!isEnabled(context)) {

                return;
            }

            NotificationHelper notificationHelper = getNotificationHelper(context);

            String emission = remoteMessage.getData().get(EXTRA_VALUE);
            // A missing value becomes "" so the endsWith and replace calls below cannot hit null.
            emission = TextUtils.isEmpty(emission) ? "" : emission;

            Intent intent = null;

            // The web view branch is taken only when code equals "webview" and the value is
            // non-empty and not a .pdf; for example code "webview" with value "doc.pdf" still
            // opens the list activity.
            if (!remoteMessage.getData().containsKey(EXTRA_CODE) || !remoteMessage.getData().containsKey(EXTRA_VALUE) || TextUtils.isEmpty((CharSequence) remoteMessage.getData().get(EXTRA_CODE)) || TextUtils.isEmpty(emission) || emission.endsWith(".pdf") || !EXTRA_PUSH_WEBVIEW_URL.equals(remoteMessage.getData().get(EXTRA_CODE))) {

                // A class stored in preferences overrides the subclass default.
                Class className = PreferencesSPush.getNotificationsListActivity(context);
                className = className == null ? getNotificationListActivity() : className;
                // The raw map values are passed, so the hook can receive null for absent keys.
                intent = getCustomNotificationIntent(context, className, (String) remoteMessage.getData().get(EXTRA_CODE), (String) remoteMessage.getData().get(EXTRA_VALUE));
                if (intent == null) {

                    intent = new Intent(context, className);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // CLEAR_TOP drops activities above an existing instance of the target, and
                    // comingFromPush lets the target tell it was opened from a notification.
                    intent.putExtra("comingFromPush", true);
                }
            } else {
                //Si es url Obrir webview
                Class className = PreferencesSPush.getNotificationsWebviewActivity(context);
                className = className == null ? getWebviewClass() : className;
                intent = new Intent(context, className);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("comingFromPush", true);

                Parcelable config = getWebviewConfig(context);
                if (config != null) {

                    intent.putExtra(getWebviewParamConfig(), config);
                }

                // Only spaces are encoded, so "my page.html" becomes "my%20page.html"; every other
                // character is passed unchanged.
                intent.putExtra(getWebviewParamUrl(), emission.replace(" ", "%20"));
            }

            if (isSilentNotification(context, remoteMessage.getData().get(EXTRA_CODE), remoteMessage.getData().get(EXTRA_VALUE))) {

                return;
            }

            // The request code is the id this notification is posted with below, so a new
            // notification does not cancel the PendingIntent of an older one still shown.
            // FLAG_IMMUTABLE is required from Android 12 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId + 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            //Get title
            String title = context.getResources().getString(R.string.app_name);
            // A present title key wins even when its value is empty, replacing the app name.
            if (remoteMessage.getData().containsKey("title")) {

                title = remoteMessage.getData().get("title");
            }

            Log.d(getClass().getSimpleName(), String.format("Title: %s", title));

            //Get message
            String message = remoteMessage.getData().get("message");

            androidx.core.app.NotificationCompat.Builder builder;
            // From Android 8 the notification needs a channel id, which must name a channel
            // created by getNotificationChannels; older versions use the channel-less constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder = new androidx.core.app.NotificationCompat.Builder(context, getDefaultChannelId(context));
            } else {

                builder = new androidx.core.app.NotificationCompat.Builder(context);
            }

            String attach = (String) remoteMessage.getData().get(EXTRA_IMAGE);
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(getSmallNotificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLargeNotificationIcon()))
                    .setTicker(message)
                    .setWhen((long) System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setVibrate(new long[]{100, 500});
            if (!TextUtils.isEmpty(attach)) {

                // Uses this service's own package name, not that of the passed context, to inflate
                // the poster layout.
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_poster);
                Bitmap bitmap;
                try {

                    // Glide's get() blocks until the image is loaded, and Integer.MIN_VALUE asks
                    // for its original size; if loading fails the layout is still attached, just
                    // without the image.
                    bitmap = (Bitmap) Glide.with(this.getApplicationContext()).asBitmap().load(attach).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    remoteViews.setImageViewBitmap(R.id.image, bitmap);
                } catch (Exception e) {

                    Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
                }

                try {

                    // A failure here leaves only the logo missing; the text and layout are still
                    // set.
                    remoteViews.setImageViewResource(R.id.logo_notificacio, getLogoBigNotification());
                } catch (Exception e) {

                    Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
                }

                remoteViews.setTextViewText(R.id.content, message);
                builder.setCustomBigContentView(remoteViews);
            }

            try {

                // A failure to read the default ringtone leaves the notification silent instead of
                // stopping it.
                builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
            } catch (Exception e) {

                Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
            }

            builder.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(message));

            // Pre-increment makes the id match the request code chosen for the PendingIntent
            // above.
            notificationHelper.notify(++notificationId, builder);
        } catch (Exception e) {

            Log.e("SPush", "Error: " + e.getLocalizedMessage(), e);
        }
    }

    protected int getSmallNotificationIcon() {

        // Index 0 of the app's icon array holds the small icon, falling back to ic_notification
        // when that entry is not a resource; recycle releases the array for reuse.
        TypedArray typedArray = getAppResources().obtainTypedArray(R.array.stoppo_icons);
        int smallIconId = typedArray.getResourceId(0, R.drawable.ic_notification);
        typedArray.recycle();
        return smallIconId;
    }

    protected List<NotificationChannel> getNotificationChannels(Context context) {

        List<NotificationChannel> channels = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The literal "default" matches NOTIFICATION_CHANNEL_DEFAULT, so a subclass that
            // changes getDefaultChannelId must also return a channel with that id here.
            // VISIBILITY_PRIVATE hides the content on a secure lock screen.
            NotificationChannel defaultChannel = new NotificationChannel("default", context.getString(R.string.default_notification_channel_title), NotificationManager.IMPORTANCE_DEFAULT);
            defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            channels.add(defaultChannel);
        }

        return channels;
    }

    protected String getDefaultChannelId(Context context) {

        return NOTIFICATION_CHANNEL_DEFAULT;
    }

    protected int getLargeNotificationIcon() {

        TypedArray typedArray = getAppResources().obtainTypedArray(R.array.stoppo_icons);
        // Index 1 holds the large icon, falling back to ic_launcher; the id is decoded into a
        // bitmap in createNotification.
        int largeIconId = typedArray.getResourceId(1, R.drawable.ic_launcher);
        typedArray.recycle();
        return largeIconId;
    }

    /**
     * Declared as an inner class so its constructor can call the outer, overridable
     * getNotificationChannels.
     */
    public class NotificationHelper extends ContextWrapper {
        private NotificationManager manager;

        public NotificationHelper(Context base) {
            super(base);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                List<NotificationChannel> channels = getNotificationChannels(base);

                if (!channels.isEmpty()) {

                    for (NotificationChannel channel : channels) {

                        getManager().createNotificationChannel(channel);
                    }
                }
            }
        }

        public void notify(int id, Notification.Builder notification) {
            getManager().notify(id, notification.build());
        }

        public void notify(int id, NotificationCompat.Builder notification) {
            getManager().notify(id, notification.build());
        }

        public NotificationManager getManager() {
            // The manager is fetched lazily once and reused by both notify overloads.
            if (manager == null) {
                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            return manager;
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("FirebasePushMessaging", "OnNewtoken: " + token);
        // Each refreshed token is handed to the registration logic with the application context,
        // which outlives this service.
        new FirebasePushService().handleRegistration(getApplicationContext(), token);
    }

}
