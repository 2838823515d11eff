/*
 * Holds one constant key, decoded once when Keys is initialized.
 */
package unnamed;

public interface StringConstants4 {
  interface Keys {
    String key = StringDecoder.decode(new byte[] {}, new byte[] {});
  }
}
