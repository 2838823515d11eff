package unnamed

/**
 * 任务附加信息监听器
 */
interface TaskExtraListener {
    /** 接收任务关联数据 */
    fun onTaskExtra(extra: TaskExtra)
}
