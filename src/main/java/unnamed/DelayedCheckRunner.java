/*
 * Debounces checkTask: each scheduleCheck cancels its pending post and reposts it 100 ms later, so
 * a burst of calls runs it only once.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 延迟 100ms 执行检查任务,重复触发时重新计时
 */
public final class DelayedCheckRunner extends DelayedTaskBase {
    public final Runnable checkTask;

    @Override
    public void scheduleCheck() {
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 100);
    }

    public DelayedCheckRunner(@NotNull Runnable checkTask) {
        this.checkTask = checkTask;
    }
}
