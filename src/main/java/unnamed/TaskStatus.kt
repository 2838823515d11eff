package unnamed

/** The task's status that AutoRewardCallback.onSuccess receives; the callback uses none of its members. */
interface TaskStatus
