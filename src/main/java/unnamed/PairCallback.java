/*
 * Extends ResponseParser with a callback method that receives two strings, named query and last.
 */
package unnamed;

public interface PairCallback extends ResponseParser {
    void onResult(String query, String last);
}
