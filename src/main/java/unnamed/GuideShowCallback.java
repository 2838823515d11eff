/*
 * Stateless Function1 singleton that casts its argument to Boolean, passes it to
 * GuideViewFragment's static handler and returns null.
 */
package unnamed;

import com.syvetor.drama.guide.GuideViewFragment;
import kotlin.jvm.functions.Function1;

public final class GuideShowCallback implements Function1 {
    public static final GuideShowCallback INSTANCE = new GuideShowCallback();

    @Override
    public final Object invoke(Object p1) {
        GuideViewFragment._lambda$showGuideView$1((Boolean) p1);
        return null;
    }
}
