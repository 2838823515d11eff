package unnamed

/** What XiaomanFragment.setExtraFunction is handed; the fragment uses none of its members. */
interface ExtraFunction
