/*
 * Handles an action string that is a JSON object of type "content" by opening ContentActivity with
 * title, content id, back flag and session id parsed from its "param" string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.content.core.ContentActivity;

import org.json.JSONObject;

public final class ContentActionHandler extends ActionHandler {
    @Override
    public boolean handleContentUrl(Context context, String contentUrl) {
        // Returns false for non-JSON input, another type or a failed param parse; once param
        // parses it returns true, even if it parsed to null or the launch then throws.
        boolean handled = false;
        try {
            JSONObject json = new JSONObject(contentUrl);
            if (!"content".equals(json.optString("type"))) {
                return false;
            }
            ContentArgs contentArgs = JSON.parseObject(json.optString("param"), ContentArgs.class);
            handled = true;
            if (contentArgs == null) {
                return true;
            }
            Intent intent = new Intent(context, ContentActivity.class);

            intent.putExtra("intent_extra_title", contentArgs.title);
            intent.putExtra("intent_extra_content_id", contentArgs.contentId);
            intent.putExtra("intent_extra_back", contentArgs.back);
            intent.putExtra("intent_extra_session_id", contentArgs.sessionId);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            SceneLog.reportException(e);
        }

        return handled;
    }
}
