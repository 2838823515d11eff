/*
 * Routes WeChat login callbacks to groups of ActionListener. selectListener returns the binding
 * chain for reason 2 and the simple chain for any other reason. Both chains forward onResp to
 * their listeners. On a successful login that has not been bound before, a chain first asks
 * UserService to update the user, then dispatches the original result, or a result built from the
 * error. Dispatching notifies the listeners and then clears their list, so each list hears only
 * one result.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class ListenerRouter {
    private final ActionListener simpleChain;
    private final ActionListener bindingChain;
    /**
     * The lists are stored by reference, so the clear() in each dispatch empties the caller's own
     * list objects.
     */
    public ListenerRouter(List<ActionListener> bindingListeners,List<ActionListener> simpleListeners,ActionListener primaryListener){
      simpleChain = new SimpleChain(simpleListeners);
      bindingChain = new BindingChain(primaryListener,bindingListeners);
    }
    /**
     * For example, reason 1 or 7 gives simpleChain and reason 2 gives bindingChain.
     */
    public ActionListener selectListener(int failReason)
    {
        ActionListener listener = null;
        if(failReason == 1)
            listener = simpleChain;
        else
            if (failReason == 2)
                listener = bindingChain;
            else
                listener = simpleChain;
        return listener;
    }

    public final static class SimpleChain implements ActionListener{
        private final List<ActionListener> listeners;
        public SimpleChain(List<ActionListener> listeners) {
            this.listeners = listeners;
        }
        @Override
        public final void onResp(BaseResp resp) {
            for (ActionListener listener : listeners) {
                if (listener != null) {
                    listener.onResp(resp);
                }
            }
        }

        /**
         * A null result becomes code -1 with the message "unknown". Failed results, and successful
         * results with an earlier binding, are dispatched at once. Any other successful result
         * waits for updateUser.
         */
        @Override
        public final void onResult(WxLoginResult result) {
            if(result == null || !result.isSuccess())
            {
                if(result == null)
                {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg("unknown");
                }
                dispatch(result);
            }
            else
            if (result.isHasBindBefore())
                dispatch(result);
            else {
                // result may be reassigned in the null branch, so it is not effectively final;
                // this copy is what lets the lambda capture it.
                WxLoginResult boundResult = result;
                ServiceLocator.getService(UserService.class).updateUser(result,((r)->onBindComplete(boundResult, r)),(e)->onError(e));
            }
        }

        @Override
        public void onUserInfo(UserInfo localInfo) {

        }

        /**
         * A YGServerError keeps its own error code; any other error maps to -1. The message is
         * taken from the error in both cases.
         */
        private void onError(VolleyError e) {
            WxLoginResult loginResult = new WxLoginResult();
            if (e instanceof YGServerError) {
                YGServerError error = (YGServerError) e;
                loginResult.setResultCode(error.getErrorCode());
            }else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(e.getMessage());
            dispatch(loginResult);
        }

        private void onBindComplete(WxLoginResult wxLoginResult, UserInfo userInfo) {

            YgLog.info(null,"bindWeChatInfoToAccount " + userInfo);

            dispatch(wxLoginResult);
        }
        /**
         * The list is cleared after everyone is notified, so a second result reaching this chain
         * finds no listeners.
         */
        private void dispatch(WxLoginResult result) {
            for (ActionListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
            listeners.clear();
        }
    }
    /**
     * Works like SimpleChain, except that primary is told before the list and is never cleared.
     */
    public final static class BindingChain implements ActionListener{
        private ActionListener primary;
        private final List<ActionListener> listeners;
        public BindingChain(ActionListener primary, List<ActionListener> listeners) {
            this.listeners = listeners;
            this.primary = primary;
        }
        @Override
        public final void onResp(BaseResp resp) {
            if(primary !=null)
                primary.onResp(resp);
            for (ActionListener listener : listeners) {
                if (listener != null) {
                    listener.onResp(resp);
                }
            }
        }

        @Override
        public final void onResult(WxLoginResult result) {
            if(result == null || !result.isSuccess())
            {
                if(result == null)
                {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg("unknown");
                }
                dispatch(result);
            }
            else
            if (result.isHasBindBefore())
                dispatch(result);
            else {
                WxLoginResult boundResult = result;
                ServiceLocator.getService(UserService.class).updateUser(result,((r)->onBindComplete(boundResult, r)),(e)->onError(e));
            }
        }

        @Override
        public void onUserInfo(UserInfo localInfo) {

        }

        private void onError(VolleyError e) {
            WxLoginResult loginResult = new WxLoginResult();
            if (e instanceof YGServerError) {
                YGServerError error = (YGServerError) e;
                loginResult.setResultCode(error.getErrorCode());
            }else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(e.getMessage());
            dispatch(loginResult);
        }

        private void onBindComplete(WxLoginResult wxLoginResult, UserInfo userInfo) {
            YgLog.info(null,"bindWeChatInfoToAccount " + userInfo);
            dispatch(wxLoginResult);
        }

        private void dispatch(WxLoginResult result) {
            // Because primary is kept, it receives every dispatch, while the list receives only
            // the first one.
            if(primary!=null) primary.onResult(result);
            for (ActionListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
            listeners.clear();

        }
    }
}
