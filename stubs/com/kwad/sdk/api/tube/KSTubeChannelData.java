// Stand-in type of the Kuaishou SDK (not served): a drama (tube) of the catalogue (see KsTubePage).
package com.kwad.sdk.api.tube;

import org.json.JSONObject;

public class KSTubeChannelData {
    private String authorId;
    private String authorName;
    private long tubeId;
    private String tubeName;
    private int totalEpisodeCount;
    private long playCount;
    private String coverUrl;
    private boolean finished;
    private int freeEpisodeCount;
    private int unlockEpisodeCount;

    /** A catalogue entry (see com.bytedance.sdk.dp.DramaCatalogue); status 1 means finished. */
    public static KSTubeChannelData from(JSONObject o, KSTubeParam param) {
        KSTubeChannelData d = new KSTubeChannelData();
        d.authorId = o.optString("authorId");
        d.authorName = o.optString("scriptAuthor");
        d.tubeId = o.optLong("id");
        d.tubeName = o.optString("title");
        d.totalEpisodeCount = o.optInt("total");
        d.playCount = o.optLong("playCount");
        d.coverUrl = o.optString("coverImage");
        d.finished = o.optInt("status") == 1;
        // The free and unlock counts come from the page's KSTubeParam, not from the catalogue
        // entry, so every drama read through one page shares them.
        d.freeEpisodeCount = param.freeEpisodeCount;
        d.unlockEpisodeCount = param.unlockEpisodeCount;
        return d;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getTubeId() {
        return tubeId;
    }

    public String getTubeName() {
        return tubeName;
    }

    public int getTotalEpisodeCount() {
        return totalEpisodeCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getFreeEpisodeCount() {
        return freeEpisodeCount;
    }

    public int getUnlockEpisodeCount() {
        return unlockEpisodeCount;
    }
}
