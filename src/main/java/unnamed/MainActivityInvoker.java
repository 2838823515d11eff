/*
 * Adapts MainActivity to a Kotlin one-argument function: invoke casts its argument to String and
 * forwards it to onResult.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import kotlin.jvm.functions.Function1;

public final class MainActivityInvoker implements Function1 {

    public final MainActivity activity;

    public MainActivityInvoker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here.
        activity.onResult((String) obj);
        return null;
    }
}
