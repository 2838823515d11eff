/*
 * Holds one drama record and its nested info in fields that fastjson reads and writes under the
 * JSON keys set by the annotations. copy builds a new record with a new info object, so the copy's
 * info is not shared with the source.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaRecord {
    public String id;
    public int version;
    public DramaInfo info;
    public long timestamp;
    /**
     * Typed as Object, so its contents are whatever fastjson produces for this key.
     */
    @JSONField(name = "ksDPDrama")
    public Object ksDPDrama;

    /**
     * r and r.info must be non-null, or the field reads throw NullPointerException. Only the
     * listed fields are copied, so desc and ksDPDrama keep their defaults in the result. A field
     * added to either class needs its own line here to be copied.
     */
    public static DramaRecord copy(DramaRecord r){
        DramaRecord newRecord = new DramaRecord();
        DramaInfo newInfo = new DramaInfo();
        newRecord.id = r.id;
        newRecord.version = r.version;
        newRecord.timestamp = r.timestamp;
        newInfo.authorId = r.info.authorId;
        newInfo.authorName = r.info.authorName;
        newInfo.tubeId = r.info.tubeId;
        newInfo.tubeName = r.info.tubeName;
        newInfo.episodeNumber = r.info.episodeNumber;
        newInfo.totalEpisodeCount = r.info.totalEpisodeCount;
        newInfo.playCount = r.info.playCount;
        newInfo.coverUrl = r.info.coverUrl;
        newInfo.finished = r.info.finished;
        newInfo.locked = r.info.locked;
        newInfo.freeEpisodeCount = r.info.freeEpisodeCount;
        newInfo.unlockEpisodeCount = r.info.unlockEpisodeCount;
        newRecord.info = newInfo;
        return newRecord;
    }

    public static class DramaInfo {
        @JSONField(name = "authorId")
        public String authorId;
        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "tubeId")
        public long tubeId;
        @JSONField(name = "tubeName")
        public String tubeName;
        @JSONField(name = "episodeNumber")
        public int episodeNumber;
        @JSONField(name = "totalEpisodeCount")
        public int totalEpisodeCount;
        @JSONField(name = "playCount")
        public long playCount;
        @JSONField(name = "coverUrl")
        public String coverUrl;
        @JSONField(name = "isFinished")
        public boolean finished;
        @JSONField(name = "locked")
        public boolean locked;
        @JSONField(name = "freeEpisodeCount")
        public int freeEpisodeCount;
        @JSONField(name = "unlockEpisodeCount")
        public int unlockEpisodeCount;
        @JSONField(name = "authorName")
        public String authorName;
    }
}
