/*
 * A plain mutable holder for one drama series' entry values; copyOf builds a new instance by
 * assigning each field from the source.
 */
package unnamed;

/**
 * 快手短剧（tube）的入口参数：从 SDK 的 tube 数据转换而来，channelData 保存原始对象。
 */
public class DramaEntryParams {
    public String authorId;
    public String authorName;
    public long tubeId;
    public String tubeName;
    public int totalEpisodeCount;
    public long playCount;
    public String coverUrl;
    public boolean isFinished;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
    public Object channelData;

    /**
     * A shallow copy: channelData is shared rather than copied, so changes to that object show
     * through both instances. A null src throws NullPointerException.
     */
    public static DramaEntryParams copyOf(DramaEntryParams src) {
        DramaEntryParams result = new DramaEntryParams();
        result.authorId = src.authorId;
        result.authorName = src.authorName;
        result.tubeId = src.tubeId;
        result.tubeName = src.tubeName;
        result.totalEpisodeCount = src.totalEpisodeCount;
        result.playCount = src.playCount;
        result.coverUrl = src.coverUrl;
        result.isFinished = src.isFinished;
        result.freeEpisodeCount = src.freeEpisodeCount;
        result.unlockEpisodeCount = src.unlockEpisodeCount;
        result.channelData = src.channelData;
        return result;
    }
}
