package unnamed;

import android.content.Context;

/**
 * 各接口模块的基类：保存 Context，子类给出接口路径里的服务名（tag）
 */
public abstract class RequestManager2 {
    protected final Context context;
    private String tag;

    public RequestManager2(Context context) {
        this.context = context;
    }

    public abstract String createTag();

    public String getTag() {
        if (tag == null) {
            tag = createTag();
        }
        return tag;
    }
}
