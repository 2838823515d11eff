/*
 * Immutable value pairing a success flag and two integer codes with an optional TaskReward and
 * server message.
 */
package unnamed

data class AutoRewardResult(
  val isSuccess: Boolean,
  val code: Int,
  val taskReward: TaskReward?,
  val serverCode: Int,
  val serverMsg: String?
)
