package unnamed

interface DramaListCallback {
    fun balanceInfoCallback(balanceInfo: UserConfigResponse.BalanceInfo)

    fun userLevelCallback(userLevel: Int)

    fun userModeCallback(userMode: String?)

    fun userBindInfoCallback(userIconUrl: String?)

    /**
     * Elements of these lists may be null, so each entry must be checked.
     */
    fun dramaListHistoryCallback(dramaList: List<DramaEpisodeInfo?>)

    fun allDramaListByHeatTypeCallback(dramaList: List<ItemInfo?>)
}
