/*
 * Orders doubles largest first: a greater first value gives -1, equal 0, otherwise 1, NaN
 * included.
 */
package unnamed;

public class DoubleComparator {

  public int compare(double aNumber, double anotherNumber) {
    if (aNumber == anotherNumber) {
      return 0;
    } else if (aNumber > anotherNumber) {
      return -1;
    } else {
      return 1;
    }
  }
}
