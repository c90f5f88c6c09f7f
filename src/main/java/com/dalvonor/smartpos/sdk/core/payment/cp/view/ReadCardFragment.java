/*
 * Provides the read-card screen that CPVoidActivity places in its container at start. It only
 * inflates a layout and holds no state or logic of its own.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.core.base.activity.SupportFragment;

/**
 * 前台消费读卡页
 */
public class ReadCardFragment extends SupportFragment {
    static ReadCardFragment newInstance() {
        return new ReadCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill99_fragment_read_card, container, false);
    }
}
