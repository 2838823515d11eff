/*
 * Two outcomes: reward granted with task progress, or failure with code and message.
 */
package unnamed

interface TaskResultCallback {
    fun onRewardGranted(taskProgress: TaskProgress, autoRewardResult: AutoRewardResult)
    fun onFailed(errCode: Int, errMsg: String)
}
