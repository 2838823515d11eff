package unnamed;

/** Whether the app may be used on this device: not while the SDK's user account is deregistered. */
public class AppUsableChecker {
    private static final AppUsableChecker INSTANCE = new AppUsableChecker();

    public static AppUsableChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Answers synchronously on the caller's thread. A null callback makes it do nothing.
     */
    public void check(AppUsableCallback callback) {
        if (callback != null) {
            callback.onResult(!checkOffline());
        }
    }

    /** True when the app is not usable. */
    public boolean checkOffline() {
        return AccountLogoutHelper.getInstance(SceneAdSdk.getApplication()).checkUserLogout();
    }
}
