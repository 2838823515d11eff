/*
 * Callback interface that receives a non-null RefreshLayout when a result is ready.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ResultCallback4 {
    void onResult(@NonNull RefreshLayout componentConfig);
}
