/*
 * Lazily created singleton that reads and writes one string under a fixed key in
 * MediaPropertyStore; getStoredChannel returns an empty string when nothing is stored.
 */
package unnamed;

public class SingletonPrefs {
    private static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static volatile SingletonPrefs instance;

    private SingletonPrefs() {

    }

    public static SingletonPrefs getInstance() {
        // Double-checked locking: the volatile field makes the published instance visible to other
        // threads.
        if (instance == null) {
            synchronized (SingletonPrefs.class) {
                if (instance == null) {
                    instance = new SingletonPrefs();
                }
            }
        }
        return instance;
    }

    public String getStoredChannel() {
        return MediaPropertyStore.getInstance().getProperty(KEY, "");
    }

    public void setValue(String value) {
        MediaPropertyStore.getInstance().putProperty(KEY, value);

    }
}
