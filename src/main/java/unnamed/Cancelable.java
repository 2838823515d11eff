/*
 * Lets a caller ask whether an operation has been cancelled.
 */
package unnamed;

public interface Cancelable {
  boolean isCancelled();
}
