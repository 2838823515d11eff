package unnamed

/**
 * UI 配置类
 */
class UiConfig {
    /**
     * 是否开启 UI 展示
     */
    var enabled = true

    /**
     * 最大激励申领数
     */
    var maxCount = 1

    /**
     * 弹窗标题
     */
    var title = ""

    /**
     * 弹窗副标题
     */
    var subtitle: String? = ""

    /**
     * 取消按钮文本
     */
    var cancelText: String? = ""

    /**
     * 确认按钮文本
     */
    var confirmText: String? = ""

    /**
     * 弹窗提示文本
     */
    var hint: String? = ""
}
