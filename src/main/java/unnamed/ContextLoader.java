package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextLoader {
    void load(@NonNull Context context, @NonNull ComponentConfig config);
}
