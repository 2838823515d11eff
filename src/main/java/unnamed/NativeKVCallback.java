/*
 * Callbacks that pick a recovery strategy after CRC or file-length failures for an ID, plus opt-in
 * log redirection.
 */
package unnamed;

import com.nativekv.NativeKVLogLevel;
import com.nativekv.NativeKVRecoverStrategic;

public interface NativeKVCallback {
  NativeKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

  NativeKVRecoverStrategic onMMKVFileLengthError(String mmapID);

  boolean wantLogRedirecting();

  void log(
          NativeKVLogLevel level, String file, int line, String function, String message);
}
