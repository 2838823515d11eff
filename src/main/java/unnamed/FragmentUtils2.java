/*
 * Reports whether a Fragment should not be used: true when it has no activity, its activity is
 * destroyed, it is detached, or it is not added.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentUtils2 {


    /**
     * 判断Fragment是否不可用
     */
    public static boolean isFragmentUnusable(Fragment fragment) {
        // Checked first so the next getActivity() call is never made on null.
        if (fragment.getActivity() == null) {
            return true;
        }
        if (fragment.getActivity().isDestroyed()) {
            return true;
        }
        if (fragment.isDetached()) {
            return true;
        }
        if (!fragment.isAdded()) {
            return true;
        }

        return false;
    }
    
}
