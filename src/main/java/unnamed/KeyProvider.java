/*
 * Single-method contract for anything that can supply a key string.
 */
package unnamed;

public interface KeyProvider {
    String getKey();
}
