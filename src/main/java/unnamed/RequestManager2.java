/*
 * Base of the API modules: the constructor takes the shared Volley queue for the context, and
 * getTag() asks the subclass's createTag() once and keeps its value.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 各接口模块的基类：保存 Context 和应用的请求队列，子类给出接口路径里的服务名（tag）
 */
public abstract class RequestManager2 {
    protected final Context context;
    protected final RequestQueue requestQueue;
    private String tag;

    public RequestManager2(Context context) {
        this.context = context;
        this.requestQueue = VolleyQueues.getQueue(context);
    }

    public abstract String createTag();

    public String getTag() {
        // A null from createTag is not kept, so createTag is asked again on the next call.
        if (tag == null) {
            tag = createTag();
        }
        return tag;
    }
}
