/*
 * Adds a method returning a list of strings, with no arguments, to the IdQuery contract.
 */
package unnamed;

import java.util.List;

public interface CachedIdQuery extends IdQuery {
    List<String> listCachedIds();
}
