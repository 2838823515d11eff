package unnamed

/** A material that XiaomanEntrance's listeners receive and its stat calls report; the entrance uses none of its members. */
interface MaterialItem
