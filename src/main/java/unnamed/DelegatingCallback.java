/*
 * Passes onResp and onResult to the listener set through setDelegate, and does nothing when none
 * is set.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

public class DelegatingCallback implements ActionListener {
    private ActionListener delegate;

    @Override
    public void onResp(BaseResp baseResp) {
        // Reads the field into a local once, so the null check and the call use the same listener.
        ActionListener resultListener = this.delegate;
        if (resultListener != null) {
            resultListener.onResp(baseResp);
        }
    }

    @Override
    public void onResult(WxLoginResult wxLoginResult) {
        ActionListener resultListener = this.delegate;
        if (resultListener != null) {
            resultListener.onResult(wxLoginResult);
        }
    }

    /**
     * User info is neither forwarded nor stored.
     */
    @Override
    public void onUserInfo(UserInfo userInfo) {
    }

    /**
     * Passing null turns forwarding off.
     */
    public void setDelegate(ActionListener resultListener) {
        this.delegate = resultListener;
    }
}
