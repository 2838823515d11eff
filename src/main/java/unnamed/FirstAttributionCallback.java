/*
 * Receives the custom controller's verdict on a first-attribution bean, records it as
 * extraApplied, and posts a runnable to apply it on the main thread.
 */
package unnamed;

class FirstAttributionCallback implements StartupTask.BoolCallback {
    final FirstAttributionListener listener;
    final AttributionBean bean;

    FirstAttributionCallback(FirstAttributionListener listener, AttributionBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean value) {
        bean.extraApplied = value;
        ThreadUtils3.postToMainThread(new FirstAttributionRunnable(this, value));
    }
}
