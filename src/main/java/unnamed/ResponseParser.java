/*
 * Yields the parsed Item, which must never be null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResponseParser {

    @NonNull
    Item getItem();
}
