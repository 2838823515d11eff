/*
 * Process-wide holder for one ResultCallback6. The instance is created on the first getInstance
 * call, when the nested holder class is initialised. setDelegate replaces any earlier value, and
 * getDelegate returns null until a delegate is set.
 */
package unnamed;

public class DelegateManager {
    public static class DelegateManagerHolder {

        private static final DelegateManager INSTANCE = new DelegateManager();

        public static DelegateManager getInstance() {
            return INSTANCE;
        }
    }

    private ResultCallback6 delegate;

    public static DelegateManager getInstance() {
        return DelegateManagerHolder.getInstance();
    }

    public void setDelegate(ResultCallback6 delegate) {
        this.delegate = delegate;
    }

    public ResultCallback6 getDelegate() {
        return delegate;
    }
}
