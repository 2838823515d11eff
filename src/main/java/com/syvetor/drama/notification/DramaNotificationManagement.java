/*
 * Keeps one shared instance that owns a reusable Notification.Builder, whose content is a custom
 * remote view, and uses it to post, quietly repost or cancel one status-bar notification under a
 * fixed tag and id. The public entry points onCheckShow, onCheckHide, onShowTriggered and
 * checkAndRegister each take an Integer state and do nothing when it is 2 or when isInBrandGroup
 * is true. Showing and hiding both run initNotification lazily, ask the remote views to fill
 * themselves, and post through NotificationHelper2 only when that reports true. A click broadcast
 * from the notification is tracked and then leads to subscribeDismiss and a status-bar collapse.
 */
package com.syvetor.drama.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.util.UserGroupTestManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppConstants4;
import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.CancelNotificationCallback;
import unnamed.DramaNotificationCallback;
import unnamed.EventTracker;
import unnamed.NotificationCallback;
import unnamed.NotificationHelper2;
import unnamed.NotificationUtils;
import unnamed.ResultCallback7;
import unnamed.StringDecoder;
import unnamed.StringPair;
import unnamed.SubscribeShowCallback;
import kotlin.Unit;

public class DramaNotificationManagement {
    public static final String ACTION_SHOW = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DramaNotificationManagement instance;
    private static final String CHANNEL_ID_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID_ALT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CATEGORY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null until initNotification runs; replaced by a new object whenever the rebuild in show or
     * hide fires.
     */
    private IDramaNotificationRemoteViews remoteViews;
    public static String debugLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Integer.parseInt below needs this tag to be a decimal integer string, or class
     * initialization throws. For example, a tag of "7" gives id 100007.
     */
    private static final String NOTIFICATION_TAG = AppConstants4.settingName33;
    // The notification id is derived from the numeric tag.
    private static final int NOTIFICATION_ID = Integer.parseInt(NOTIFICATION_TAG) + 100000;
    /**
     * Channel descriptors handed to NotificationHelper2. initNotification sets this one up with
     * (true, true) and the next with (true, false). showNotification posts with hideListener, and
     * hideNotification posts with this one.
     */
    private final StringPair showListener = new StringPair(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private final StringPair hideListener = new StringPair(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Set once and never cleared, so the receiver, builder and channels are set up only once per
     * process.
     */
    private boolean receiverRegistered = false;
    /**
     * Counts true results that led to a post since the last rebuild of the remote views.
     */
    private int retryCount;
    /**
     * Shared by every post; null until initNotification has run.
     */
    private Notification.Builder notificationBuilder;

    private DramaNotificationManagement() {
    }

    /**
     * Reached through onCheckShow. State 2 stops here; otherwise the notification is shown with
     * sound unless the user is in the brand group.
     */
    private Unit checkAndShow(Integer state) {
        if (state == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getManager().isInBrandGroup()) {
            showNotification();
        }
        return null;
    }

    /**
     * Registered in initNotification for two actions but acts only on the one it compares against.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                // remoteViews can still be null here, in which case tracking is skipped but the
                // dismiss and collapse still run.
                IDramaNotificationRemoteViews remoteRemote = DramaNotificationManagement.getInstance().getRemoteViews();
                if (remoteRemote != null) {
                    EventTracker.trackPushClicked(remoteRemote.title, remoteRemote.content, StringDecoder.decode(new byte[]{}, new byte[]{}), remoteRemote.link);
                }

                DramaNotificationManagement.getInstance().subscribeDismiss();
                NotificationUtils.collapseStatusBar(AppHelper.getApplication());
            }
        }
    }

    /**
     * One-time setup. It must run before any post, because it creates the builder and the remote
     * views that the show and hide paths write into.
     */
    public void initNotification() {
        if (receiverRegistered) {
            return;
        }

        receiverRegistered = true;
        RouterBroadcastReceiver receiver = new RouterBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW);
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // From API 33 an export flag is passed, so the receiver only gets broadcasts from this
        // app. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppHelper.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppHelper.getApplication().registerReceiver(receiver, filter);
        }

        // FLAG_IMMUTABLE is needed on newer Android versions. FLAG_UPDATE_CURRENT makes a later
        // call with request code 0 reuse and update the same PendingIntent.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent showIntent = new Intent(ACTION_SHOW);
        showIntent.setClass(AppHelper.getApplication(), NotificationPolytechnicActivity.class);
        Intent shadowIntent = showIntent;
        Application context = AppHelper.getApplication();
        // The tracking hooks wrap PendingIntent.getActivity before and after, with the same
        // arguments as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, shadowIntent, pendingFlags);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, shadowIntent, pendingFlags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, shadowIntent, pendingFlags);

        notificationBuilder = new Notification.Builder(AppHelper.getApplication())
                .setDefaults(8)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setOngoing(false)
                .setDefaults(16)
                .setContentIntent(contentIntent);
        // Must follow the builder creation, because buildRemoteViews writes into
        // notificationBuilder.
        buildRemoteViews();
        NotificationHelper2.getInstance(AppHelper.getApplication()).updateChannel(showListener, true, true);
        NotificationHelper2.getInstance(AppHelper.getApplication()).updateChannel(hideListener, true, false);
    }

    /**
     * Each call makes a fresh remote view. That drops the actions piled up on the old one and
     * makes it the builder's content.
     */
    private void buildRemoteViews() {
        remoteViews = new DramaNotificationRemoteViews(AppHelper.getApplication());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Private visibility hides the custom content on a secure lock screen.
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        notificationBuilder.setContent(remoteViews);
    }


    public static DramaNotificationManagement getInstance() {
        if (instance == null) {
            synchronized (DramaNotificationManagement.class) {
                if (instance == null) {
                    instance = new DramaNotificationManagement();
                }
            }
        }
        return instance;
    }

    private void showNotification() {
        if (!AppSettings.getInstance().isEnabledAndAllowed()) {
            return;
        }

        // initNotification runs first, so the builder exists before a rebuild writes into it.
        initNotification();
        // Rebuild the remote views after too many updates.
        if (retryCount > MAX_RETRY_COUNT) {
            remoteViews = null;
            retryCount = 0;
            buildRemoteViews();
        }

        // The callback can fire twice for one fetch, once after the text is bound and again after
        // the cover loads. Each true result reposts and adds 1 to retryCount.
        fetchViewData(new ResultCallback7<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    retryCount++;
                    notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    notificationBuilder.setVibrate(new long[]{});
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    notificationBuilder.setShowWhen(true);
                    // Posts with hideListener and the flags (true, false), replacing any earlier
                    // notification with the same tag and id.
                    NotificationHelper2.getInstance(AppHelper.getApplication()).notifyWithTag(getNotificationTag(), getNotificationId(), getHideListener(DramaNotificationManagement.this), notificationBuilder, true, false);
                }
            }
        });
    }

    public IDramaNotificationRemoteViews getRemoteViews() {
        return remoteViews;
    }

    /**
     * With no remote views the callback is never invoked, so nothing is posted.
     */
    private void fetchViewData(ResultCallback7<Boolean> callback) {
        if (remoteViews != null) {
            remoteViews.queryPermission(callback);
        }
    }

    /**
     * Same flow as showNotification, but posts silently: no sound, showListener, and the flags
     * (false, true).
     */
    private void hideNotification() {
        if (!AppSettings.getInstance().isEnabledAndAllowed()) {
            return;
        }
        initNotification();
        if (retryCount > MAX_RETRY_COUNT) {
            remoteViews = null;
            retryCount = 0;
            buildRemoteViews();
        }
        fetchViewData(new ResultCallback7<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    retryCount++;
                    notificationBuilder.setVibrate(new long[]{});
                    notificationBuilder.setSound(null);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    notificationBuilder.setShowWhen(true);
                    NotificationHelper2.getInstance(AppHelper.getApplication()).notifyWithTag(getNotificationTag(), getNotificationId(), getShowListener(DramaNotificationManagement.this), notificationBuilder, false, true);
                }
            }
        });
    }

    /**
     * The four subscribe methods ask DataCenter for the drama source type and differ only in the
     * callback object they pass; the dismiss callback is a shared INSTANCE, and the other three
     * are built with this instance.
     */
    public void subscribeShow() {
        DataCenter.Companion.getInstance().getDramaSourceType(new SubscribeShowCallback(this));
    }

    public void subscribeDismiss() {
        DataCenter.Companion.getInstance().getDramaSourceType(CancelNotificationCallback.INSTANCE);
    }

    public void subscribeNotifyUpdate() {
        DataCenter.Companion.getInstance().getDramaSourceType(new NotificationCallback(this));
    }

    public void subscribeHide() {
        DataCenter.Companion.getInstance().getDramaSourceType(new DramaNotificationCallback(this));
    }

    private Unit checkAndHide(Integer state) {
        if (state == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getManager().isInBrandGroup()) {
            hideNotification();
        }
        return null;
    }

    /**
     * Reached through onShowTriggered. It only reposts silently when this module's notification is
     * already in the status bar; otherwise nothing happens.
     */
    private Unit checkAndShowIfIdle(Integer state) {
        if (state == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getManager().isInBrandGroup()) {
            boolean hasNotification = hasActiveNotification();
            if (hasNotification) {
                hideNotification();
            }
        }
        return null;
    }

    // Whether this module's notification is currently shown in the status bar.
    private static boolean hasActiveNotification() {
        NotificationManager manager = (NotificationManager) AppHelper.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getActiveNotifications lists only notifications posted by this app.
        StatusBarNotification[] notifications = manager.getActiveNotifications();
        for (StatusBarNotification notification : notifications) {
            boolean tagMatch = TextUtils.equals(notification.getTag(), NOTIFICATION_TAG);
            boolean idMatch = notification.getId() == NOTIFICATION_ID;
            boolean channelChecked = true;
            // Channels exist only from API 26, so on older versions the channel test is left as
            // true and only the tag and id must match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelChecked = TextUtils.equals(notification.getNotification().getChannelId(), CHANNEL_ID_PRIMARY)
                        || TextUtils.equals(notification.getNotification().getChannelId(), CHANNEL_ID_ALT);
            }
            if (tagMatch && idMatch && channelChecked) {
                return true;
            }
        }
        return false;
    }

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public static String getNotificationTag() {
        return NOTIFICATION_TAG;
    }

    /**
     * Static accessors that give outside callback code the instance's private builder, listeners
     * and counter.
     */
    public static Notification.Builder getNotificationBuilder(DramaNotificationManagement instance) {
        return instance.notificationBuilder;
    }

    public static StringPair getShowListener(DramaNotificationManagement instance) {
        return instance.showListener;
    }

    public static StringPair getHideListener(DramaNotificationManagement instance) {
        return instance.hideListener;
    }

    public static int incrementRetryCount(DramaNotificationManagement instance) {
        // Post-increment: returns the count from before the increment.
        return instance.retryCount++;
    }

    public Unit onShowTriggered(Integer newState) {
        checkAndShowIfIdle(newState);
        return null;
    }

    public Unit onCheckShow(Integer newState) {
        checkAndShow(newState);
        return null;
    }

    public Unit onCheckHide(Integer newState) {
        checkAndHide(newState);
        return null;
    }

    /**
     * Despite the name, it cancels the notification by tag and id when the state is not 2 and the
     * user is not in the brand group.
     */
    public static Unit checkAndRegister(Integer newState) {
        if (newState == 2) {
            return null;
        }
        if (!UserGroupTestManager.Companion.getManager().isInBrandGroup()) {
            NotificationHelper2.getInstance(AppHelper.getApplication()).cancelNotification(NOTIFICATION_TAG, NOTIFICATION_ID);
        }
        return null;
    }
}
