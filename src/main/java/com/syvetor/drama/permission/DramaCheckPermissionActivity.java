/*
 * Shows a permission statement screen and requests storage permissions, plus phone-state
 * permission where it is still needed, then reports the outcome to the caller through a static
 * PermissionCallback. Callers use requestPermission to store the callback and start the activity.
 * onCreate picks one of two permission sets, and the PermissionsDispatcher-annotated handlers for
 * that set end in allowAndFinish or rejectAndFinish. A denial time saved in user prefs blocks any
 * new request for one day, both in onCreate and in needRequestPermission. Analytics events are
 * reported at startup, on each grant or denial, and on every finish.
 */
package com.syvetor.drama.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.drama.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ActivityOrientation;
import unnamed.AppHelper;
import unnamed.AppSettings;
import unnamed.EventTracker2;
import permissions.dispatcher.PermissionRequest;
import unnamed.PrefsStore;
import unnamed.StoragePermissions;
import unnamed.StringDecoder;

@RuntimePermissions
public class DramaCheckPermissionActivity extends AppCompatActivity {

    /**
     * Static so the caller can hand it over before the activity exists; it is not cleared after
     * use and stays in place until the next requestPermission call replaces it.
     */
    public static PermissionCallback mDramaPermissionCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityOrientation.fixOrientation(this);
        super.onCreate(savedInstanceState);
        // A denial within the last day rejects at once, before any layout is set, so the user is
        // not asked again.
        if (hasDenied()) {
            rejectAndFinish();
            return;
        }

        setContentView(R.layout.gz_drama_permission_statement);
        TextView tvPermissionTitle = findViewById(R.id.tv_title);
        tvPermissionTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

        TextView tvStorage = findViewById(R.id.permission_storage);
        SpannableString storageSpan = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bold covers characters 0 to 5 of the decoded text; SpannableString throws if that text
        // is shorter than 5 characters.
        storageSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvStorage.setText(storageSpan);

        TextView tvPhoneState = findViewById(R.id.permission_phonestate);
        SpannableString phoneStateSpan = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same bolding here over the first 8 characters, with the same length requirement.
        phoneStateSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPhoneState.setText(phoneStateSpan);

        // When IMEI is not needed the phone-state line is hidden and requestPhoneStatePermissions
        // is called; otherwise requestStoragePermissions runs and one extra milestone event is
        // reported.
        if (isNotNeedImeiPermission()) {
            tvPhoneState.setVisibility(View.GONE);
            StoragePermissions.requestPhoneStatePermissions(this);
            EventTracker2.reportStartup();
        } else {
            StoragePermissions.requestStoragePermissions(this);
            EventTracker2.reportStartup();
            EventTracker2.reportMilestoneTwoTwo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant results are handed on to StoragePermissions after the
        // framework call.
        StoragePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 需要IMEI权限
     */
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void checkStorageNeedPermission() {
        // On the three-permission grant path both the storage flag and the phone-state flag are
        // reported as true before finishing.
        EventTracker2.reportFlagThreeZero(true);
        EventTracker2.reportVariantTwoFiftyOne(true);
        allowAndFinish();
    }

    /**
     * 不需要IMEI权限
     */
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void checkStorageNotPhoneStateNeedPermission() {
        // On the two-permission grant path only the storage flag is reported.
        EventTracker2.reportFlagThreeZero(true);
        allowAndFinish();
    }

    /**
     * 需要向用户解释申请原因时回调，此处直接继续申请
     */
    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageShowRationale(final PermissionRequest request) {
        // No explanation is shown; the request simply proceeds.
        request.proceed();
    }

    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateShowRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * 点击权限拒绝：只针对需要IMEI的权限
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageDenied() {
        // A plain denial saves the time, so hasDenied blocks new requests for a day; the flags are
        // then checked, since the user may have granted only part of the set.
        saveDenied();
        EventTracker2.reportFlagThreeZero(hasStoragePermission());
        EventTracker2.reportVariantTwoFiftyOne(hasPhoneStatePermission());
        rejectAndFinish();
    }

    /**
     * 点击不再询问：只针对需要IMEI的权限
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void onStorageNeverAskAgain() {
        // Never-ask-again saves no denial time, so needRequestPermission stays true while the
        // permissions are missing; here the flags are only reported before rejecting.
        EventTracker2.reportFlagThreeZero(hasStoragePermission());
        EventTracker2.reportVariantTwoFiftyOne(hasPhoneStatePermission());
        rejectAndFinish();
    }

    /**
     * 点击权限拒绝：只针对不需要IMEI的权限
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateDenied() {
        saveDenied();
        // In the two-permission set the storage flag is reported as false outright rather than
        // checked.
        EventTracker2.reportFlagThreeZero(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateNeverAskAgain() {
        EventTracker2.reportFlagThreeZero(false);
        rejectAndFinish();
    }

    /**
     * finish runs before the callback, so the caller is notified after the activity has asked to
     * close; the null check covers an activity started without requestPermission.
     */
    public void allowAndFinish() {
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onAllowed();
        }
    }

    /**
     * Same order as allowAndFinish, and also reached from the early denial check in onCreate.
     */
    public void rejectAndFinish() {
        finish();
        if (mDramaPermissionCallback != null) {
            mDramaPermissionCallback.onRejected();
        }
    }

    /**
     * Checks two decoded permission names when IMEI is not needed and three otherwise, mirroring
     * the two request paths.
     */
    public static boolean hasPermission(Context context) {
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            return PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True only when something is missing and no denial was saved in the last day; for example,
     * permissions missing but denied 2 hours ago gives false.
     */
    public static boolean needRequestPermission(Context activity) {
        return !hasPermission(activity) && !hasDenied();
    }

    /**
     * 一天内是否拒绝过权限请求
     */
    private static boolean hasDenied() {
        PrefsStore spIns = PrefsStore.getUserPrefs(AppHelper.getApplication());
        long ts = spIns.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // With no saved value the default 0 makes the difference the whole current epoch time, far
        // over a day, so the result is false; a denial saved 3 hours ago gives 3 h < 24 h, so
        // true.
        return System.currentTimeMillis() - ts < DateUtils.DAY_IN_MILLIS;
    }

    /**
     * 保存拒绝权限的时间
     */
    private static void saveDenied() {
        PrefsStore sp = PrefsStore.getUserPrefs(AppHelper.getApplication());
        // Stores the current time under the decoded key, overwriting any earlier denial time.
        sp.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        sp.applyChanges();
    }

    /**
     * 检测存储权限
     */
    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 检测获取设备IMEI权限
     */
    public static boolean hasPhoneStatePermission() {
        // Only the grant state of one decoded permission name decides the result.
        boolean pstty = PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + pstty;
        return pstty;
    }

    private static boolean isNotNeedImeiPermission() {
        // True on Android 10 (API 29, Q) and later, or when AppSettings reports no non-default
        // value; for example, API 28 with a non-default setting gives false, so phone-state
        // permission is also requested.
        final boolean flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) || (!AppSettings.getInstance().hasNonDefaultValue());
        if (flag) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return flag;
    }

    public static void requestPermission(final PermissionCallback permissionCallback) {
        // The callback is set before the start so it is in place for whichever handler ends the
        // flow; the activity is started with the application context.
        mDramaPermissionCallback = permissionCallback;
        ActivityUtils.startActivity(new Intent(AppHelper.getApplication(), DramaCheckPermissionActivity.class));
    }

    public interface PermissionCallback {

        void onRejected();

        void onAllowed();
    }

    @Override
    public void finish() {
        // Every finish reports this flag, including the early reject in onCreate, and the 0,0
        // transition removes the close animation.
        EventTracker2.reportFlagFour(true);
        super.finish();
        overridePendingTransition(0, 0);
    }
}
