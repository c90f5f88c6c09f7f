// Stand-in for the Newland device SDK (com.newland.mtype): receives a module's asynchronous events.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T> {
    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
