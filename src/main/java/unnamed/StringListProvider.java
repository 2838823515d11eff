/*
 * Contract for any source that can hand out a list of strings on request.
 */
package unnamed;

import java.util.List;

public interface StringListProvider {
    List<String> getItems();
}
