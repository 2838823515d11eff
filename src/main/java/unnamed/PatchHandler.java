/*
 * Handles cloud messages of type "patch". It parses their JSON params and passes the "url" value
 * and a second string to patchManager. It then reports success or failure according to the
 * manager's result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 patch 指令
 **/
public class PatchHandler extends BaseCommandHandler {


    public PairCallback patchManager;


    @Override
    public String getType() {
        return "patch";
    }

    @Override
    public boolean handle(CloudMessage message) throws JSONException {
        // The JSON is parsed before the manager check, so malformed params throw even when there
        // is no manager. With no manager, the method returns false.
        JSONObject jsonObj = new JSONObject(message.params);
        if (patchManager == null) {
            return false;
        }
        // If dispatchCommon takes the message, the patch step is skipped but the message still
        // counts as handled.
        if (dispatchCommon(jsonObj, message)) {
            return true;
        }
        String path = jsonObj.optString("url");
        String version = jsonObj.optString("");
        patchManager.onResult(path, version);
        PatchResult result = patchManager.getResult();
        if (result.success) {
            handleSuccess(message);
        } else {
            handleFailure(result.code, result.reason, message);
        }
        return true;
    }
}
