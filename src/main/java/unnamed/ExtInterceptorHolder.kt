package unnamed

/**
 * Only a namespace for the proxy interface; it holds no state.
 */
class ExtInterceptorHolder {
    /** The extra interceptor handed to SdkFacade.addExtInterceptor; the facade uses none of its members. */
    interface ExtInterceptorProxy
}
