package unnamed

/**
 * describe :新人红包
 */
interface NewUserRedPocketView {

    /**
     * 显示首页TAB
     */
    fun showTabPage(mainTabs: List<FragmentState>)

    /**
     * 显示新人解锁红包提示
     */
    fun showNewUserTip(show: Boolean)

    /**
     * 显示新人解锁红包成功提醒
     */
    fun showNewUserUnLockSuccessTip()

    /**
     * 显示新人红包弹框
     *
     * @param enableOpenTimber 是否开启开弹计时器
     */
    fun showNewUserRedPocketDialog(enableOpenTimber: Boolean)

    /**
     * 新人红包dialog是否关闭
     *
     */
    fun newUserRedPocketDialogIsDismiss(): Boolean

    /**
     * 开启开弹计时器
     */
    fun startNewUserRedPocketDialogOpenTimber()

    /**
     * 暂停开弹计时器
     */
    fun pauseNewUserRedPocketDialogOpenTimber()


    /**
     * 恢复开弹计时器
     */
    fun resumeNewUserRedPocketDialogOpenTimber()

    /**
     * 跳转到内购页面
     */
    fun goToInnerBuyPage(isNewUser: Boolean)


    /**
     * 领取红包
     */
    fun receiveAward(isBgData: Boolean, awardBean: AwardBean?)

    /**
     * 显示解锁红包loading
     */
    fun showNewUserRedPocketLoadingView()

    /**
     * 关闭解锁红包loading
     */
    fun dismissNewUserRedPocketLoadingView()

    /**
     * 解锁提示loading
     */
    fun showNewUserRedPocketLoadingView2()

    /**
     * 关闭解锁提示loading
     */
    fun dismissNewUserRedPocketLoadingView2()

    /**
     * show浮窗
     */
    fun showFloatWindow()
}
