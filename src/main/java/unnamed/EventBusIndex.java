/*
 * A prebuilt EventBus subscriber index, so EventBus can look up handler methods without scanning
 * classes by reflection when they register. A static initializer fills one map from subscriber
 * class to SimpleSubscriberInfo, and getSubscriberInfo only reads that map afterward. SplashScreen
 * gets one handler and MainActivity gets six. Every handler runs on ThreadMode.MAIN. The method
 * names come from StringDecoder.decode, so each decoded name must match a real handler method on
 * its class.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBERS = new HashMap<>();

  static {
	  // The true argument asks EventBus to check superclasses too. The five-argument
	  // SubscriberMethodInfo form sets priority 0 and sticky true, so this handler also receives
	  // the last posted EventTypeA when it registers.
	  putSubscriberInfo(new SimpleSubscriberInfo(
	         SplashScreen.class,
	          true,
	          new SubscriberMethodInfo[]
	          {
	              new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), unnamed.EventTypeA.class, ThreadMode.MAIN, 0, true),
	          }));
	  // Four of the six handlers are sticky. The handlers for TargetHolder and Placeholder4 use
	  // the three-argument form, which keeps EventBus's defaults of priority 0 and not sticky.
	  putSubscriberInfo(new SimpleSubscriberInfo(
				MainActivity.class,
				true,
				new SubscriberMethodInfo[]
						{
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), unnamed.EventTypeB.class, ThreadMode.MAIN, 0, true),
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), TargetHolder.class, ThreadMode.MAIN),
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), unnamed.ComponentChoice.class, ThreadMode.MAIN, 0, true),
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), Placeholder4.class, ThreadMode.MAIN),
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), unnamed.ForegroundEvent.class, ThreadMode.MAIN, 0, true),
								new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), unnamed.EmptyHolder2.class, ThreadMode.MAIN, 0, true),

						}));
  }

  /**
   * A later entry for the same subscriber class would replace the earlier one, because the map is
   * keyed by class.
   */
  private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
    SUBSCRIBERS.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
  }

  /**
   * Returns null for any class that is not in the index, and EventBus then falls back to finding
   * that class's handlers by reflection.
   */
  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    SubscriberInfo info = SUBSCRIBERS.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
