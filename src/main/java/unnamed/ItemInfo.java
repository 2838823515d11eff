/*
 * Plain data holder; count is not tied to items.size() by this code.
 */
package unnamed;

import java.util.List;

public class ItemInfo {
    public String name;
    public int count;
    public List<DramaEpisodeInfo> items;
}
