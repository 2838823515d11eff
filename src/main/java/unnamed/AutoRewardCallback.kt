/*
 * Receives an auto-reward outcome: status and result, or error code.
 */
package unnamed

interface AutoRewardCallback {

    fun onSuccess(taskStatus: TaskStatus, autoRewardResult: AutoRewardResult)

    fun onFailed(errCode: Int, errMsg: String)

}
