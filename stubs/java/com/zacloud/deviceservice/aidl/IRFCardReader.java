/* Stand-in for the Verifone X990 device service SDK (com.zacloud.deviceservice.aidl, not served): the contactless reader (the app only holds it). */
package com.zacloud.deviceservice.aidl;

import android.os.Binder;

public interface IRFCardReader {
    abstract class Stub extends Binder implements IRFCardReader {
    }
}
