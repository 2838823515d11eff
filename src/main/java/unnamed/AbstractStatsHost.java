/*
 * Records stat events through a StatsRecorder built around this host and uploads JSON payloads as
 * ApiRequest calls. uploadStats starts from createUploadRequest, adds the tag from getStatsTag,
 * the payload and the listeners, then sends the request. The listener that createUploadRequest
 * passes to setErrorListener receives a JSONObject and hands it back to the recorder's upload.
 * Subclasses only supply the tag; recording, flushing and the function name are fixed here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 统计数据上传服务的基类。
 */
public abstract class AbstractStatsHost extends BaseApiService implements StatUploadable, StatFunction {

    /**
     * Built with this host as its argument, so the recorder and this class hold references to each
     * other for the host's whole life.
     */
    private final StatsRecorder statsRecorder = new StatsRecorder(this);

    public AbstractStatsHost(Context context) {
        super(context);
    }

    /**
     * 委托记录器执行 flush。
     */
    @Override
    public void flush() {

        statsRecorder.flush();
    }

    /**
     * 以 {@link #getStatsTag()} 构建请求并上传负载。
     */
    @Override
    public void uploadStats(JSONObject payload) {

        ApiRequest.RequestBuilder2 postBuilder = this.createUploadRequest();

        // Both outcomes only write a debug log, so a failed upload is neither retried nor reported
        // to the caller here.
        postBuilder.setTag(this.getStatsTag())
                .setBody(payload)
                .setTimeout(1)
                .setSuccessListener(new RequestCallbacks.SuccessListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        YgLog.debug("ygsdk_" + "STAT_UPLOAD", "上传成功" + " ----- ");
                    }
                })
                .setListener(new RequestCallbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        YgLog.debug("ygsdk_" + "STAT_UPLOAD", "上传失败" + " ----- " + error.getMessage());
                    }
                });

        ApiRequest<JSONObject> request = postBuilder.build();
        request.send();
    }

    public final ApiRequest.RequestBuilder2 createUploadRequest() {

        return new ApiRequest.RequestBuilder2(mContext)
                .setErrorListener(new RequestCallbacks.SuccessListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject originalParams) {

                        // The outer instance is named explicitly because this code runs inside an
                        // anonymous listener class.
                        StatsRecorder statsRecorder = AbstractStatsHost.this.statsRecorder;
                        statsRecorder.upload(originalParams);
                    }
                });
    }

    /**
     * 返回上传请求所用的标记。
     */
    public abstract String getStatsTag();

    /**
     * 在 {@code statsRecorder} 中记录一个事件。
     */
    @Override
    public final void recordEvent(String eventName, JSONObject eventParams) {
        statsRecorder.recordEvent(eventName, eventParams);
    }

    @Override
    public final String getFunName() {
        // Final and constant, so every subclass reports the same function name whatever its tag.
        return "scenead_shence_service";
    }
}
