/*
 * Reports, for one content key, either the loaded ContentInfo list or a failure.
 */
package unnamed;

import java.util.List;

/**
 * @description: 内容加载监听器
 */
public interface ContentLoadListener {

    void onLoadedContent(String contentKey, List<ContentInfo> withAttachments);

    void onLoadedContentError(String contentKey);
}
