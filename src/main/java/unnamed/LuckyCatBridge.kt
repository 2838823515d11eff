/*
 * Declares the calls the app makes on a task-and-reward component. These cover setup, login and
 * user state, task progress and rewards reported through callback objects, adding and removing
 * listeners and tags, reporting events and config, and passing WeChat intents to an
 * IWXAPIEventHandler. The interface holds no state, so the order of calls and the threading are
 * left to each implementation.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.json.JSONObject

interface LuckyCatBridge {
    fun addListener(listener: Listener)

    fun addLoginListener(listener: LoginListener)

    /**
     * Each token is nullable, so an implementation must accept any of them missing.
     */
    fun setLoginTokens(accessToken: String?, refreshToken: String?, openId: String?)

    fun setLoginState(isLogin: Boolean)

    /**
     * A null result has to be handled by the caller; createPage, createTaskDialog and
     * getConfigJson also return nullable values.
     */
    fun getUserInfo(): PermissionHost?

    fun openSchema(context: Context, schema: String): Boolean

    fun openTaskPage(context: Context, requestOptions2: RequestOptions2, callback: OpenCallback)

    fun runTask(
        taskId: String,
        showToast: Boolean,
        taskExtra: TaskExtra,
        taskStatusCallback: AutoRewardCallback
    )

    fun setNewUser(isNewUser: Boolean)

    /**
     * A caller that leaves out taskExtra gets TaskExtra(0, 0, 0, ""). Kotlin makes overriding
     * implementations inherit this default and forbids them from declaring another. Unlike
     * updateTaskProgress, the callback comes before taskExtra here.
     */
    fun updateMultiTimeTask(
        taskId: String,
        showToast: Boolean,
        progress: Int,
        taskStatusCallback: TaskResultCallback,
        taskExtra: TaskExtra = TaskExtra(0, 0, 0, "")
    )

    fun updateTaskProgress(
        taskId: String,
        showToast: Boolean,
        progress: Int,
        taskExtra: TaskExtra,
        taskStatusCallback: TaskResultCallback
    )

    fun init(application: Application, config: LuckyCatConfig)

    fun refreshTasks()

    fun syncTaskStatus()

    fun init2(context: Context, taskStatusCallback: RedPacketDialogListener?)

    fun startCountdown(
        taskKey: String,
        showToast: Boolean,
        progressValue: Int,
        taskStatusCallback: TaskResultCallback
    )

    fun updateTaskStep(
        taskId: String,
        showToast: Boolean,
        callback: AutoRewardCallback,
        step: Int,
        taskExtra: TaskExtra
    )

    fun claimReward(taskId: String, claimCallback: ClaimCallback)

    fun queryTaskStatus(taskId: String, callback: TaskCallback)

    fun setAdCallback(callback: ResultCallback5)

    fun setUserListener(callback: ResultListener2)

    fun setRewardListener(callback: JsonCallback4)

    fun getPluginVersion(): Int

    fun getTaskCount(): Int

    fun getUserId(): String

    fun queryTaskDetail(taskId: String, callback: TaskDetailCallback)

    fun checkTaskState()

    fun showRewardDialog(activity: Activity, dialogCallback: DialogCallback?)

    fun createPage(context: Context, playUrl: String): PlayerControl?

    fun getConfigJson(): JSONObject?

    fun registerTimerCallback(registerEvent: TimerCallback)

    fun createTaskDialog(previewActivity: Activity, taskKey: String): FeedView?

    fun addTag(tag: String)

    fun removeTag(tag: String)

    /**
     * Undoes addListener; removeLoginListener and removeTag pair with their add calls in the same
     * way.
     */
    fun removeListener(listener: Listener)

    fun removeLoginListener(listener: LoginListener)

    fun getVersionName(): String

    fun getVersionCode(): Int

    fun stopTasks()

    fun release()

    /**
     * The caller picks T, which must extend BaseResult, through the type argument of the listener.
     */
    fun <T : BaseResult> fetchConfig(contextHolder: ContextHolder, listener: LoadCallback<T>)

    fun updateUserData(userData: JSONObject)

    fun canShow(context: Context, requestOptions: RequestOptions2): Boolean

    fun reportEvent(eventName: String, data: JSONObject, result: JsonResultCallback)

    fun isReady(): Boolean

    fun handleWxIntent(context: Context, intent: Intent, wxapi: IWXAPIEventHandler)
}
