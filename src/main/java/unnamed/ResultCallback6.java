/*
 * Single-method callback that receives a result as an integer and string pair.
 */
package unnamed;

import android.util.Pair;

public interface ResultCallback6 {
    void onResult(Pair<Integer, String> response);
}
