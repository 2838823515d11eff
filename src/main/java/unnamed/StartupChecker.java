/*
 * Startup task that resolves a boolean flag and reports it through a callback. execute first calls
 * checkAndWait, then reports true if the shared static cachedResult is true, and otherwise reports
 * context.defaultResult.
 */
package unnamed;

public class StartupChecker implements StartupTask {
    /**
     * Null means unresolved; once set, it is kept for the whole process, since nothing here resets
     * it.
     */
    public static Boolean cachedResult = null;

    // Reads the flag from prefs when settings allow it, otherwise waits up to 20 x 50 ms for it to be set elsewhere
    public void checkAndWait() {
        AppSettings settings = AppSettings.getInstance();
        if (settings.hasKey()) {
            // The prefs value is read only on the first call; later calls reuse the cached value.
            if (cachedResult == null) {
                cachedResult = PrefsStore.getUserPrefs(AppHelper.getApplication())
                    .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String result = StringDecoder.decode(new byte[]{}, new byte[]{}) + cachedResult;
            return;
        }
        int attempts = 0;
        int maxAttempts = 20;
        // Exits as soon as cachedResult becomes non-null or after 20 tries, about one second in
        // total.
        while (cachedResult == null && attempts < maxAttempts) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + attempts;
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Counting in finally means an interrupted sleep still uses up an attempt, so the
                // loop always ends.
                attempts++;
            }
        }
    }

    @Override
    public void execute(RequestInfo2 context, StartupTask.BoolCallback callback) {
        checkAndWait();
        Boolean result = cachedResult;
        // A timeout (null) and an explicit false are handled alike: for example, a false flag with
        // defaultResult true reports true.
        if (result != null && result) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            callback.onResult(true);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + context.defaultResult;
            callback.onResult(context.defaultResult);
        }
    }
}
