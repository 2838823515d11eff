/*
 * Posts, updates and cancels app notifications, using one NotificationManager held by a lazily
 * created singleton. showNotification is the main path: it picks a raw sound resource from
 * soundType, fills name and tag placeholders in the alternate texts, and then either builds a
 * custom RemoteViews layout in showCustomNotification or a standard builder notification. On
 * Android O and later it registers a high-importance channel before posting. Custom layouts that
 * show an image defer posting to ImageLoadTask, which posts after Glide finishes. notifyWithTag
 * and updateChannel serve callers that bring their own builder and want the channel rebuilt with
 * sound on or off.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper2 {
    /**
     * Published through double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile NotificationHelper2 instance;
    /**
     * Fetched once from the first context given to getInstance; cancelNotification, cancelAll,
     * notifyWithTag and updateChannel use it, while showNotification and showCustomNotification
     * fetch a manager from the context they receive.
     */
    private final NotificationManager manager;

    /**
     * Token in the alternate title and content that showNotification replaces with the app name.
     */
    private final String namePlaceholder = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Token that showNotification replaces with the decoded promotion code.
     */
    private final String tagPlaceholder = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Compared with soundType in getSoundUri: this key selects the notify_iphone raw resource, and
     * soundKeyGold below selects notify_gold.
     */
    private final String soundKeyIphone = StringDecoder.decode(new byte[] {}, new byte[] {});
    private final String soundKeyGold = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Values of layoutType: typeFirst shows the right image, typeSecond the left image, and
     * typeThird omits the large icon on the standard path; as compile-time constants they can
     * serve as switch labels.
     */
    private final int typeFirst = 1;
    private final int typeSecond = 2;
    private final int typeThird = 3;

    /**
     * Only the manager is kept; the context itself is not stored in a field.
     */
    private NotificationHelper2(Context context) {
        this.manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    // 加载图片后再发出通知，失败时仍然发出
    private class ImageLoadTask implements Runnable {
        /**
         * Carries everything needed to post the already built notification once the bitmap request
         * completes.
         */
        private final Context context;
        private final String imageUrl;
        private final NotificationManager manager;
        private final int notificationId;
        private final Notification notification;
        private final RemoteViews remoteViews;
        private final int imageViewId;

        ImageLoadTask(Context context, String imageUrl, NotificationManager manager, int notificationId, Notification notification, RemoteViews views, int imageViewId) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.manager = manager;
            this.notificationId = notificationId;
            this.notification = notification;
            this.remoteViews = views;
            this.imageViewId = imageViewId;
        }

        @Override
        public void run() {
            // Uses the application context so the request is not bound to the caller's lifecycle;
            // submit() loads without a view, so the result reaches this code only through
            // ImageLoadListener.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new ImageLoadListener(this))
                    .submit();
        }

        private class ImageLoadListener implements RequestListener<Bitmap> {
            private final ImageLoadTask task;

            ImageLoadListener(ImageLoadTask task) {
                this.task = task;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The bitmap goes into the views before notify, so the posted notification carries
                // the image.
                task.remoteViews.setImageViewBitmap(task.imageViewId, resource);
                if (task.manager != null) {
                    task.manager.notify(task.notificationId, task.notification);
                    PushAutoTrackHelper.onNotify(task.manager, task.notificationId, task.notification);
                }
                // Returning true tells Glide the resource was handled, so the submit() target is
                // not notified.
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (task.manager != null) {
                    task.manager.notify(task.notificationId, task.notification);
                    PushAutoTrackHelper.onNotify(task.manager, task.notificationId, task.notification);
                }
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }
        }
    }

    /**
     * Builds an android resource URI from two decoded fragments around the package name, followed
     * by the raw resource's integer id. Any other soundType yields null, which leaves the builder
     * and channel without a custom sound. soundType must not be null, since equals is called on
     * it.
     */
    private Uri getSoundUri(Context context, String soundType) {
        if (soundType.equals(soundKeyIphone)) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundType.equals(soundKeyGold)) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return null;
    }

    /**
     * A null URI leaves the channel's default sound. The sound has to be set before the channel is
     * registered, because Android ignores later sound changes on an existing channel.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        // Android O开始支持为通道设置通知铃声
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        channel.setSound(soundUri, audioAttributes);
    }

    /**
     * The system's default notification text color is tested against black; if it is not close to
     * black (distance 180 or more), the shade counts as dark. For example, white text gives a
     * distance of about 441.7, so the theme is dark.
     */
    private boolean isDarkTheme(Context context) {
        int blackColor = Color.BLACK;
        int defaultTextColor = getDefaultTextColor(context);
        return !isColorSimilar(blackColor, defaultTextColor);
    }

    /**
     * Builds the notification from the notification_custom layout, treating title and content as
     * HTML. If an image must be loaded, posting is handed to ImageLoadTask; otherwise the
     * notification is posted at once.
     */
    private void showCustomNotification(Context context, StringPair channelInfo, int notificationId,
                                        PendingIntent pendingIntent, String title, String content,
                                        int layoutType, String imageUrl, Uri soundUri) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));

        int imageViewId = 0;
        // typeFirst shows iv_right and typeSecond shows iv_left; any other value hides both and
        // leaves imageViewId at 0, which later skips the image load.
        switch (layoutType) {
            case typeFirst:
                imageViewId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(imageViewId, View.VISIBLE);
                break;
            case typeSecond:
                imageViewId = R.id.iv_left;
                remoteViews.setViewVisibility(imageViewId, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
        }

        // 判断系统是深色还是浅色
        try {
            // Custom colors are applied only on a dark shade; otherwise the layout keeps its own
            // colors. Any failure while inflating or reading the default colors is caught, so the
            // notification is still posted.
            if (isDarkTheme(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContent(remoteViews);

        // Fetches the manager from this context rather than using the singleton's field.
        NotificationManager manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        ensureChannel(channelInfo, soundUri, builder, manager);

        Notification notification = builder.build();
        // This assignment replaces every flag the builder set with auto-cancel plus ongoing.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // With a visible image view and a non-empty URL, the task goes to
        // ThreadUtils2.runOnMainThreadSafe; its run method starts the Glide request, and the
        // listener posts the notification.
        if (imageViewId != 0 && !TextUtils.isEmpty(imageUrl)) {
            ThreadUtils2.runOnMainThreadSafe(new ImageLoadTask(context, imageUrl, manager, notificationId, notification, remoteViews, imageViewId));
        } else {
            if (manager != null) {
                manager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(manager, notificationId, notification);
            }
        }
    }

    /**
     * Breadth-first walk of the view tree: child groups are queued, and each TextView whose color
     * is not pure white overwrites textColor, so the result is the last such TextView in that
     * order. It returns 0 when none is found; 0 has black RGB, so isColorSimilar treats it as
     * black and isDarkTheme returns false.
     */
    private int findTextColor(ViewGroup parentView) {
        LinkedList<ViewGroup> viewQueue = new LinkedList<>();
        viewQueue.add(parentView);
        int textColor = 0;

        while (viewQueue.size() > 0) {
            ViewGroup currentView = viewQueue.getFirst();
            for (int i = 0; i < currentView.getChildCount(); i++) {
                if (currentView.getChildAt(i) instanceof ViewGroup) {
                    viewQueue.add((ViewGroup) currentView.getChildAt(i));
                } else if (currentView.getChildAt(i) instanceof TextView) {
                    if (((TextView) currentView.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        textColor = ((TextView) currentView.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Drops the group just scanned; only groups are queued, so the loop ends once every
            // nested group has been visited.
            viewQueue.remove(currentView);
        }

        return textColor;
    }

    // 判断两个颜色是否相近
    private boolean isColorSimilar(int colorA, int colorB) {
        // Euclidean RGB distance (0 to about 441.7) is compared with 180. For example, black
        // against 0x606060 gives sqrt(3 × 96²) ≈ 166.3, which is similar, while black against
        // 0x808080 gives sqrt(3 × 128²) ≈ 221.7, which is not.
        int colorDiffThreshold = 180;

        colorA |= 0xFF000000;
        colorB |= 0xFF000000;

        int rDiff = Color.red(colorA) - Color.red(colorB);
        int gDiff = Color.green(colorA) - Color.green(colorB);
        int bDiff = Color.blue(colorA) - Color.blue(colorB);

        double distance = Math.sqrt(rDiff * rDiff + gDiff * gDiff + bDiff * bDiff);
        return distance < colorDiffThreshold;
    }

    /**
     * A builder with no content yields the system's default notification layout; API 24 and later
     * expose it through createContentView, and older versions through the built notification's
     * contentView.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews originalViews;

        if (Build.VERSION.SDK_INT >= 24) {
            originalViews = builder.createContentView();
        } else {
            originalViews = notification.contentView;
        }

        int originalViewId = originalViews.getLayoutId();
        // Inflated only to read colors; it is never attached to a window.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(originalViewId, null, false);

        // The system title view's color is preferred; the tree scan is the fallback when that id
        // is absent.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            TextView textView = viewGroup.findViewById(android.R.id.title);
            return textView.getCurrentTextColor();
        } else {
            return findTextColor(viewGroup);
        }
    }

    /**
     * On Android O and later, this creates a high-importance channel with the chosen sound and
     * binds the builder to it; below O nothing happens. Unlike updateChannel, it does not delete
     * an existing channel first, so an id that is already registered keeps its earlier sound.
     */
    private void ensureChannel(StringPair channelInfo, Uri soundUri, Notification.Builder builder, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= 26) {
            String id = channelInfo.first;
            String name = channelInfo.second;
            String channelId = id, channelName = name;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            setChannelSound(soundUri, channel);
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelInfo.first);
        }
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static NotificationHelper2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper2.class) {
                if (instance == null) {
                    instance = new NotificationHelper2(context);
                }
            }
        }
        return instance;
    }

    /**
     * A silent channel gets no sound, an empty vibration pattern, and lights and vibration off.
     * Otherwise it gets the system default notification sound with default audio attributes, and
     * lights and vibration on. This must run before the channel is registered.
     */
    private void applyChannelSound(boolean isSilent, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (isSilent) { // 静音
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else { // 非静音
                Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }

            channel.enableLights(!isSilent);
            channel.enableVibration(!isSilent);
        }
    }

    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int notificationResId = DeviceInfo.useColoredSmallIcon() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(notificationResId)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * Same as notifyWithTag with a null tag, so the notification is identified by its id alone.
     */
    public void notifyDefault(int notificationId, StringPair channelInfo, Notification.Builder builder, boolean isChannelResetEnable, boolean isSilent) {
        notifyWithTag(null, notificationId, channelInfo, builder, isChannelResetEnable, isSilent);
    }

    /**
     * On Android O and later, the channel is rebuilt before each post and the caller's builder is
     * pointed at it; tag and id together identify the notification for cancelNotification.
     */
    public void notifyWithTag(String tag, int notificationId, StringPair channelInfo, Notification.Builder builder, boolean isChannelResetEnable, boolean isSilent) {
        if (Build.VERSION.SDK_INT >= 26) {
            updateChannel(channelInfo, isChannelResetEnable, isSilent);
            builder.setChannelId(channelInfo.first);
        }

        Notification notification = builder.build();
        this.manager.notify(tag, notificationId, notification);
        PushAutoTrackHelper.onNotify(this.manager, tag, notificationId, notification);
    }

    /**
     * If a channel with this id exists, it is deleted and created again under the same id with
     * settings from applyChannelSound; otherwise it is only created. Below O, or without a
     * manager, nothing happens.
     */
    public void updateChannel(StringPair channelInfo, boolean isChannelResetEnable, boolean isSilent) {
        if (Build.VERSION.SDK_INT >= 26 && this.manager != null) {
            String channelId = channelInfo.first;
            String channelName = channelInfo.second;

            // 先查询该通道是是否存在
            NotificationChannel oldNotChannel = this.manager.getNotificationChannel(channelId);

            if (oldNotChannel == null) { // 该通道不存在
                NotificationChannel newNotChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                applyChannelSound(isSilent, newNotChannel);
                this.manager.createNotificationChannel(newNotChannel);
            } else { // 该通道已存在
                this.manager.deleteNotificationChannel(channelId);
                NotificationChannel newNotChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                applyChannelSound(isSilent, newNotChannel);
                this.manager.createNotificationChannel(newNotChannel);
            }
        }
    }

    /**
     * The alternate texts are used only when both are non-empty; they then get their placeholders
     * filled and, for typeFirst or typeSecond, the custom layout takes over and this method
     * returns early. Otherwise a standard notification is built from whichever texts were chosen,
     * so the alternates still appear with typeThird or any other layout type.
     */
    public void showNotification(Context context, StringPair channelInfo, int notificationId, PendingIntent pendingIntent,
                                 String title, String content, String style1Title, String style1Content,
                                 int layoutType, String imageUrl, String soundType) {
        Uri soundUri = getSoundUri(context, soundType);

        String finalTitle = title;
        String finalContent = content;

        if (!TextUtils.isEmpty(style1Title) && !TextUtils.isEmpty(style1Content)) {
            String newTitle = style1Title;
            String newContent = style1Content;
            // The decoded default name is replaced by the name cached in AppSettings when that is
            // non-empty.
            String appName = StringDecoder.decode(new byte[] {}, new byte[] {});
            String cacheName = AppSettings.getInstance().getNullableString();
            if (!TextUtils.isEmpty(cacheName)) {
                appName = cacheName;
            }
            String promotionCode = StringDecoder.decode(new byte[] {}, new byte[] {});
            // The name token is replaced first and the tag token second, on the result, so a tag
            // token that arrives inside the app name is replaced as well.
            if (style1Title.contains(namePlaceholder)) {
                newTitle = style1Title.replace(namePlaceholder, appName);
            }
            if (newTitle.contains(tagPlaceholder)) {
                newTitle = newTitle.replace(tagPlaceholder, promotionCode);
            }
            if (style1Content.contains(namePlaceholder)) {
                newContent = style1Content.replace(namePlaceholder, appName);
            }
            if (newContent.contains(tagPlaceholder)) {
                newContent = newContent.replace(tagPlaceholder, promotionCode);
            }

            finalTitle = newTitle;
            finalContent = newContent;

            if (layoutType == typeFirst || layoutType == typeSecond) {
                showCustomNotification(context, channelInfo, notificationId, pendingIntent, finalTitle, finalContent, layoutType, imageUrl, soundUri);
                return;
            }
        }

        // 普通通知栏
        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(finalTitle));
        builder.setContentText(Html.fromHtml(finalContent));
        // typeThird drops the large app icon; every other layout type shows it.
        if (layoutType != typeThird) {
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon);
            builder.setLargeIcon(largeIconBitmap);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
        ensureChannel(channelInfo, soundUri, builder, manager);

        Notification notification = builder.build();

        int deviceType = DeviceInfo.getDeviceType();
        // Device type 5 also gets the ongoing flag, and every other type gets auto-cancel only;
        // either way, the builder's flags are replaced.
        if (deviceType == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        manager.notify(notificationId, notification);

        PushAutoTrackHelper.onNotify(manager, notificationId, notification);
    }

    /**
     * Both cancel methods do nothing when the manager is null; the tag must match the one used
     * when posting, which is null for notifyDefault.
     */
    public void cancelNotification(String tag, int notificationId) {
        if (this.manager != null) {
            this.manager.cancel(tag, notificationId);
        }
    }

    public void cancelAll() {
        if (this.manager != null) {
            this.manager.cancelAll();
        }
    }

    /**
     * Creates or rebuilds the channel with sound, lights and vibration on.
     */
    public void createChannel(StringPair channelInfo) {
        updateChannel(channelInfo, true, false);
    }
}
