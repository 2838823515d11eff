/*
 * Subclass of ReflectionFactory whose private constructor blocks outside instantiation.
 */
package unnamed

public class ReflectionFactoryBridge private constructor() : kotlin.jvm.internal.ReflectionFactory()
