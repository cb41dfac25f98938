/*
 * Lazily created singleton that creates an Android notification channel. init must run first,
 * because initNotification takes the system service from the stored context. On API levels below
 * 26 initNotification returns without doing anything.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Singleton that makes the app's notification channel. OneSDK.initialize hands it the context and
 * the notification icon.
 */
public class NotificationsManager {
    private static String TAG = "NotificationsManager";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NotificationsManager mInstance = null;
    private Context mContext = null;
    private int mNotificationIcon = 0;

    private NotificationsManager() {
    }

    public static NotificationsManager getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationsManager();
        }
        return mInstance;
    }

    /**
     * Must be called before initNotification. Otherwise mContext is null when the system service
     * is looked up.
     */
    public void init(Context context, int notificationIcon) {
        mContext = context;
        mNotificationIcon = notificationIcon;
    }

    /**
     * Channels exist from Android 8 (API 26) on; earlier versions have nothing to make.
     */
    public void initNotification(String name, String description, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Creating a channel whose id already exists updates its name and description rather than
        // adding a second channel.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        Log.d(TAG, "notification channel " + id + " created");
    }
}
