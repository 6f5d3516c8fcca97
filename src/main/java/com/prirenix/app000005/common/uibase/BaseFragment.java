package com.prirenix.app000005.common.uibase;

import android.support.v4.app.Fragment;

/** Base of the app's fragments (support library). */
public class BaseFragment extends Fragment {
}
