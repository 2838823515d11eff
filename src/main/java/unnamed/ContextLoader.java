/*
 * Callback contract that takes a context and a refresh layout to load into.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ContextLoader {
    void load(@NonNull Context context, @NonNull RefreshLayout config);
}
