/*
 * Polls the server for a scan payment's status until it settles or a local deadline runs out.
 * startCountdown sets the deadline and keeps remainingSeconds current. sendQuery posts a
 * SCAN_QUERY request built from the subclass's message, and on each failure decides whether to
 * retry at once, retry after PaymentConfig.scanPollingInterval, time out or fail. stopQuery ends
 * the timer and pending retries, and each terminal path in sendQuery and the timer calls it before
 * the matching abstract hook.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.controller;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.dalvonor.smartpos.sdk.basic.http2.BaseRequest;
import com.dalvonor.smartpos.sdk.basic.http2.CommonRequest;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.base.model.http.BizType;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PrintablePayment;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.request.ReqScanQueryMsg;
import com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response.ResScanQueryMsg;

import java.lang.ref.WeakReference;

abstract class ScanQueryController extends PrintablePayment {
    /**
     * Message code for a delayed retry, removed again in stopQuery.
     */
    private static final int MSG_QUERY = 100;

    private static final String QUERY_TAG = "req_query";

    protected Activity activity;
    private CountDownTimer timer;

    /**
     * Whole seconds left, updated on each tick and set to 0 when the timer finishes; it starts at
     * 0, so without startCountdown the first retriable failure goes straight to timeout.
     */
    private long remainingSeconds;
    private BaseRequest task;
    /**
     * Handler() binds to the Looper of the thread that creates this controller, so construction
     * must happen on a thread with a Looper, such as the main thread.
     */
    private QueryHandler handler = new QueryHandler(this);

    /*
     * @desc 构建扫码支付查询请求参数
     */
    private BLRequest<ReqScanQueryMsg> buildQueryRequest() {
        BLRequest request = new BLRequest();
        request.version = BizType.SCAN_QUERY.getTypeVersion();
        request.bizType = BizType.SCAN_QUERY.getValue();
        request.token = PaymentConfig.merchantId;
        request.data = buildQueryMsg();

        return request;

    }

    void startCountdown(int waitTimeoutInMillisecond) {
        //init time count down
        timer = new CountDownTimer(waitTimeoutInMillisecond, 1 * 1000) {
            @Override
            public void onFinish() {
                remainingSeconds = 0;
                stopQuery();
                onQueryTimeout();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = millisUntilFinished / 1000;
                Log2.forTag("CLIENT_BIZ").logInfo("Query count down: %s ", remainingSeconds);

            }
        }.start();
    }


    protected abstract void onQuerySuccess(BLResponse response);

    protected abstract void onQueryFailed(BLResponse response);

    protected abstract void onQueryTimeout();

    protected abstract ReqScanQueryMsg buildQueryMsg();

    void sendQuery() {
        BLRequest<ReqScanQueryMsg> request = buildQueryRequest();
        task = new CommonRequest<>(activity, request, ResScanQueryMsg.class,
                new BaseRequest.ResponseCallback() {

                    @Override
                    public void onSuccess(BLResponse response) {
                        // 轮询结束
                        stopQuery();
                        onQuerySuccess(response);
                    }

                    @Override
                    public void onFailure(String errorCode, BLResponse response) {
                        Log2.forTag("CLIENT_BIZ").logObject("CsbConsumeController queryTrans onTaskError");
                        Logger.forTag("CLIENT_BIZ").logObject("CsbConsumeController queryTrans onTaskError");
                        // Timeouts retry immediately and need-query results retry after the
                        // polling interval, but only while remainingSeconds is above 0; any other
                        // code is final.
                        boolean isTimeout = BLResponseCode.isClientTimeout(response.responseCode) || BLResponseCode.isServerTimeout(response.responseCode);
                        if ((BLResponseCode.isNeedQuery(response.responseCode) || isTimeout)) {
                            // 本地时间用完
                            if (remainingSeconds <= 0) {
                                stopQuery();
                                onQueryTimeout();
                            } else {
                                //如果是超时结果,立即发下一次查询请求
                                if (isTimeout) {
                                    sendQuery();
                                }
                                //如果是非终态结果,延时后发下一次查询
                                else {
                                    handler.sendEmptyMessageDelayed(MSG_QUERY, PaymentConfig.scanPollingInterval);
                                }
                            }

                        } else {
                            stopQuery();
                            onQueryFailed(response);
                        }
                    }
                });
        // The tag identifies this request, and the per-request timeout comes from
        // PaymentConfig.pollingTimeout.
        task.setTag(QUERY_TAG);
        task.setTimeout(PaymentConfig.pollingTimeout);
        task.execute();
    }

    void stopQuery() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.setCacheKey(QUERY_TAG);
        }
        if (handler != null) {
            // Drops a retry still waiting on the handler so no query starts after polling ends.
            handler.removeMessages(MSG_QUERY);
        }
    }

    private static class QueryHandler extends Handler {
        /**
         * The weak reference lets a queued retry be skipped once the controller is gone, instead
         * of the queue holding it in memory.
         */
        WeakReference<ScanQueryController> ref;

        QueryHandler(ScanQueryController controller) {
            ref = new WeakReference<ScanQueryController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanQueryController controller = ref.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case MSG_QUERY:
                    controller.sendQuery();
                    break;
            }

        }
    }
}
