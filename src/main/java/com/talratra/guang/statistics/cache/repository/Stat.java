/*
 * A Room entity that maps each public field to a column of table_stat_event.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A cached statistics event, a row of table_stat_event (StatEventDao, StatEventDaoImpl, StatJsonUtils). */
@Entity(tableName = "table_stat_event")
public class Stat {
    /**
     * With autoGenerate, an id of 0 on insert counts as unset and Room assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "stat_event_name")
    public String eventName;

    @ColumnInfo(name = "stat_content")
    public String content;

    @ColumnInfo(name = "stat_time")
    public long statCacheTime;

    /**
     * Two separate flags: whether the event may be uploaded, and whether its upload succeeded.
     */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
