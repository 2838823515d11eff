/*
 * Single-method contract turning an input string into a byte array.
 */
package unnamed;

public interface BytesProvider {
    byte[] getBytes(String input);
}
