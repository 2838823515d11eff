package unnamed

/** EventBus event: the user's balance changed, the views that show it read it again. */
class RefreshBalanceEvent
