/*
 * Lazily created process-wide singleton that holds a list of DebugModel entries and opens the
 * debug page over the current top activity.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugManager {

    private List<DebugModel> models = new ArrayList<>();

    private DebugManager(Context applicationContext) {
    }

    private static volatile DebugManager instance;

    /**
     * Double-checked locking on the volatile field creates at most one instance; later calls
     * return it and ignore their argument.
     */
    public static DebugManager getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager(applicationContext);
                }
            }
        }
        return instance;
    }

    public List<DebugModel> getModels() {
        // Returns the live list, so callers see and can change the same list that clear() empties.
        return models;
    }

    public DebugModel getModel(long id) {
        return null;
    }

    public DebugManager add(DebugModel model) {
        return this;
    }

    public void remove(DebugModel model) {
    }

    public DebugManager clear() {
        models.clear();
        return this;
    }

    /** Opens the debug page on the screen on top. */
    public void show() {
        // Shows the page over whatever activity ActivityUtils reports as topmost at call time.
        DebugTools.showDebugPage(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
    }

    public void release() {
    }

}
