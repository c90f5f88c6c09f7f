// Stand-in for the Newland device SDK (com.newland.mtype): names a loaded working key by its index.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
    final int index;

    public WorkingKey(int index) {
        this.index = index;
    }
}
