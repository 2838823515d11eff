/*
 * Callback that receives a TaskReward through its single onTaskRewarded method.
 */
package unnamed

interface LoginListener {
    fun onTaskRewarded(taskReward: TaskReward)
}
