/*
 * Callback reporting a CheckRewardResult, or a failure code with an optional message.
 */
package unnamed

/**
 * 打卡回调接口
 */
interface TaskCallback {
    fun onResult(checkRewardResult: CheckRewardResult)
    fun onFail(code: Int, msg: String?)
}
