package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** What the app asks an ad pool for: the position (title), the context, and the container to show in. */
public class AdParams {
    /**
     * Every field starts null until it is set, and nothing here checks them. Whoever reads an
     * AdParams must handle the unset ones.
     */
    private Context context;
    private String title;
    private ViewGroup container;
    private String description;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
