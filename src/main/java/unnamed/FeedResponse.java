/*
 * Holds two string lists parsed by fastjson, each mapped from the JSON key named in its
 * annotation.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FeedResponse {

    @JSONField(name="guessYouLikeList")
    public List<String> guessYouLikeList;

    @JSONField(name="allSeeList")
    public List<String> allSeeList;
}
