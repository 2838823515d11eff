package com.syvetor.basis.base.fragment;

import androidx.fragment.app.Fragment;

/** The root of the app's own fragments. */
public abstract class BaseFragment extends Fragment {
}
