// Stand-in type of DoKit (a debug tool; the served dokitx aar is heavy): a tool page fragment.
package com.didichuxing.doraemonkit.kit.core;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
