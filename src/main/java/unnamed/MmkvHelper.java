/*
 * Opens MMKV stores under a per-process name prefix, so processes other than the main one keep
 * separate files. The prefix is computed on first use and then cached.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    private static String processPrefix;

    public static MMKV getMmkv(String name) {
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + name);
    }

    private static void initProcessPrefix() {
        if (processPrefix != null) {
            return;
        }

        // 计算进程前缀, 将主进程(包名)设置成 "", 其他进程设置成 "进程名_"
        String processName = ProcessUtils.getCurrentProcessName();
        // A process name with no colon is the main process, which gets no prefix.
        if (!processName.contains(":")) {
            processPrefix = "";
        } else {
            // The greedy pattern keeps the text after the last colon, so a process named
            // "app:push" gets the prefix "push_".
            processPrefix = processName.replaceAll(".*:(.*)", "$1") + "_";
        }
    }
}
