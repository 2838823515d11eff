package unnamed

public class ReflectionFactoryBridge private constructor() : ReflectionFactoryBridgeBase()
