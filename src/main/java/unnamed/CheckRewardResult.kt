/*
 * Immutable result of a task check; taskStatus is compared against STATUS_SUCCESS (1) or
 * STATUS_PENDING (0).
 */
package unnamed

import org.json.JSONObject

/**
 * 任务检查结果数据类
 */
data class CheckRewardResult(val taskKey:String,val taskStatus: Int,val schema:String,val data:JSONObject?) {
    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_PENDING = 0
    }
}
