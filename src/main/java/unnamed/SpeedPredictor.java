/*
 * Contract for a speed predictor. Three update overloads feed samples: a record with an integer
 * map, a duration and size pair, or a response string with a map. Getters expose the prediction,
 * its confidence, history keys and result collections.
 */
package unnamed;

import com.bytedance.vcloud.networkpredictor.ISpeedRecordOld;
import com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection;

import java.util.ArrayList;
import java.util.Map;

public interface SpeedPredictor {

    void update(ISpeedRecordOld speedRecordOld, Map<String, Integer> params);

    void update(long duration, long size);

    void update(String response, Map<String, Integer> params);

    float getPredictedSpeed();

    float getConfidence();

    ArrayList<String> getHistoryKeys(int index);

    float getSpeedAt(int index);

    SpeedPredictorResultCollection getHistoryResults();

    SpeedPredictorResultCollection getPredictionResults();
}
