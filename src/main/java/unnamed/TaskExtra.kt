/*
 * Mutable holder for a task's reward settings: callback type code, cpm, amount, and optional rit
 * id, reward type, sub-rit flag and token JSON.
 */
package unnamed

import org.json.JSONObject

data class TaskExtra(
    var callbackRewardType: Int,
    var cpm: Int,
    var amount: Int,
    var ritId: String? = EMPTY_RIT_ID,
    var rewardType: String? = EMPTY_REWARD_TYPE,
    var isSubRit: Boolean? = null,
    var tokenExtra: JSONObject? = null,
) {

    /**
     * Overrides the generated data-class string; tokenExtra is printed with JSONObject's own text
     * form.
     */
    override fun toString(): String {
        return "TaskExtra(callbackRewardType=$callbackRewardType$cpm, amount=$amount$ritId, rewardType=$rewardType$isSubRit, tokenExtra=$tokenExtra)"
    }

    companion object {
        const val TYPE_ONE = 1 //曝光回传
        const val TYPE_TWO = 2 //关闭回传
        const val TYPE_NONE = 0 //未选择回传模式

        const val GOLD = "gold"
        const val EMPTY_REWARD_TYPE = ""
        const val EMPTY_RIT_ID = ""

    }
}
