/*
 * Compile-time string tags naming activity types, usable in when branches and annotations.
 */
package unnamed

object ActivityTags {
    const val MEAL = "meal"
    const val TREASURE = "treasure" //宝箱
    const val SIGN_IN = "sign_in" //签到
    const val CROSS_ZONE_ZLINK = "crosszone_zlink"//Z-Link
    const val CUSTOM_TASK_EXCITATION = "custom_task_excitation"//自定义任务
}
