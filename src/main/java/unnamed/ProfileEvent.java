/*
 * Profile-table event that adds an event name and a raw params string to the EventBase fields. It
 * converts between three forms: upload JSON from toJson, stored JSON through fromJson and
 * populateJson, and database rows through fillContentValues and readFromCursor. The two extra
 * columns follow the base columns, and readFromCursor reads them at fixed indexes 14 and 15.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.bdtracker.t4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEvent extends EventBase {

    public String params;
    public String eventName;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        // user_id is written only when positive. user_unique_id is always written, as JSON null
        // when empty.
        if (userId > 0) {
            json.put("user_id", userId);
        }
        json.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        if (!TextUtils.isEmpty(userUniqueIdType)) {
            json.put("$user_unique_id_type", userUniqueIdType);
        }
        if (!TextUtils.isEmpty(ssid)) {
            json.put("ssid", ssid);
        }
        json.put("event", eventName);
        // The params string is passed to mergeParams together with the JSON being built.
        mergeParams(json, params);
        // typeCode is written only when it differs from the code of t4.a.UNKNOWN.
        if (typeCode != t4.a.UNKNOWN.a) {
            json.put("", typeCode);
        }
        json.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            json.put("ab_sdk_version", abSdkVersion);
        }
        return json;
    }

    public ProfileEvent(String event, String params) {
        this.eventName = event;
        this.params = params;
    }

    public ProfileEvent() {
    }

    @Override
    public List<String> getColumnNames() {
        List<String> fieldNames = super.getColumnNames();
        List<String> columnNames = new ArrayList<>(fieldNames.size());
        columnNames.addAll(fieldNames);
        // Name/type pairs appended after the base columns: event varchar, then params varchar.
        columnNames.addAll(Arrays.asList("event", "varchar", "params", "varchar"));
        return columnNames;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "profile";
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        super.fillContentValues(values);
        values.put("event", eventName);
        values.put("params", params);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public EventBase fromJson(@NonNull JSONObject jsonObject) {
        super.fromJson(jsonObject);
        // A missing key gives null, not an empty string.
        eventName = jsonObject.optString("event", null);
        params = jsonObject.optString("params", null);
        return this;
    }

    @Override
    public void populateJson(@NonNull JSONObject json) throws JSONException {
        super.populateJson(json);
        json.put("event", eventName);
        json.put("params", params);
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // Reads columns 14 and 15 and returns 16, the next unread index, matching the column order
        // from getColumnNames.
        eventName = cursor.getString(14);
        params = cursor.getString(15);
        return 16;
    }
}
