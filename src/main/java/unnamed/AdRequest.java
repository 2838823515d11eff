package unnamed;

/**
 * 短剧 SDK 的剧目（DramaEpisodeInfo.gzdpDrama）：由 SDK 的剧目转换而来，source 保存原始对象。
 * 几组名字指向同一个值（剧名、封面、总集数、当前集数、剧 id），调用方用哪一个都读到同一份数据。
 */
public class AdRequest {
    public long id;
    public String title;
    public String coverImage;
    public int status;
    public int total;
    public int index;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public Object source;
    public int lastViewNo;
    public int receiveFinishAwardNo = -1;

    public static AdRequest copyOf(AdRequest src) {
        AdRequest result = new AdRequest();
        result.id = src.id;
        result.title = src.title;
        result.coverImage = src.coverImage;
        result.status = src.status;
        result.total = src.total;
        result.index = src.index;
        result.type = src.type;
        result.desc = src.desc;
        result.scriptName = src.scriptName;
        result.scriptAuthor = src.scriptAuthor;
        result.source = src.source;
        result.lastViewNo = src.lastViewNo;
        result.receiveFinishAwardNo = src.receiveFinishAwardNo;
        return result;
    }

    public long getDramaId() { return id; }
    public long getAdId() { return id; }
    public int getRequestCode() { return index; }
    public void setDramaId(long dramaId) { id = dramaId; }
    public String getName() { return title; }
    public String getDramaName() { return title; }
    public void setDramaName(String dramaName) { title = dramaName; }
    public String getCover() { return coverImage; }
    public String getCoverUrl() { return coverImage; }
    public void setCoverUrl(String coverUrl) { coverImage = coverUrl; }
    public int getEpisodeCount() { return total; }
    public int getEpisodeTotal() { return total; }
    public int getTotalEpisodes() { return total; }
    public int getTotalNo() { return total; }
    public int getEpisodeNo() { return index; }
    public int getCurrentIndex() { return index; }
}
