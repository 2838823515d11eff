/*
 * Parses a JSON object into a stream id and DownloadItem entries, each built by DownloadItem.parse
 * from one element of the downinfo array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadBatch {
    private String streamId = "";
    private ArrayList<DownloadItem> downloadItems;

    public void parse(JSONObject jsonObject) throws Throwable {
        if(jsonObject == null){
            return;
        }

        streamId = jsonObject.optString("stream_id");
        JSONArray downArray = jsonObject.optJSONArray("downinfo");
        // The list is created only for a non-empty array, so a missing or empty array leaves it
        // null; a failing item aborts the call with its exception, keeping earlier items.
        if(downArray != null && downArray.length()>0){
            downloadItems = new ArrayList<>();
            for(int i=0; i<downArray.length(); i++){
                try{
                    JSONObject itemObj = downArray.getJSONObject(i);
                    DownloadItem item = new DownloadItem();
                    item.parse(itemObj);
                    downloadItems.add(item);
                }catch(Exception ex){
                    throw ex;
                }
            }
        }
    }
}
