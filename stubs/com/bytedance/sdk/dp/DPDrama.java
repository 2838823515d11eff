// Stand-in type of the CSJ drama SDK (not served): a drama of the catalogue (see DramaCatalogue); index is the
// episode, counted from 1.
package com.bytedance.sdk.dp;

import org.json.JSONObject;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    public int status;
    public int total;
    public int index = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    static DPDrama from(JSONObject o) {
        DPDrama d = new DPDrama();
        d.id = o.optLong("id");
        d.title = o.optString("title");
        d.coverImage = o.optString("coverImage");
        d.status = o.optInt("status");
        d.total = o.optInt("total");
        d.index = o.optInt("index", 1);
        d.type = o.optString("type");
        d.desc = o.optString("desc");
        d.scriptName = o.optString("scriptName");
        d.scriptAuthor = o.optString("scriptAuthor");
        return d;
    }

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", index=" + index + "/" + total + "}";
    }
}
