/*
 * Implements LuckyCatBridge with bodies that do nothing, so it can fill any place where the bridge
 * is required but no real work should happen. No callback, listener or handler passed in is ever
 * invoked or stored, so code waiting on a callback gets no answer. Queries return fixed defaults:
 * null for objects, 0 for counts and versions, false for booleans. The exceptions are the three
 * getters that return BuildInfo constants. The class holds no state, so the order of calls does
 * not matter.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class NoOpSdkListener implements LuckyCatBridge {
    /**
     * The callback is never called, so a caller that continues only from inside it will not
     * proceed.
     */
    @Override
    public void startCountdown(@NotNull String taskId, boolean fromStart, int durationSec, @NotNull TaskResultCallback callback) {

    }

    @Override
    public void refreshTasks() {

    }

    @Override
    public <T extends BaseResult> void fetchConfig(@NotNull ContextHolder holder, @NotNull LoadCallback<T> callback) {

    }

    @Override public void setLoginTokens(@Nullable String app_auth_token, @Nullable String ttp,
                                         @Nullable String user_ids) {}

    @Override
    public void setRewardListener(@NotNull JsonCallback4 listener) {

    }

    /**
     * Always returns null, so callers must handle a missing dialog view.
     */
    @Nullable
    @Override
    public FeedView createTaskDialog(@NotNull Activity activity, @NotNull String tag) {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public void startTask(@NotNull String taskId, boolean isMultiTask, int useTime, @NotNull TaskExtra taskExtra, @NotNull TaskResultCallback callback) {

    }

    @Override public void removeTag(@NotNull String s) {}

    @Override
    public void updateUserData(@NotNull JSONObject jsonObject) {

    }

    /**
     * Reports version 0 whether or not any plugin exists.
     */
    @Override
    public int getPluginVersion() {
        return 0;
    }

    @Override public void addLoginListener(@NotNull LoginListener listener) {}

    @Override
    public void updateMultiTimeTask(@NotNull String adTaskId, boolean fromStart, int durationSec, @NotNull TaskResultCallback callback, @NotNull TaskExtra taskExtra) {

    }

    /**
     * Unlike the other members, the version code, version name and user id come from BuildInfo
     * constants rather than fixed defaults.
     */
    @Override public int getVersionCode() { return BuildInfo.VERSION_CODE; }

    @NotNull @Override public String getVersionName() { return BuildInfo.VERSION_NAME; }

    @NotNull @Override public String getUserId() { return BuildInfo.USER_ID; }

    @Nullable @Override
    public PermissionHost getUserInfo() { return null; }

    @Override
    public void reportEvent(@NotNull String s, @NotNull JSONObject jsonObject, @NotNull JsonResultCallback callback) {

    }

    @Override
    public void checkTaskState() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    /**
     * Always false, so callers that check readiness before use will skip the bridge.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setAdCallback(@NotNull ResultCallback5 callback) {

    }

    @Override
    public void addListener(@NotNull Listener listener) {

    }

    @Override
    public void stopTasks() {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void syncTaskStatus() {

    }

    @Override public void removeLoginListener(@NotNull LoginListener listener) {}

    @Override
    public void removeListener(@NotNull Listener listener) {

    }

    @Override
    public void updateTaskStep(@NotNull String taskId, boolean fromStart, @NotNull AutoRewardCallback autoRewardCallback, int durationSec, @NotNull TaskExtra taskExtra) {

    }

    @Override
    public void showRewardDialog(@NonNull Activity activity, @Nullable DialogCallback callback) {

    }

    @Override
    public void setUserListener(@NotNull ResultListener2 listener) {

    }

    @Override
    public void setStateListener(@NotNull StateListener listener) {

    }

    @Override
    public void queryTaskDetail(@NotNull String taskCode, @NotNull TaskDetailCallback callback) {

    }

    /**
     * Always reports zero pending items.
     */
    @Override
    public int getPendingCount() {
        return 0;
    }

    /**
     * Both canShow and openSchema report false, so nothing is shown or opened.
     */
    @Override
    public boolean canShow(@NotNull Context context, @NotNull RequestOptions2 options) {
        return false;
    }

    @Override
    public boolean openSchema(@NotNull Context context, @NotNull String schema) {
        return false;
    }

    @Override
    public void initSdk(@NotNull Context context, @Nullable RedPacketDialogListener listener) {

    }

    @Override
    public void runTask(@NotNull String taskCode, boolean reuseCached, @NotNull TaskExtra options, @NotNull AutoRewardCallback callback) {

    }

    /**
     * Returns null rather than an empty JSONObject, so callers must null-check before reading
     * keys.
     */
    @Override
    @Nullable
    public JSONObject getConfigJson() {
        return null;
    }

    /**
     * Initialization does nothing, and calling it does not change what any other method returns.
     */
    @Override
    public void init(@NotNull Application application, @NotNull LuckyCatConfig config) {

    }

    @Override
    @Nullable
    public PlayerControl createPage(@NotNull Context context, @NotNull String scene) {
        return null;
    }

    @Override
    public void openTaskPage(@NotNull Context context, @NotNull RequestOptions2 options, @NotNull OpenCallback callback) {

    }

    /**
     * The intent is not passed on to the handler, so the handler receives no request or response
     * callbacks.
     */
    @Override
    public void handleWxIntent(@NotNull Context context, @NotNull Intent intent, @NotNull IWXAPIEventHandler handler) {

    }

    @Override
    public void queryTaskStatus(@NotNull String taskId, @NotNull TaskCallback callback) {

    }

    @Override
    public void addTag(@NotNull String tag) {

    }

    /**
     * The claim callback is never called, so no reward result is ever reported.
     */
    @Override
    public void claimReward(@NotNull String taskToken, @NotNull ClaimCallback callback) {

    }
}
