package unnamed;

import org.json.JSONObject;

/**
 * 返回数据的 JSON object 的回调接口
 */
public interface JsonCallback4 {

    void onResult(String errorMessage, JSONObject rawJsonObject);
}
