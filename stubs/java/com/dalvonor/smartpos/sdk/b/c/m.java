// Stand-in for the SDK's renamed HTTP library (a Volley copy): the request queue, sending each request with okhttp on a
// worker thread and delivering the answer on the main thread.
package com.dalvonor.smartpos.sdk.b.c;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.TreeMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class m {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<l<?>> pending = ConcurrentHashMap.newKeySet();

    public <T> l<T> a(final l<T> request) {
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    /** Cancels every queued request with this tag. */
    public void a(String tag) {
        for (l<?> request : pending) {
            if (tag != null && tag.equals(request.tag)) {
                request.canceled = true;
            }
        }
    }

    private <T> void perform(final l<T> request) {
        n<T> parsed;
        try {
            parsed = request.a(execute(request));
        } catch (t error) {
            parsed = n.a(error);
        }
        final n<T> result = parsed;
        main.post(new Runnable() {
            @Override
            public void run() {
                pending.remove(request);
                if (request.canceled) return;
                if (result.error == null) {
                    request.a(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private i execute(l<?> request) throws t {
        int attempts = request.policy.retries + 1;
        for (int attempt = 1; ; attempt++) {
            try {
                return send(request);
            } catch (InterruptedIOException e) {
                if (attempt >= attempts) throw new s(e);
            }
        }
    }

    private i send(l<?> request) throws t, InterruptedIOException {
        try {
            Map<String, String> headers = request.a();
            String method = METHODS[request.method < 0 ? 0 : request.method];
            byte[] body = request.d();
            Request.Builder builder = new Request.Builder().url(request.url);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            RequestBody requestBody = null;
            if (body != null || okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
                requestBody = RequestBody.create(MediaType.parse(request.b()), body == null ? new byte[0] : body);
            }
            builder.method(method, requestBody);
            OkHttpClient timed = client.newBuilder().callTimeout(request.policy.timeoutMs, TimeUnit.MILLISECONDS).build();
            try (Response response = timed.newCall(builder.build()).execute()) {
                Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : response.headers().names()) {
                    responseHeaders.put(name, response.header(name));
                }
                i answer = new i(response.code(), response.body().bytes(), responseHeaders);
                if (response.code() == 401 || response.code() == 403) throw new r(answer);
                if (response.code() < 200 || response.code() > 299) throw new q_2(answer);
                return answer;
            }
        } catch (InterruptedIOException e) {
            throw e;
        } catch (IOException e) {
            throw new j(e);
        } catch (a_2 e) {
            throw new r(e);
        }
    }
}
