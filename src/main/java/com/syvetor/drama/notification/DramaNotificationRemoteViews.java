/*
 * Fills the notification's custom layout. The constructor wires the close button to a broadcast
 * PendingIntent and reads the cover sizes. queryPermission picks a drama from DataCenter in this
 * order: member info (bound as a new-user entry), then a pending drama, then a history load that
 * goes through DramaLoadCallback. bindDramaItem writes the title, subtitle and cover. The result
 * callback gets true once the text is bound and again when the cover bitmap arrives. In this
 * class, false is sent only when loadDramaItems gets a null or empty list.
 */
package com.syvetor.drama.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.AppHelper;
import unnamed.DimenUtils;
import unnamed.DramaEpisodeInfo;
import unnamed.DramaLoadCallback;
import unnamed.AdRequest;
import unnamed.DramaRecord;
import unnamed.EventTracker;
import unnamed.ResultCallback7;
import unnamed.RoundedCornersTransformation;
import unnamed.StringDecoder;
import kotlin.Unit;

public class DramaNotificationRemoteViews extends IDramaNotificationRemoteViews {

    public static final String CLOSE_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * ROM check, computed on first bind and cached so RomUtils is asked once per instance.
     */
    private Boolean cachedIsXiaomi;
    private final Context context;
    private final int cornerRadius;
    private final int coverWidth;
    private final int coverHeight;

    public DramaNotificationRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.gz_drama_notification_view);
        this.context = context;

        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Broadcast PendingIntent with request code 0 for the close button, wrapped by the same
        // tracking hooks used for activity intents.
        Intent closeIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent shadowIntent = closeIntent;
        Context intentContext = context;
        int requestCode = 0;
        PushAutoTrackHelper.hookIntentGetBroadcast(intentContext, requestCode, shadowIntent, pendingFlags);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(
                intentContext,
                requestCode,
                closeIntent,
                pendingFlags
        );
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(closePendingIntent, intentContext, requestCode, shadowIntent, pendingFlags);

        int closeButtonId = R.id.close;
        int targetViewId = closeButtonId;
        setOnClickPendingIntent(targetViewId, closePendingIntent);
        // Pixel sizes read once: the corner radius for the cover transform and the size passed to
        // Glide's submit.
        cornerRadius = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_5);
        coverWidth = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_55);
        coverHeight = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_72);
    }

    private void bindDramaItem(DramaEpisodeInfo dramaItem, boolean isNewUser, ResultCallback7<Boolean> callback) {
        if (cachedIsXiaomi == null) {
            cachedIsXiaomi = RomUtils.isXiaomi();
        }

        // On that ROM, both padding views get setInt with value 8.
        if (cachedIsXiaomi) {
            int leftPaddingId = R.id.l_padding;
            int paddingType = 8;
            setInt(leftPaddingId, StringDecoder.decode(new byte[]{}, new byte[]{}), paddingType);
            int rightPaddingId = R.id.r_padding;
            int rightPaddingType = 8;
            setInt(rightPaddingId, StringDecoder.decode(new byte[]{}, new byte[]{}), rightPaddingType);
        }

        String dramaCode = dramaItem.getDramaCode();
        // title keeps the full code for click and receive tracking.
        title = dramaCode;
        // Only the shown text is shortened; the full title is kept for tracking.
        String displayTitle = dramaCode;
        // Example: a 10-character code shows its first 8 characters followed by the suffix; a code
        // of 8 or fewer characters is shown unchanged.
        if (dramaCode.length() > 8) {
            String truncatedTitle = title.substring(0, 8) + StringDecoder.decode(new byte[]{}, new byte[]{});
            displayTitle = truncatedTitle;
        }
        setTextViewText(R.id.title, displayTitle);
        // isNewUser is true only on the member-info path in queryPermission.
        if (isNewUser) {
            String newTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
            content = newTitle;
            setTextViewText(R.id.sub_title, newTitle);
        } else {
            String dramaId = String.valueOf(dramaItem.getDramaId());
            String formattedContent = StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaId + StringDecoder.decode(new byte[]{}, new byte[]{});
            content = formattedContent;
            setTextViewText(R.id.sub_title, formattedContent);
        }
        link = dramaItem.internalName;

        // Reported before the cover loads, so the notification can be posted at once with text and
        // then reposted with the image.
        callback.onResult(true);
        // Source type 1 reads gzdpDrama and any other type reads gzKsDrama. The URL stays empty if
        // the needed object is null.
        String coverUrl = "";
        if (dramaItem.dramaSourceType == 1) {
            AdRequest gzdpDrama = dramaItem.gzdpDrama;
            if (gzdpDrama != null) {
                coverUrl = gzdpDrama.coverImage;
            }
        } else {
            DramaRecord ksDrama = dramaItem.gzKsDrama;
            if (ksDrama != null) {
                DramaRecord.DramaInfo info = ksDrama.info;
                if (info != null) {
                    coverUrl = info.coverUrl;
                }
            }
        }

        try {
            // Clears the previous drama's cover so an old image doesn't show while the new one
            // loads; errors are ignored.
            setImageViewBitmap(R.id.drama_cover, null);
        } catch (Exception ignored) {
        }

        // Submits a sized background load. On success, the listener sets the bitmap and calls the
        // callback a second time. On failure there is no second callback. Returning false lets
        // Glide finish its usual handling.
        Glide.with(AppHelper.getApplication())
                .asBitmap()
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            setImageViewBitmap(R.id.drama_cover, resource);
                        } catch (Exception inner) {
                        }
                        callback.onResult(true);
                        return false;
                    }
                })
                .optionalTransform(new RoundedCornersTransformation(cornerRadius))
                .load(coverUrl)
                .submit(coverWidth, coverHeight);

        // Fired at bind time, before the cover load completes and whether or not it succeeds.
        EventTracker.trackPushReceived(title, content, link);
    }

    /**
     * The source is chosen in order: member info as a new user, then a pending drama, then a
     * history load that reports back asynchronously.
     */
    @Override
    public void queryPermission(ResultCallback7<Boolean> runnable) {
        DataCenter.Companion companion = DataCenter.Companion;
        DramaEpisodeInfo memberInfo = companion.getInstance().getMemberInfo();
        if (memberInfo == null) {
            DramaEpisodeInfo pendingDrama = companion.getInstance().getPendingDrama();
            if (pendingDrama != null) {
                bindDramaItem(pendingDrama, false, runnable);
            } else {
                companion.getInstance().loadDramaListHistory(new DramaLoadCallback(this, runnable));
            }
        } else {
            bindDramaItem(memberInfo, true, runnable);
        }
    }

    public Unit loadDramaItems(ResultCallback7<Boolean> callback, List<DramaEpisodeInfo> data) {
        onDramaItemsLoaded(callback, data);
        return null;
    }

    /**
     * Binds only the first item of the list. A null or empty list reports false, so nothing is
     * posted.
     */
    private Unit onDramaItemsLoaded(ResultCallback7<Boolean> callback, List<DramaEpisodeInfo> dataList) {
        DramaEpisodeInfo dramaItem;
        if (dataList == null || dataList.isEmpty()) {
            dramaItem = null;
        } else {
            dramaItem = dataList.get(0);
        }
        if (dramaItem != null) {
            bindDramaItem(dramaItem, false, callback);
        } else {
            boolean failed = false;
            callback.onResult(failed);
        }
        return null;
    }
}
