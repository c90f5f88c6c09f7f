/*
 * Empty subclass of the framework Fragment that adds no behaviour of its own.
 */
package com.dalvonor.smartpos.sdk.core.base.activity;

import android.app.Fragment;

public class PlatformFragment extends Fragment {
}
