// Stand-in for the Newland device SDK (com.newland.mtype): makes loggers.
package com.newland.mtype.log;

public class DeviceLoggerFactory {
    public static DeviceLogger getLogger(Class<?> type) {
        String name = type.getSimpleName();
        return new DeviceLogger(name.length() > 23 ? name.substring(0, 23) : name);
    }
}
