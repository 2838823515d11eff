/*
 * Contract for a metered value: two readings, a mode, an update that takes a value, a limit and a
 * duration, and two listener setters.
 */
package unnamed;

import unnamed.TransferCallbacks.ProgressListener;

public interface Meter {
    double getPrimary();
    void setMode(int mode);
    double getSecondary();
    void setListener(ProgressListener listener);
    void update(double value, double limit, long duration);
    void setCallback(Marker marker);
}
