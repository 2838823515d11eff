/*
 * Holds the JSON model for one drama and its per-episode state, as mapped by fastjson. The drama
 * comes from one of two sources, gzdpDrama or gzKsDrama. Each accessor checks gzdpDrama first and
 * falls back to gzKsDrama. Counts and maxima are computed by scanning the episodes list. copyOf
 * builds a copy that recomputes the finished counters from the copied episodes.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集信息
 */
public class DramaEpisodeInfo {

    @JSONField(name = "gzdpDrama")
    public AdRequest gzdpDrama;
    /**
     * 热度，为0时复制时由剧名哈希值对10000取模得到
     */
    @JSONField(name = "heatNum")
    public long heatNum;
    @JSONField(name = "heatType")
    public int heatType;
    /**
     * 最后一次播放的集数
     */
    @JSONField(name = "lastViewNo")
    public int lastViewNo;
    /**
     * 最后一次播放的时间
     */
    @JSONField(name = "lastViewTime")
    public String lastViewTime;
    /**
     * 已解锁的剧集
     */
    @JSONField(name = "unLockEpisodes")
    public List<String> unlockEpisodes;
    /**
     * 已看完集数
     */
    @JSONField(name = "isFinishedNum")
    public int finishedNum;
    @JSONField(name = "finishEpisodes")
    public List<String> finishEpisodes;
    @JSONField(name = "isFinishedMaxNum")
    public int finishedMaxNum;
    @JSONField(name = "indexUnlock")
    public int indexUnlock;
    @JSONField(name = "episode")
    public List<Episode> episodes;
    @JSONField(name = "gzType")
    public int gzType;
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;
    @JSONField(name = "receiveFinishAwardNo")
    public int receiveFinishAwardNo = -1;
    @JSONField(name = "viewOrder")
    public int viewOrder;
    @JSONField(name = "gzKSDrama")
    public DramaRecord gzKsDrama;
    /**
     * Fields marked serialize=false are left out of JSON output. copyOf does not copy internalId,
     * internalName or internalTag.
     */
    @JSONField(serialize = false)
    public Integer internalId;
    @JSONField(serialize = false)
    public String internalName;
    @JSONField(serialize = false)
    public String internalTag;
    @JSONField(serialize = false)
    public int tabIndex;

    /**
     * Math.abs followed by the remainder keeps the result below 10000. For example, -123456
     * becomes 123456, and 123456 % 10000 = 3456.
     */
    public static long normalizeId(int id) {
        return Math.abs(id) % 10000;
    }

    /**
     * gzdpDrama and each Episode are copied. unlockEpisodes, finishEpisodes and gzKsDrama are
     * assigned by reference, so the copy shares them with src.
     */
    public static DramaEpisodeInfo copyOf(DramaEpisodeInfo src) {
        DramaEpisodeInfo result = new DramaEpisodeInfo();
        AdRequest copy = AdRequest.copyOf(src.gzdpDrama);
        result.gzdpDrama = copy;
        // When heatNum is 0 it is derived from the copied title, so that title must not be null
        // here.
        if (src.heatNum == 0) {
            result.heatNum = normalizeId(copy.title.hashCode());
        } else {
            result.heatNum = src.heatNum;
        }
        result.heatType = src.heatType;
        result.lastViewNo = src.lastViewNo;
        result.lastViewTime = src.lastViewTime;
        result.unlockEpisodes = src.unlockEpisodes;
        result.finishEpisodes = src.finishEpisodes;
        result.indexUnlock = src.indexUnlock;
        result.gzType = src.gzType;
        result.receiveFinishAwardNo = src.receiveFinishAwardNo;
        if (src.episodes != null) {
            List<Episode> copy2 = new ArrayList<>();
            for (Episode episode : src.episodes) {
                copy2.add(Episode.copyOf(episode));
            }
            result.episodes = copy2;
        }
        // Recounted from the copied episode flags instead of taken from src. A null episodes list
        // gives 0 for both values.
        result.finishedNum = result.countFinishedEpisodes();
        result.finishedMaxNum = result.getMaxFinishedEpisode();
        result.viewOrder = src.viewOrder;
        result.tabIndex = src.tabIndex;
        result.gzKsDrama = src.gzKsDrama;
        result.dramaSourceType = src.dramaSourceType;
        return result;
    }

    public int countUnlocked() {
        int count = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (!episode.locked) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getDramaId() {
        if (gzdpDrama != null) {
            // The (int) cast keeps only the low 32 bits of the long id.
            return (int) gzdpDrama.id;
        }
        if (gzKsDrama != null) {
            return (int) gzKsDrama.info.tubeId;
        }
        return 0;
    }

    /**
     * Returns the source drama's id, not the heatNum field. It returns -1 when neither source is
     * set.
     */
    public long getHeatNum() {
        if (gzdpDrama != null) {
            return gzdpDrama.id;
        }
        if (gzKsDrama != null) {
            return gzKsDrama.info.tubeId;
        }
        return -1;
    }

    /**
     * 剧标题
     */
    public String getDramaTitle() {
        // Null titles fall through to the next source, so the result is never null.
        if (gzdpDrama != null && gzdpDrama.title != null) {
            return gzdpDrama.title;
        }
        if (gzKsDrama != null && gzKsDrama.info != null && gzKsDrama.info.tubeName != null) {
            return gzKsDrama.info.tubeName;
        }
        return "";
    }

    /**
     * 获取最大的已播完集数号
     */
    public int getMaxFinishedEpisode() {
        // Starting at 0 means the result is 0 when nothing is finished. Indices of 0 or below
        // never win. With episodes 2 and 5 finished, the result is 5.
        int maxNo = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.finished && episode.episodeIndex > maxNo) {
                    maxNo = episode.episodeIndex;
                }
            }
        }
        return maxNo;
    }

    public int getMaxLockedEpisode() {
        int maxNo = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.locked && episode.episodeIndex > maxNo) {
                    maxNo = episode.episodeIndex;
                }
            }
        }
        return maxNo;
    }

    /**
     * Episode numbers start at 1. For example, no=1 reads index 0. Numbers out of range, or a null
     * list, give null.
     */
    public Episode getEpisode(int no) {
        if (episodes != null) {
            int index = no - 1;
            if (index >= 0 && episodes.size() > index) {
                return episodes.get(index);
            }
        }
        return null;
    }

    /**
     * For the gzdpDrama source, the size of the local list is used. For the KS source, the count
     * stored on the record is used instead.
     */
    public int getEpisodeCount() {
        if (gzdpDrama != null) {
            if (episodes == null) {
                return 0;
            }
            return episodes.size();
        }
        if (gzKsDrama != null) {
            return gzKsDrama.info.totalEpisodeCount;
        }
        return 0;
    }

    /**
     * 剧名
     */
    public String getDramaCode() {
        // Unlike getDramaTitle, this returns gzdpDrama.title even when it is null.
        if (gzdpDrama != null) {
            return gzdpDrama.title;
        }
        if (gzKsDrama != null) {
            return gzKsDrama.info.tubeName;
        }
        return "";
    }

    /**
     * 剧集是否锁定
     */
    public boolean isEpisodeLocked(int episodeNo) {
        // Assumes episodeNo is between 1 and the list size, because no range check is done here,
        // unlike getEpisode.
        if (episodes != null) {
            return episodes.get(episodeNo - 1).locked;
        }
        return false;
    }

    /**
     * 剧封面
     */

    public String getDramaCover() {
        if (gzdpDrama != null && gzdpDrama.coverImage != null) {
            return gzdpDrama.coverImage;
        }
        if (gzKsDrama != null && gzKsDrama.info != null && gzKsDrama.info.coverUrl != null) {
            return gzKsDrama.info.coverUrl;
        }

        return "";
    }

    public int countFinishedEpisodes() {
        int count = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (episode.finished) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public String toString() {

        // Labels come from StringDecoder.decode calls. A quote character closes lastViewTime.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + gzdpDrama +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + heatNum +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + lastViewNo +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + lastViewTime + '\'' +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + unlockEpisodes +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + indexUnlock +

                StringDecoder.decode(new byte[]{}, new byte[]{}) + episodes +

                '}';
    }


    /**
     * One episode entry. Its natural order sorts by episodeIndex.
     */
    public static class Episode implements Comparable<Episode> {
        @JSONField(name = "episodeIndex")
        public Integer episodeIndex;//章序号
        @JSONField(name = "episode")
        public String episodeLabel;//章标识
        @JSONField(name = "isLock")
        public boolean locked;//是否锁定
        @JSONField(name = "isFinished")
        public boolean finished;//是否已播完

        /**
         * finished stays false. The label wraps the number between two decoded pieces.
         */
        public static Episode create(int no, boolean locked) {
            Episode result = new Episode();
            result.episodeIndex = no;
            result.episodeLabel =
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + no + StringDecoder.decode(new byte[]{}, new byte[]{});
            result.locked = locked;
            return result;
        }

        public static Episode copyOf(Episode src) {
            Episode result = new Episode();
            result.episodeIndex = src.episodeIndex;
            result.episodeLabel = src.episodeLabel;
            result.locked = src.locked;
            result.finished = src.finished;
            return result;
        }

        @Override
        public int compareTo(Episode o) {
            // Unboxes both Integers, so an episode with a null episodeIndex cannot be compared.
            return episodeIndex.compareTo(o.episodeIndex);
        }

        @Override
        public String toString() {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + episodeIndex +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + locked +
                    '}';
        }
    }
}
