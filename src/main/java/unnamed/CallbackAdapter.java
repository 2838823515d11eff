/*
 * Abstract class giving empty bodies for six AppStateListener callbacks, so subclasses override
 * only what they need.
 */
package unnamed;

public abstract class CallbackAdapter implements AppStateListener {
    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppStart() {    }

    @Override
    public void onAppStop() {    }

    @Override
    public void onAppResume() {    }

    @Override
    public void onAppPause() {    }

}
