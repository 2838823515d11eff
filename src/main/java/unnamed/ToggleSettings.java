/*
 * Stores one on/off switch as a boolean in the application's cached preferences under a decoded
 * key, with a shared instance provided by a lazily initialized holder class.
 */
package unnamed;

public class ToggleSettings implements StateSwitch {

    public ToggleSettings() {

    }

    public static ToggleSettings getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final ToggleSettings INSTANCE = new ToggleSettings();

        private InstanceHolder() {
        }

        public static ToggleSettings getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public boolean isOn() {
        PrefsStore prefsStore = PrefsStore.getCachePrefs(AppHelper.getApplication());
        // An absent key reads as off.
        return prefsStore.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setOn(boolean isOn) {
        PrefsStore prefsStore = PrefsStore.getCachePrefs(AppHelper.getApplication());
        prefsStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isOn);
        // Reports whatever commit2 returns for this write.
        return prefsStore.commit2();
    }
}
