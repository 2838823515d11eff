package unnamed

import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus

/**
 * 红包弹窗相关事件监听器
 */
interface RedPacketDialogListener {
    /** 弹窗展示回调 */
    fun onDialogShown(dialogType: DialogType)

    /** 弹窗消失回调 */
    fun onDialogDismissed(dialogType: DialogType)

    /** 弹窗交互事件回调 */
    fun onDialogAction(dialogType: DialogType, actionType: String)

    /** 结束回调 */
    fun onDialogEnd(endStatus: EndStatus)

    /** 弹窗内容点击回调 */
    fun onDialogClicked(dialogType: DialogType)

    /** 弹窗取消回调 */
    fun onDialogCancel()
}
