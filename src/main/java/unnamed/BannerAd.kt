package unnamed

/** The banner ad that AdProvider.getBannerAd hands back. */
interface BannerAd
