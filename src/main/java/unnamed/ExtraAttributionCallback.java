/*
 * Receives the custom controller's verdict on a pure prejudge result, records it as extraApplied,
 * and has the manager apply the result on the main thread.
 */
package unnamed;

class ExtraAttributionCallback implements StartupTask.BoolCallback{
    final AttributionManager manager;
    final RequestInfo2 requestInfo;

    ExtraAttributionCallback(AttributionManager manager, RequestInfo2 requestInfo) {
        this.manager = manager;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onResult(boolean value) {
        requestInfo.extraApplied = value;
        ThreadUtils3.postToMainThread(new ExtraAttributionRunnable(this, value));
    }
}
