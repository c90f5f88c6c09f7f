// Stand-in for the Newland device SDK (com.newland.mtype): connects to the terminal.
package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.nseries.NSConnV100ConnParams;

public interface DeviceDriver {
    Device connect(Context context, NSConnV100ConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) throws Exception;
}
