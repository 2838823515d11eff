/*
 * Holds progress for one stepped reward task, with per-step details plus counters derived from
 * them. When rewards are pending, reset() marks every claimable step as claimed and then
 * recomputes all counters and amounts from the new step list, so the list and the totals stay
 * consistent.
 */
package unnamed

data class TaskProgress(
    override var taskKey: String,
    override var rewardType: String,
    override var receiveMethod: String,
    val isTaskDone: Boolean,
    val progressValue: Int,
    val progressNextValue: Int,
    val progressTotalValue: Int,
    val totalStepCount: Int,
    var rewardReceivedCount: Int,
    var rewardUnreceivedCount: Int,
    val stepUndoneCount: Int,
    override var rewardReceivedValue: Int,
    var detailTaskSteps: MutableList<TaskStep>,
    var rewardCanReceive: Int,
    var rewardAmountTotal: Int
) : RewardTaskBase() {
    /**
     * True while at least one reward is counted as unreceived. When this is false, reset() changes
     * nothing.
     */
    override val isReady: Boolean
        get() = rewardUnreceivedCount > 0

    // 已领取与未领取的奖励数之和
    val rewardTotalCount: Int
        get() = rewardReceivedCount + rewardUnreceivedCount

    override fun reset() {
        if (isReady) {
            // 要完成领取
            val refreshSteps = mutableListOf<TaskStep>()
            // Builds new TaskStep copies rather than editing the old steps, turning status 1 into
            // 2 and keeping any other status.
            for (step in detailTaskSteps) {
                val newStep =
                    TaskStep(
                        step.stepKey(),
                        step.stepName(),
                        step.stepTarget(),
                        step.rewardAmount(),
                        if (step.status() == 1) 2 else step.status()
                    )
                refreshSteps.add(newStep)
            }
            detailTaskSteps = refreshSteps

            // For example, statuses [2,1,0] with amounts [5,3,4] become [2,2,0]. That gives
            // received count 2, unreceived 0, received value 8, claimable 0 and total 12.
            var count = 0
            for (step in detailTaskSteps) {
                if (step.status() == 2) {
                    count += 1
                }
            }
            rewardReceivedCount = count

            // After the rewrite no step has status 1, so this count and rewardCanReceive both end
            // at 0.
            count = 0
            for (step in detailTaskSteps) {
                if (step.status() == 1) {
                    count += 1
                }
            }
            rewardUnreceivedCount = count

            rewardReceivedValue = 0
            for (step in detailTaskSteps) {
                if (step.status() == 2) {
                    rewardReceivedValue += step.rewardAmount()
                }
            }

            rewardCanReceive = 0
            for (step in detailTaskSteps) {
                if (step.status() == 1) {
                    rewardCanReceive += step.rewardAmount()
                }
            }

            // Sums every step's amount regardless of status.
            rewardAmountTotal = 0
            for (step in detailTaskSteps) {
                rewardAmountTotal += step.rewardAmount()
            }
        }
    }
}
