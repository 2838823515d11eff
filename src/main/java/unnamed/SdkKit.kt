package unnamed

/** A kit handed to SdkFacade's init calls; the facade uses none of its members. */
interface SdkKit
