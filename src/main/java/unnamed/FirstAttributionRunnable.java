/*
 * On the main thread, reaches the manager through the callback and listener, and applies the
 * first-attribution bean with the verdict.
 */
package unnamed;

class FirstAttributionRunnable implements Runnable{
    final FirstAttributionCallback callback;
    final boolean value;

    FirstAttributionRunnable(FirstAttributionCallback callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.listener.manager.applyAttributionBeanResult(callback.bean, value);
    }
}
