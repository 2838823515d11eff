/*
 * Notifies each non-null sink in AlogDispatcher.sinks with ThrowableTextHelper.alog.i1l111II(), or
 * 0 when alog is null. It then waits 15 seconds and cleans log files for the stored key and value.
 */
package unnamed;

import com.ad.android.alog.Alog;

import java.util.Queue;

public class DelayedReporter implements Runnable{



        public final String key;
        public final String value;

        public DelayedReporter(Queue queue, String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            for (DownloadListener2 sink : AlogDispatcher.sinks) {
                if (sink != null) {
                    Alog alog = ThrowableTextHelper.alog;
                    sink.onFinished(alog != null ? alog.i1l111II() : 0L);
                }
            }
            // An interrupt during the sleep is swallowed, so cleanup simply runs early.
            try {
                Thread.sleep(15_000);
            } catch (Exception ignored) {
            }
            AlogDispatcher.cleanLogFiles(key, value);
        }



    }
