/*
 * Receives the provider and an optional string list once info loads, and inherits error reporting
 * from ContentErrorListener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface InfoLoadCallback extends ContentErrorListener {
    void onLoaded(@NonNull FragmentProvider fragmentProvider, @Nullable List<String> list);
}
