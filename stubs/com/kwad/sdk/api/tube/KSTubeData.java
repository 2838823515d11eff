// Stand-in type of the Kuaishou SDK (not served): one episode of a drama (tube); episodes past the free ones are
// locked.
package com.kwad.sdk.api.tube;

public class KSTubeData {
    private final KSTubeChannelData channel;
    private final int episodeNumber;

    public KSTubeData(KSTubeChannelData channel, int episodeNumber) {
        this.channel = channel;
        this.episodeNumber = episodeNumber;
    }

    public String getAuthorId() {
        return channel.getAuthorId();
    }

    public String getAuthorName() {
        return channel.getAuthorName();
    }

    public long getTubeId() {
        return channel.getTubeId();
    }

    public String getTubeName() {
        return channel.getTubeName();
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getTotalEpisodeCount() {
        return channel.getTotalEpisodeCount();
    }

    public long getPlayCount() {
        return channel.getPlayCount();
    }

    public String getCoverUrl() {
        return channel.getCoverUrl();
    }

    public boolean isFinished() {
        return channel.isFinished();
    }

    /**
     * Locking depends only on the number: with 2 free episodes, episode 3 stays locked, as nothing
     * in this stub unlocks it.
     */
    public boolean isLocked() {
        return episodeNumber > channel.getFreeEpisodeCount();
    }

    public int getFreeEpisodeCount() {
        return channel.getFreeEpisodeCount();
    }

    public int getUnlockEpisodeCount() {
        return channel.getUnlockEpisodeCount();
    }
}
