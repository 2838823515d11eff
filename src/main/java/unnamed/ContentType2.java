/*
 * Declares what a content type implements: build its view in a container, bind a data map, and
 * respond to clicks and numbered actions. It also reports show and click events and releases
 * itself in destroy. Nested interfaces give playback controls and a callback that receives an
 * integer result.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ContentType2 {
    interface PageController {
        void play();
        void pause();
        void stop();
        void resume();
    }

    interface ResultCallback {
        void reportResult(int result);
    }

    View createView(ViewGroup container);
    void handleClick(View clickView,
                     List<String> clickArea,
                     int touchType,
                     int containerType,
                     ResultCallback callback,
                     Map<String, Object> extras);
    void bindData(Map<String, Object> data);

    void handleAction(int actionId, @Nullable Map<String, Object> data);
    void destroy();
    void reportClick(@Nullable Map<String, Object> extras);
    void reportShow(Map<String, Object> extras);
}
