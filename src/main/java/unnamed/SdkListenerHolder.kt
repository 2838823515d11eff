package unnamed

/**
 * Only a namespace for SdkListener; the class has no members of its own.
 */
class SdkListenerHolder {
    /** The listener handed to SdkFacade.setListener; the facade uses none of its members. */
    interface SdkListener
}
