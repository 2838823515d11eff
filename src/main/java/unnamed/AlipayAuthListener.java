/*
 * Callback contract through which an Alipay authorization reports success with its result bean,
 * cancellation, or an error message.
 */
package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

public interface AlipayAuthListener {
    // 授权成功
    void onSuccess(AlipayAuthBean authBean);
    // 取消授权
    void onCancel();
    // 授权出现异常
    void onError(String errorMsg);

}
