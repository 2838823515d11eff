/*
 * Immutable value naming a task key, its reward type and its reward amount.
 */
package unnamed

data class TaskReward(
    val taskKey: String,
    val rewardType: String,
    val rewardAmount: Int
)
