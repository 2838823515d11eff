/*
 * Contract for building a ComposedCallbacks from a context and a RefreshLayout, where by its
 * annotations neither argument nor the result may be null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ComponentFactory {
    @NonNull
    ComposedCallbacks createComponent(@NonNull Context context, @NonNull RefreshLayout componentConfig);
}
