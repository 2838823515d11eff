package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the app's custom params to a request body. */
public class ParamsDecorator {
    public static void decorate(JSONObject body) throws JSONException {
        CustomParams params = SceneAdSdk.getParamsBuilder();
        // putOpt skips null values, so an unset param leaves no key at all.
        body.putOpt("paramOne", params.getParamOne());
        body.putOpt("paramTwo", params.getParamTwo());
        body.putOpt("paramThree", params.getParamThree());
    }
}
