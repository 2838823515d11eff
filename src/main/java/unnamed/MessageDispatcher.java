/*
 * Routes download message snapshots to FlowWorker objects, each with its own executor. Every
 * message for a task ID stays on one worker while that ID has messages outstanding. dispatch
 * chooses a worker and records the ID under a lock on flowWorkers. The worker later runs
 * callback.onMessage and removes one copy of the ID under the same lock.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 消息分发器，负责将文件下载消息分发到不同的工作线程
 * 确保同一文件的相关消息在同一线程中按顺序处理
 */
public class MessageDispatcher {
    
    private final List<FlowWorker> flowWorkers;
    private final MessageDispatcher2.Listener callback;

    /**
     * 构造函数，初始化消息分发器
     * @param flowCount 分流工作线程数量
     * @param callback 消息回调接口
     */
    public MessageDispatcher(final int flowCount, final MessageDispatcher2.Listener callback) {
        this.callback = callback;
        flowWorkers = new ArrayList<>();
        for (int i = 0; i < flowCount; i++) {
            flowWorkers.add(new FlowWorker(i));
        }
    }

    /**
     * 分发消息快照
     * 根据下载任务ID将消息分发到对应的工作线程处理
     * @param messageSnapshot 消息快照
     */
    public void dispatch(final MessageSnapshot messageSnapshot) {
        FlowWorker targetWorker = null;

        try {
            synchronized (flowWorkers) {
                // 获取下载任务ID，用于确定处理线程
                final int id = messageSnapshot.getId();

                // 遍历所有工作线程，查找是否已有处理该任务ID的线程
                workers:
                {
                    // An ID still in a worker's list has messages queued or running there, so the
                    // new message must follow them on that same worker.
                    for (FlowWorker flow : flowWorkers) {
                        if (flow.ids.contains(id)) {
                            targetWorker = flow;
                            break workers;
                        }
                    }
                }

                // 如果没有找到已存在的工作线程，选择负载最轻的线程
                if (targetWorker == null) {
                    // A minSize of 0 means there is no candidate yet. An empty worker wins at
                    // once; otherwise the smallest list wins, and the first one found wins a tie.
                    // Example: lists of sizes 2 then 1 pick the second worker.
                    int minSize = 0;
                    for (FlowWorker flow : flowWorkers) {
                        if (flow.ids.size() <= 0) {
                            // 找到空闲线程，直接选择
                            targetWorker = flow;
                            break;
                        } else if (minSize == 0) {
                            // 初始化最小负载线程
                            targetWorker = flow;
                            minSize = targetWorker.ids.size();
                        } else {
                            // 比较线程负载，选择负载最轻的
                            if (flow.ids.size() < minSize) {
                                targetWorker = flow;
                                minSize = targetWorker.ids.size();
                            }
                        }
                    }
                }

                // 将任务ID添加到选中的工作线程
                targetWorker.addId(id);
            }
        } finally {
            // Posting runs after the lock is released. The ID is already recorded, so a message
            // for the same task that arrives meanwhile picks this worker.
            targetWorker.postSnapshot(messageSnapshot);
        }
    }

    /**
     * 分流工作线程，处理分配给它的下载任务
     */
    public class FlowWorker {
        private final Executor executor;
        private final List<Integer> ids;

        /**
         * 构造函数，创建工作线程
         * @param flowIndex 线程索引
         */
        public FlowWorker(final int flowIndex) {
            ids = new ArrayList<>();
            // Ordering per ID holds only as far as this size-1 executor runs tasks one at a time
            // in submission order.
            executor = ExecutorFactory.newFixedExecutor(1, "Flow-" + flowIndex);
        }

        /**
         * 记录由该工作线程处理的任务ID
         * @param id 任务ID
         */
        public void addId(final int id) {
            // Duplicates are kept: each dispatched message adds one entry and each handled message
            // removes one, so the list size is the worker's outstanding load.
            ids.add(Integer.valueOf(id));
        }

        /**
         * 发送消息快照到处理线程
         * @param messageSnapshot 消息快照
         */
        public void postSnapshot(final MessageSnapshot messageSnapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // 调用回调接口处理消息
                    callback.onMessage(messageSnapshot);
                    // 处理完成后从ID列表中移除
                    synchronized (flowWorkers) {
                        // Removing only after the callback keeps the ID routed here until the
                        // message is handled. remove(Integer) drops one occurrence rather than an
                        // entry at an index.
                        ids.remove(Integer.valueOf(messageSnapshot.getId()));
                    }
                }
            });

        }

    }
}
