package unnamed;

public interface ComposedCallbacks extends RefreshFooter {}
