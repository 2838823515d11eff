/*
 * Extends ResponseParser with a query that takes two long bounds and a JSONObject and returns a
 * list of strings.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public interface IdQuery extends ResponseParser {
    List<String> queryIds(long start, long end, JSONObject weather);
}
