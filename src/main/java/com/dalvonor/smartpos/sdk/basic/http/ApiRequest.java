/*
 * Volley request that sends a gzip-compressed JSON envelope and returns the parsed response
 * envelope. On send, getBody stamps the product code, signs the envelope when signing is on,
 * serializes it through ApiJson and gzips it. getHeaders strips any caller Content-Type and keeps
 * it for getBodyContentType. On receipt, parseNetworkResponse decodes the body, verifies the
 * response signature when signing is on, and only then parses it into a BLResponse of the response
 * class, which deliverResponse hands to the listener.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dalvonor.smartpos.sdk.basic.exception.SdkException;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.basic.util.SignDataBuilder;
import com.dalvonor.smartpos.sdk.basic.util.SignVerifier;
import com.dalvonor.smartpos.sdk.config.ProductConfig;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLNoData;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest<T extends Marker> extends Request<BLResponse<T>> {
    /**
     * Default charset for JSON request.
     */
    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Used by gzip. ISO-8859-1 maps each byte to one char and back, so the compressed bytes pass
     * through the String round trip unchanged.
     */
    private static final String CHARSET_ISO = "ISO-8859-1";

    /**
     * Content encoding for request.
     */
    private final static String GZIP_ENCODING = "gzip";


    private final Map<String, String> headers;

    private final Response.Listener<BLResponse<T>> listener;

    /**
     * getBody changes this envelope, filling channelType and sign just before serialization.
     */
    private final BLRequest request;

    /**
     * Set only by getHeaders, and null until then.
     */
    private String contentType;

    private Context context;

    /**
     * When true, the outgoing envelope is signed and the response signature must verify; false
     * skips both.
     */
    private boolean signed = true;

    /**
     * Type argument for response parsing, so BLResponse.data is read as this class.
     */
    private final Class<T> responseClass;

    public ApiRequest(Context context, int method, String url,
                      Class<T> clz, Map<String, String> headers,boolean isNeedSign,
                      BLRequest request,
                      Response.Listener<BLResponse<T>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        Log2.forTag("HTTP_REQUEST").logInfo("Http request url:%s", url);
        Logger.forTag("HTTP_REQUEST").logInfo("Http request url:%s", url);

        this.context = context;
        responseClass = clz;
        this.headers = headers;
        this.signed = isNeedSign;
        this.request = request;
        this.listener = listener;

    }


    public ApiRequest(Context context, int method, String url,
                      Class<T> clz, Map<String, String> headers,
                      BLRequest request,
                      Response.Listener<BLResponse<T>> listener, Response.ErrorListener errorListener) {
        // This overload turns signing on.
        this(context,method,url,clz,headers, true,request,listener,errorListener);
    }

    /**
     * Signs the parameter string built from the request.
     */
    private String sign(BLRequest data) {
        return RsaUtils.sign(SignDataBuilder.ofRequest(data));
    }

    private byte[] buildBody(BLRequest request, String encoding) {
        try {
            Class clz;
            // With no payload, BLNoData is used as the type argument.
            if (request.data != null) {
                clz = request.data.getClass();
            } else
                clz = BLNoData.class;
            String requestStr = ApiJson.toRequestJson(request, clz);

            Log2.forTag("HTTP_REQUEST").logObject("Http request parameters");
            Logger.forTag("HTTP_REQUEST").logObject("Http request parameters");

            Log2.forTag("HTTP_REQUEST").logWarn(requestStr);
            Logger.forTag("HTTP_REQUEST").logWarn(requestStr);

            // The body is gzipped; the encoding argument is used only in the error message below.
            return gzip(requestStr);

        } catch (UnsupportedEncodingException uee) {

            Log2.forTag("HTTP_REQUEST").logDebug("Http request parameters error, Detail: %s", uee.getMessage());
            Logger.forTag("HTTP_REQUEST").logDebug("Http request parameters error, Detail: %s", uee.getMessage());

            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        } catch (Exception e) {

            Log2.forTag("HTTP_REQUEST").logDebug("Http request parameters error, Detail: %s", e.getMessage());
            Logger.forTag("HTTP_REQUEST").logDebug("Http request parameters error, Detail: %s", e.getMessage());

            e.printStackTrace();
        }
        // Reached after any failure other than an encoding error, so getBody returns null.
        return null;
    }


    /**
     * Verify sign parameters for response.
     */
    private boolean verifySign(Context context, String data) {
        try {
            JSONObject dataObject = new JSONObject(data);
            //Maybe there is no sign parameter beside response root data.
            String sign = "";
            if (dataObject.has("sign")) {
                sign = dataObject.getString("sign");
            }

            // SignDataBuilder.ofResponse builds the string to check from the parsed JSON. When the
            // response has no sign field, the verifier receives an empty signature.
            String parameters = SignDataBuilder.ofResponse(dataObject);
            Log2.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, data: %s", parameters);
            Logger.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, data: %s", parameters);
            Log2.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, sign: %s", sign);
            Logger.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, sign: %s", sign);

            boolean result = SignVerifier.verify(context, parameters, sign);

            Log2.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, result: %b", result);
            Logger.forTag("HTTP_RESPONSE").logInfo("Http response data verify sign, result: %b", result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON that cannot be parsed counts as a failed check, so parseNetworkResponse returns
            // an SdkException.
            return false;
        }

    }

    /**
     * Decompresses the data and reads it line by line as UTF-8, joining the lines with no
     * separator. It then re-encodes the text with the platform default charset, which
     * parseNetworkResponse uses again to turn the bytes back into a String.
     */
    private static byte[] gunzip(byte[] content) throws Exception {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(content));
        BufferedReader bf = new BufferedReader(new InputStreamReader(gis, CHARSET_UTF8));
        try {
            String line;
            String outStr = "";
            while ((line = bf.readLine()) != null) {
                outStr += line;
            }
            return outStr.getBytes();
        } finally {
            bf.close();
        }
    }

    private boolean isGzipped(NetworkResponse response) {

        String respContentType = response.headers.get("Content-Type");
        String respContentEncoding = response.headers.get("Content-Encoding");

        boolean typeGzip = false;
        boolean contentGzip = false;

        if (respContentType != null) {
            //Content-Type  application/json;charset=UTF-8
            if (respContentType.contains(GZIP_ENCODING) || respContentType.contains(GZIP_ENCODING.toUpperCase())) {
                typeGzip = true;
            }
        }

        if (respContentEncoding != null) {
            //Content-Encoding gzip
            if (respContentEncoding.contains(GZIP_ENCODING) || respContentEncoding.contains(GZIP_ENCODING.toUpperCase())) {
                contentGzip = true;
            }
        }

        // A header counts if it contains gzip or GZIP; a mixed-case value such as Gzip matches
        // neither check.
        return contentGzip || typeGzip;
    }

    private static byte[] gzip(String source) throws Exception {
        // Null or empty input gives an empty body, not a gzip stream around an empty payload.
        if (source == null || source.length() == 0) {
            return "".getBytes();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(source.getBytes(CHARSET_UTF8));
        // close writes the gzip trailer, so it must run before bos is read.
        gos.close();

        return bos.toString(CHARSET_ISO).getBytes(CHARSET_ISO);
    }

    /**
     * Order is decode, verify, parse. A failed check returns an SdkException before parsing, and
     * any exception goes to new ParseError(e).
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        try {
            String responseStr;

            if (isGzipped(response)) {
                // Compressed bodies go through gunzip; otherwise HttpHeaderParser takes the
                // charset from the response headers.
                responseStr = new String(gunzip(response.data));
            } else {
                responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }
            Log2.forTag("HTTP_RESPONSE").logObject("Http response data");
            Logger.forTag("HTTP_RESPONSE").logObject("Http response data");

            Log2.forTag("HTTP_RESPONSE").logWarn(responseStr);
            Logger.forTag("HTTP_RESPONSE").logWarn(responseStr);

            //verify sign
            if(signed && !verifySign(context, responseStr)){
                // Rejected before parsing, so the success listener is not called and the error
                // listener receives the SdkException.
                return Response.error(new SdkException());
            }

            //提取data
            return Response.success(ApiJson.parseResponse(responseStr, responseClass), HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {

            Log2.forTag("HTTP_RESPONSE").logDebug("Http response error, Detail: %s", e.getMessage());
            Logger.forTag("HTTP_RESPONSE").logDebug("Http response error, Detail: %s", e.getMessage());

            e.printStackTrace();
            return Response.error(new ParseError(e));

        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers != null) {
            //set content-type for request
            Map<String, String> requestHeaders = new HashMap<String, String>(headers);
            // Content-Type is removed from the headers that are sent and kept for
            // getBodyContentType. Working on a copy leaves the caller's map unchanged. With no
            // caller headers, contentType stays null and the default body type applies.
            contentType = requestHeaders.remove("Content-Type");
            return requestHeaders;
        }
        return super.getHeaders();
    }

    @Override
    protected void deliverResponse(BLResponse<T> response) {
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        // A blank or unset value falls back to the Volley default.
        if (contentType != null && !"".equals(contentType.trim())) {
            return contentType;
        }
        return super.getBodyContentType();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        // Set before signing, so the envelope passed to sign already carries the product code.
        request.channelType = ProductConfig.productCode;
        if (signed) {
            // Each getBody call signs again, overwriting any earlier sign value.
            request.sign = sign(request);
        }
        return buildBody(request, getParamsEncoding());
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }
}
