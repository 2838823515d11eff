/*
 * Callbacks that deliver the user's balance, level, mode and icon URL, the episode history, and
 * drama lists by heat type.
 */
package unnamed

interface DramaListCallback {
    fun balanceInfoCallback(balanceInfo: UserConfigResponse.BalanceInfo)

    fun userLevelCallback(userLevel: Int)

    fun userModeCallback(userMode: String?)

    fun userBindInfoCallback(userIconUrl: String?)

    fun dramaListHistoryCallback(dramaList: List<DramaEpisodeInfo>)

    fun allDramaListByHeatTypeCallback(dramaList: List<ItemInfo>)
}
