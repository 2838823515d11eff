package unnamed

/**
 * 获取余额信息的回调接口
 */
interface BalanceInfoCallback {
    /**
     * 获取余额信息的回调
     * @param balanceInfo 余额信息
     */
    fun balanceInfoCallback(balanceInfo: UserConfigResponse.BalanceInfo)
}
