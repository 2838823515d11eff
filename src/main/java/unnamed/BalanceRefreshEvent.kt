package unnamed

/** EventBus event: the home header reads the balance again. */
class BalanceRefreshEvent
