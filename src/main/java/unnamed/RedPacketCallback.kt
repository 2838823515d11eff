/*
 * Callback contract for a red packet's lifecycle: load, ready, show and dismiss, plus failure with
 * a nullable Reason and finish with an EndStatus and optional string parameters.
 */
package unnamed

import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.Reason

interface RedPacketCallback {
  fun onLoad()

  fun onReady()

  fun onShow()

  fun onDismiss()

  fun onFailed(reason: Reason?)

  fun onFinished(endStatus: EndStatus, params: Map<String, String>?)
}
