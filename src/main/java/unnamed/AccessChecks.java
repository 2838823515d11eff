/*
 * Decides whether the app may proceed and supplies host names, using static methods with no shared
 * state. isAllowed prefers a configured override and otherwise matches the app channel;
 * isNotBlocked checks one constant against a decoded list; getHostList returns decoded hosts.
 */
package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccessChecks {
    public static boolean isAllowed() {
        // A non-null override from the app config wins outright, so the channel checks below run
        // only when no override is set.
        Boolean cachedValue = ComponentManager.Companion.getInstance().getAppConfig().getAllowedOverride();
        if (cachedValue != null) {
            return cachedValue;
        }

        String channel = ChannelUtils.getChannel(AppHelper.getApplication());
        // The first matching name returns true; if none of the four match, the result is false.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            return true;
        }

        return false;
    }

    public static boolean  isNotBlocked() {
        String val=AppConstants4.settingName33;
        // Any entry equal to the constant settingName33 makes the method return false; no match
        // means true.
        for (String item : Arrays.asList(new String[]{})){
            if(val.equals(item)){
                // the message is built but never output
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String blockedMsg=StringDecoder.decode(new byte[]{}, new byte[]{})+val+StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String logMsg=StringDecoder.decode(new byte[]{}, new byte[]{})+val+StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    public static List<String> getHostList() {
        // A new list is built on each call, so callers may modify it.
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        hosts.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        hosts.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return hosts;
    }
}
