/*
 * Tracks whether three SDK check calls have been made and shows a dialog listing the ones still
 * unmet. A lazily created singleton owns the CheckItem list, and callers mark or query entries by
 * type through markItemCalled and isItemCalled. When ad stats are enabled, runAutoCheck waits
 * until its calls are more than 20 seconds apart. It then reads a persisted flag so the dialog
 * appears only if the flag was not already set, and it writes the flag afterward. getSummary
 * renders every entry into the dialog text.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class SafetyChecker {

    /**
     * Type codes that key each CheckItem; the lookup methods match on these, not on id.
     */
    public static interface CheckState {

        public static final int MODE_NONE = 0;

        public static final int MODE_ONE = 1;

        public static final int MODE_TWO = 2;

    }

    /**
     * One tracked check: id and title are for display, type is for lookup, and tip is shown only
     * while called is false.
     */
    public static class CheckItem {

        private int id;

        private int type;

        private String title;

        private String tip;

        /**
         * Changes only from false to true, via markCalled; nothing here resets it.
         */
        private boolean called;

        public CheckItem(int id, int type, String title, String tip, boolean called) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.tip = tip;
            this.called = called;
        }

        public static boolean isCalled(CheckItem item) {
            return item.called;
        }

        public static int getType(CheckItem item) {
            return item.type;
        }

        public void markCalled() {
            this.called = true;
        }

        @Override
        public String toString() {
            // Example: an uncalled item with id 1 renders as "1.", its title, " - 未调用", then a
            // newline, a space and the tip; once called, the tip is left out.
            StringBuffer sb = new StringBuffer();
            sb.append(this.id);
            sb.append(".");
            sb.append(this.title);
            sb.append(" - ");
            sb.append(this.called ? "已调用" : "未调用");
            if (!this.called) {
                sb.append("\n ");
                sb.append(this.tip);
            }
            return sb.toString();
        }
    }

    private static volatile SafetyChecker instance;

    /**
     * Holds -1 until the first runAutoCheck call stores an elapsed-realtime timestamp.
     */
    private long lastCheckTime = -1;

    /**
     * Once true, runAutoCheck returns early for the rest of the process.
     */
    private boolean hasAutoChecked = false;

    private List<CheckItem> items = new ArrayList<SafetyChecker.CheckItem>();

    private SafetyChecker() {
        items.add(new CheckItem(1, CheckState.MODE_NONE, "检测应用停运或已注销", "建议在主页调用SceneAdSdk.checkAppUnusable", false));
        items.add(new CheckItem(2, CheckState.MODE_ONE, "检测隐私协议后台更新", "建议在主页调用SceneAdSdk.checkPrivacyAgreementVChange", false));
        items.add(new CheckItem(3, CheckState.MODE_TWO, "检测应用签名是否篡改", "建议在首页调用SceneAdSdk.checkApkSignature", false));
    }

    public static String getSummary() {
        getInstance();
        StringBuffer sb = new StringBuffer();
        int count = 0;
        // The counter puts a newline between entries, but none before the first or after the last.
        for (CheckItem item : instance.items) {
            if (count != 0) {
                sb.append("\n");
            }
            count++;
            sb.append(item.toString());
        }
        return sb.toString();
    }

    /**
     * Returns the called flag of the first item with the given type; a type with no matching item
     * yields true.
     */
    public static boolean isItemCalled(int type) {
        getInstance();
        for (CheckItem item : instance.items) {
            if (CheckItem.getType(item) == type) {
                return CheckItem.isCalled(item);
            }
        }
        return true;
    }

    public static void markItemCalled(int type) {
        getInstance();
        // Stops at the first matching type, so only one item is marked per call.
        for (CheckItem item : instance.items) {
            if (CheckItem.getType(item) == type) {
                item.markCalled();
                break;
            }
        }
    }

    public boolean allItemsCalled() {
        for (CheckItem item : instance.items) {
            if (!CheckItem.isCalled(item)) {
                return false;
            }
        }
        return true;
    }

    public static SafetyChecker getInstance() {
        // Double-checked locking; the volatile field lets threads that read it outside the lock
        // see the fully constructed object.
        if (instance == null) {
            synchronized (SafetyChecker.class) {
                if (instance == null) {
                    instance = new SafetyChecker();
                }
            }
        }
        return instance;
    }

    public static void runAutoCheck(Activity activity) {
        if (!SceneAdSdk.isAdStatsEnabled()) {
            return;
        }
        getInstance();
        if (instance.hasAutoChecked) {
            return;
        }
        // The first call only records the time; the check runs once more than 20 seconds later.
        if (instance.lastCheckTime <= 0) {
            instance.lastCheckTime = SystemClock.elapsedRealtime();
        } else {
            // elapsedRealtime counts from boot, so wall-clock changes do not affect the gap.
            // Example: first call at 5000 ms, then a call at 26000 passes (21000 > 20000) while
            // one at 24000 does not.
            if (SystemClock.elapsedRealtime() - instance.lastCheckTime > 20000) {
                PrefsStore2 store = new PrefsStore2(activity.getApplicationContext(), "STANDARD_PERMISSIONS");
                // Seeds the flag from storage so a dialog already shown in an earlier run is not
                // shown again.
                instance.hasAutoChecked = store.getBoolean("HAS_AUTO_CHECK_STANDARD");
                if (!instance.hasAutoChecked) {
                    instance.hasAutoChecked = true;
                    if (!instance.allItemsCalled()) {
                        new CheckStandardDialog(activity).showMessage(getSummary());
                    }
                    // Written even when every item was called, so the stored flag blocks later
                    // attempts either way.
                    store.putBoolean("HAS_AUTO_CHECK_STANDARD", true);
                }
            }
        }
    }

}
