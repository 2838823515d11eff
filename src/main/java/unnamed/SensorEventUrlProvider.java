/*
 * Supplies the stats tag built by getHostXmsensors from the fixed sensor event path; the rest
 * comes from AbstractStatsHost.
 */
package unnamed;

import android.content.Context;

public final class SensorEventUrlProvider extends AbstractStatsHost {

    private static final String SENSOR_EVENT_PATH = "/api/sensor/event";

    public SensorEventUrlProvider(final Context appContext) {
        super(appContext);
    }

    @Override
    public String getStatsTag() {
        return getHostXmsensors(SENSOR_EVENT_PATH);
    }
}
