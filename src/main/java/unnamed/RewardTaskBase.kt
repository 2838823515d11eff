package unnamed

/**
 * 任务基类定义，不同类型任务继承后实现业务逻辑
 */
abstract class RewardTaskBase {

    /** 任务 key */
    abstract var taskKey: String

    /** 任务 schema */
    abstract var taskSchema: String

    /** 任务类型，immediacy 表示立即领取 */
    abstract var type: String

    /** 任务状态 */
    abstract var status: Int

    /** 任务是否就绪 */
    abstract val isReady: Boolean

    /** 判断任务是否为立即领取类型 */
    fun isImmediate() = type == "immediacy"

    /** 重置任务 */
    abstract fun reset()
}
