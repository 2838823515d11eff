/*
 * Holds one preferences name, an implicitly static final constant decoded when the interface
 * initializes.
 */
package unnamed;

public interface PrefsKeys {
    String prefsName = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
}
