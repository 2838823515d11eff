package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentFactory {
    @NonNull
    ComposedCallbacks createComponent(@NonNull Context context, @NonNull ComponentConfig componentConfig);
}
