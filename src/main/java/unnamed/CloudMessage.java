/*
 * Mutable holder with four public fields; toString shows params, type and commandId, always writes
 * send_time as 0, and leaves data out.
 */
package unnamed;

import org.json.JSONObject;

public class CloudMessage {
    public String commandId;
    public JSONObject data;
    public String params;
    public String type;

    @Override
    public String toString() {
        return "CloudMessage{" +
                "mParams='" + params + '\'' +
                ", mType=" + type +
                ", send_time=" + 0 +
                ", command_id='" + commandId + '\'' +
                '}';
    }
}
