/*
 * On the main thread, passes the stored prejudge result and the verdict, as its logical-nature
 * flag, to applyPureResult.
 */
package unnamed;

class ExtraAttributionRunnable implements Runnable{
    final ExtraAttributionCallback callback;
    final boolean value;

    ExtraAttributionRunnable(ExtraAttributionCallback callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.manager.applyPureResult(callback.requestInfo, value);
    }
}
