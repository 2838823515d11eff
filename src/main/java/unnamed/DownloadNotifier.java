/*
 * Creates one status-bar notification per download and keeps it in step with that download's
 * listener callbacks. createNotifier returns a DownloadNotification, whose constructor posts the
 * notification at once under a random id. onStart posts it again, and onDownloadProgress redraws a
 * 0–100 progress bar each time the whole percentage rises. Success or error cancels it, and
 * success then shows the callback held by the factory's listener on the top activity. Every notify
 * is paired with a PushAutoTrackHelper report.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

public class DownloadNotifier extends DownloadListenerFactory {

    public static final String CHANNEL_ID =  StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CHANNEL_NAME =  StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 获取通知信息字符对
     * key: 通知渠道id
     * value: 通知渠道名
     */
    public static StringPair createNotificationInfo() {
        // Pairs the channel id as key with the channel name as value.
        return new StringPair(CHANNEL_ID, CHANNEL_NAME);
    }

    /**
     * Static access to the factory's listener field, used by the inner notification class on
     * success.
     */
    public static DownloadRequestBuilder getListener(DownloadNotifier factory) {
        return factory.listener;
    }

    @Override
    public DownloadListener4 createNotifier(CacheRequest cacheRequest, Activity activity) {
        return new DownloadNotification(activity);
    }

    public class DownloadNotification implements DownloadListener4 {

        public NotificationManager manager;
        public Notification.Builder builder;
        public int notificationId;
        public int lastProgress;

        public DownloadNotification(Activity activity) {
            // Builds the icon, texts and channel once here and keeps the builder so later
            // callbacks can rebuild it with progress.
            manager = (NotificationManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int smallIcon;
            // Uses the full-colour small icon when isEnvironmentUnsafe is true and the white
            // variant otherwise.
            if (DeviceInfo.isEnvironmentUnsafe()) {
                smallIcon = R.drawable.business_app_icon_small;
            } else {
                smallIcon = R.drawable.business_app_icon_small_white;
            }
            // The sound is null, the vibration pattern is a single zero and the lights are zero,
            // so repeated updates stay silent.
            builder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppInfo.getAppName(activity, activity.getPackageName()))
                    .setContentText( StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // Channels exist from API 26 on. This one is IMPORTANCE_HIGH, so its sound and
            // vibration are cleared explicitly to keep progress updates quiet. The builder's
            // channel id is set from a decoded constant so the notification is posted on a
            // channel.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                         StringDecoder.decode(new byte[]{}, new byte[]{}),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                manager.createNotificationChannel(channel);
                builder.setChannelId( StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = builder.build();
            // When getDeviceType returns 5, the notification is also marked ongoing so it cannot
            // be swiped away. These flags replace the builder's and apply only to this first post,
            // because later rebuilds do not set them again.
            if (DeviceInfo.getDeviceType() == 5) {
                notification.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // A random id per download keeps parallel downloads in separate notifications, and
            // every later notify and cancel reuses it.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            manager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(manager, notificationId, notification);
        }

        @Override
        public void onSuccess(File file) {
            // Removes the progress notification before showing the completion UI on whatever
            // activity is then on top.
            manager.cancel(notificationId);
            getListener(DownloadNotifier.this).getCallback().show(ActivityUtils.getTopActivity());
        }

        @Override
        public void onError(Throwable e) {
            manager.cancel(notificationId);
        }

        @Override
        public void onStart() {
            Notification notification = builder.build();
            manager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(manager, notificationId, notification);
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength) {
            // Float ratio times 100, truncated; for example, 512 of 2048 bytes gives 0.25 × 100 =
            // 25. A length of -1 gives a negative value, which never triggers an update.
            int progress = (int) ((bytesRead * 1.0F / contentLength) * 100);
            // Only rises are drawn, so at most about 100 rebuilds happen. Since lastProgress
            // starts at 0, the first bar appears at 1%.
            if (lastProgress < progress) {
                lastProgress = progress;
                builder.setProgress(100, lastProgress, false);
                Notification notification = builder.build();
                manager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(manager, notificationId, notification);
            }
        }
    }


}
