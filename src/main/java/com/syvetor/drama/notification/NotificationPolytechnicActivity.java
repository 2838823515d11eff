/*
 * Handles a tap on a drama notification. When the intent's action matches, it records a click
 * event from the managed remote views' title, content and link, then routes to a playback page. If
 * the app lock provider reports locked, navigation waits for a listener that removes itself after
 * its first callback. The drama id comes from DataCenter's newest-drama request, falling back to
 * member info, then the pending drama, then a plain app launch. The activity collapses the status
 * bar and finishes inside onCreate, so it never shows UI of its own.
 */
package com.syvetor.drama.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.play.DramaPlayActivity;

import unnamed.ActivityOrientation;
import unnamed.AppHelper;
import unnamed.AppInfo;
import unnamed.DramaEpisodeInfo;
import unnamed.EventTracker;
import kotlin.jvm.functions.Function1;
import unnamed.NotificationUtils;
import unnamed.ResultCallback7;
import unnamed.StringDecoder;
import unnamed.ThreadUtils2;
import kotlin.Unit;

public class NotificationPolytechnicActivity extends AppCompatActivity {

    /**
     * The id arrives in a callback from DataCenter, and each route is handed to the main thread
     * through ThreadUtils2 rather than navigated from inside the callback.
     */
    private void jumpToDramaPagePlay() {

        DataCenter.COMPANION.getInstance().requestNewestDramaId(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String heatNum) {
                // A non-null id is routed directly, passed as a string extra together with a fixed
                // int 1 and a fixed string extra.
                if (heatNum != null) {
                    Postcard postcard = ARouter.getInstance()
                            .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), heatNum)
                            .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Two more extras are added only when no DramaPlayActivity is in the back
                    // stack, so the route differs depending on whether a player already exists.
                    if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                        postcard.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).
                                withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                    }
                    ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                        @Override
                        public void run() {
                            postcard.navigation();
                        }
                    });
                } else {
                    // With no id, member info is tried first and the pending drama second; its
                    // heatNum is turned into a string to fill the same extra the id would have
                    // filled.
                    DramaEpisodeInfo memberInfo = DataCenter.COMPANION.getInstance().getMemberInfo();
                    if (memberInfo == null) {
                        memberInfo = DataCenter.COMPANION.getInstance().getPendingDrama();
                    }
                    if (memberInfo != null) {
                        Postcard postcard = ARouter.getInstance()
                                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(memberInfo.getHeatNum()))
                                .withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1)
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!ActivityUtils.isActivityExistsInStack(DramaPlayActivity.class)) {
                            postcard.withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).
                                    withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        }
                        ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                            @Override
                            public void run() {
                                postcard.navigation();
                            }
                        });
                    } else {
                        // When neither fallback yields a drama, the app is simply launched by its
                        // own package name.
                        AppInfo.launchApp(AppHelper.getApplication(), AppUtils.getAppPackageName());
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityOrientation.fixOrientation(this);
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        // Only an intent whose action equals the decoded constant is handled; any other action
        // falls straight through to collapsing the status bar and finishing.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            IDramaNotificationRemoteViews remoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
            // Without remote views no click event is tracked, but navigation still goes ahead.
            if (remoteViews != null) {
                EventTracker.trackPushClicked(remoteViews.title, remoteViews.content, StringDecoder.decode(new byte[]{}, new byte[]{}), remoteViews.link);
            }

            // If the lock is open, navigation starts at once; otherwise it waits for a state
            // change from the lock provider.
            if (!ComponentManager.COMPANION.getInstance().getAppLockProvider().isLocked()) {
                jumpToDramaPagePlay();
            } else {
                // The listener removes itself after its first callback whatever the reported
                // state, so a first report of true (still locked) drops the pending navigation for
                // good.
                ComponentManager.COMPANION.getInstance().getAppLockProvider().addLockStateListener(new ResultCallback7<Boolean>() {

                    private void jumpToPlay() {
                        jumpToDramaPagePlay();
                    }

                    @Override
                    public void onResult(Boolean aBoolean) {
                        if (!aBoolean) {
                            // After an unlock is reported, navigation is posted to the main thread
                            // with a 100 ms delay.
                            ThreadUtils2.postToMainThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    jumpToPlay();
                                }
                            }, 100L);
                        }
                        ComponentManager.COMPANION.getInstance().getAppLockProvider().removeLockStateListener(this);
                    }
                });
            }
        }

        // 收起通知栏
        NotificationUtils.collapseStatusBar(AppHelper.getApplication());
        // finish runs on every path, even while the lock listener is still registered, so this
        // activity never stays on screen.
        finish();
    }
}
