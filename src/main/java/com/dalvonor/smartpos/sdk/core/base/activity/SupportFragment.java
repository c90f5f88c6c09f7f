/*
 * Empty subclass of the support-library Fragment that adds no behaviour of its own.
 */
package com.dalvonor.smartpos.sdk.core.base.activity;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
