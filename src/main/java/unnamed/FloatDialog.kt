package unnamed

/** The splash ad that AdProvider.getSplashAd hands back. */
interface FloatDialog
