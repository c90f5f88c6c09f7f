package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 功能：回调映射栈
 */

public class CallbackRegistry {

    /**
     * Keyed by request ID. An entry lives until remove or clearAll.
     */
    private static HashMap<Long, BillPaymentCallback> callbacks = new HashMap<>();

    private static long lastId;

    /**
     * 创建请求ID，并设置其回调
     *
     * @param callback 回调对象
     * @return 请求ID
     */
    public static long register(BillPaymentCallback callback) {
        long requestId = nextId();
        callbacks.put(requestId, callback);
        return requestId;
    }

    /**
     * 根据请求ID，获取回调
     *
     * @param requestId 请求ID
     * @return 回调对象
     */
    public static BillPaymentCallback find(long requestId) {
        return callbacks.get(requestId);
    }

    public static void clearAll() {
        callbacks.clear();
    }

    /**
     * The ID is the current time in milliseconds, as given by Calendar,
     * raised above the previous ID when needed so that each ID is unique.
     */
    private static synchronized long nextId() {
        Calendar now = Calendar.getInstance();
        lastId = Math.max(now.getTimeInMillis(), lastId + 1);
        return lastId;
    }

    public static void remove(long requestId) {
        callbacks.remove(requestId);
    }
}
