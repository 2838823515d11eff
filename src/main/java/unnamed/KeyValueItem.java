/*
 * Pairs an immutable key and value with mutable label, url and tags fields, which start null; of
 * is shorthand for the constructor.
 */
package unnamed;

import java.util.List;

public class KeyValueItem {
    public final String key;
    public final String value;
    public String label;
    public String url;
    public List<String> tags;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static KeyValueItem of(String key, String value) {
        return new KeyValueItem(key,value);
    }

}
