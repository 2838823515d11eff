/*
 * Plain holder of three public tag lists, each null until assigned.
 */
package unnamed;

import java.util.List;

public class TagFilterConfig {
    public List<String> includeTags;
    public List<String> excludeTags;

    public List<String> allowedTags;
}
