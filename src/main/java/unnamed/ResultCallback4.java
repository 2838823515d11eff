package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives the resolved component config; the argument is never null.
 */
public interface ResultCallback4 {
    void onResult(@NonNull ComponentConfig componentConfig);
}
