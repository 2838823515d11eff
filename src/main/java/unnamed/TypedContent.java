package unnamed;

import com.talratra.guang.content.base.ContentType;

/** A content source of one platform's type. */
public interface TypedContent {

    ContentType getType();

    /**
     * Called when the content source is done with, so it can release what it holds.
     */
    void onDestroy();
}
