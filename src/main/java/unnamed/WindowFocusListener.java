/*
 * Callback that receives whether a window has gained or lost focus.
 */
package unnamed;

public interface WindowFocusListener {

    void onWindowFocusChanged(boolean hasFocus);

}
