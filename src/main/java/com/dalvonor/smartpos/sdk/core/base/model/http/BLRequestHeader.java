/*
 * Builds the JSON strings that describe the device in request headers: location, phone model and
 * OS, sign rule, SDK version and POS terminal data. getLocationService reads the last known fix
 * from Android's LocationManager and registers two shared listeners, which keep overwriting the
 * static latitude and longitude as updates arrive. buildLocationInfo only reads those statics, so
 * it returns empty coordinates until getLocationService or a listener has stored a fix. The nested
 * classes describe the shapes of the location, phone and POS data.
 */
package com.dalvonor.smartpos.sdk.core.base.model.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.lib.json.JsonSerializer;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.util.SdkVersion;
import com.dalvonor.smartpos.sdk.core.base.SdkConstants;
import com.dalvonor.smartpos.sdk.core.base.model.Marker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求header
 *
 */
public class BLRequestHeader implements Marker {

    /**
     * Latest coordinates as text, shared by every caller and written by both listeners and by
     * getLocationService; both start empty.
     */
    static String locationLat = "";
    static String locationLng = "";

    /**
     * One listener per provider, held statically so that each registration reuses the same object.
     */
    private static final MyLocationListener sNetworkListener = new MyLocationListener();
    private static final MyLocationListener sGpsListener = new MyLocationListener();

    static class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // A null location is ignored, so the coordinates stored earlier are kept.
            if (location != null) {
                locationLat = String.valueOf(location.getLatitude());
                locationLng = String.valueOf(location.getLongitude());
                Log2.forTag("CLIENT_BIZ").logInfo("locationLat: %s locationLng:%s", locationLat, locationLng);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log2.forTag("CLIENT_BIZ").logInfo("onProviderDisabled provider: %s", provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log2.forTag("CLIENT_BIZ").logInfo("onProviderEnabled provider: %s", provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log2.forTag("CLIENT_BIZ").logInfo("onStatusChanged status: %s", status);
        }
    }

    /**
     * 请求GPS
     *
     * @return 位置信息
     */
    public static String getLocationService(Context context) {
        // Returns a JSON object string with locationLng and locationLat. The network provider is
        // tried first, and GPS only when GPS is enabled and the network step gave no fix. When the
        // network provider is on but neither location permission is granted, the result is an
        // empty string rather than JSON. Any exception is logged and the object built so far is
        // returned, which may be "{}".
        JSONObject obj = new JSONObject();
        try {
            //获取地理位置管理器
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Read once up front and used only as the condition for the GPS fallback.
            boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Location l = null;
            //如果是网络定位
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                // Asks for updates at most every 60000 ms or 100 m moved. The same listener is
                // reused on each call, so its registration is replaced rather than added.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, sNetworkListener);
                // This returns null when the provider has no cached fix; the stored coordinates
                // then stay as they were and the GPS step may run.
                l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (l != null) {
                    locationLat = String.valueOf(l.getLatitude());
                    locationLng = String.valueOf(l.getLongitude());
                }
            }
            //网络定位无结果且GPS已打开时，使用GPS定位
            if (isGPSProvider && l == null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, sGpsListener);
                l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l != null) {
                    locationLat = String.valueOf(l.getLatitude());
                    locationLng = String.valueOf(l.getLongitude());
                }
            }
            // Written even when neither provider gave a fix in this call, taking whatever the
            // shared statics hold.
            obj.put("locationLng", locationLng);
            obj.put("locationLat", locationLat);
        } catch (Exception e) {
            Log2.forTag("BLRequestHeader").logDebug(e.getMessage());
        }
        return obj.toString();
    }

    /**
     * 请求手机信息
     *
     * @return 手机信息
     */
    public static String buildPhoneInfo(Context context) {
        // Returns JSON with phoneType from Build.MODEL, phoneOs from the release version and
        // phoneImei from getDeviceId. A JSONException is printed and the partly filled object is
        // returned.
        JSONObject obj = new JSONObject();
        try {
            // The system service is looked up through the application context.
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            //型号
            String phoneModel = Build.MODEL;
            //Android  系统版本号
            String phoneOS = Build.VERSION.RELEASE;
            obj.put("phoneType", phoneModel);
            obj.put("phoneOs", phoneOS);
            // With org.json, putting a null value removes the key, so phoneImei is left out when
            // getDeviceId returns null.
            obj.put("phoneImei", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 签名规则
     *
     * @return 签名规则
     */
    public static String buildSignRuleInfo() {
        // Returns the same fixed rule whatever the request holds.
        return "ALL";
    }

    /**
     * 请求版本信息
     *
     * @return 版本信息
     */
    public static String buildVersionInfo() {
        return SdkVersion.getVersion();
    }

    /**
     * 请求位置信息
     *
     * @return 位置信息
     */
    public static String buildLocationInfo() {
        // Reads only the cached statics and never calls LocationManager, so it needs no
        // permission; the keys match those of getLocationService.
        JSONObject obj = new JSONObject();
        try {
            obj.put("locationLng", locationLng);
            obj.put("locationLat", locationLat);
        } catch (JSONException e) {
            Log2.forTag("BLRequestHeader").logDebug(e.getMessage());
        }
        return obj.toString();
    }

    /**
     * Its fields match the two keys written by buildLocationInfo and getLocationService.
     */
    public static class LocationInfo implements Marker {

        public String locationLng;

        public String locationLat;
    }

    /**
     * 设置pos终端的相关信息
     *
     * @return 终端信息JSON，无终端序列号时为空串
     */
    public static String buildPosInfo() {
        // When SdkConstants.thirdValue is null or empty, the result is an empty string rather than
        // JSON. Otherwise firstValue, secondValue and thirdValue fill posType, posOs and posSn.
        String postInfo = "";
        if (!TextUtils.isEmpty(SdkConstants.thirdValue)) {
            PosInfo posInfo = new PosInfo();
            posInfo.posType = SdkConstants.firstValue;
            posInfo.posOs = SdkConstants.secondValue;
            posInfo.posSn = SdkConstants.thirdValue;
            postInfo = (new JsonSerializer()).toJson(posInfo);
        }
        return postInfo;
    }

    /**
     * Its fields mirror the keys that buildPhoneInfo writes.
     */
    public static class PhoneInfo implements Marker {

        public String phoneType;

        public String phoneOs;

        public String phoneImei;
    }

    /**
     * Filled and serialized by buildPosInfo.
     */
    public static class PosInfo implements Marker {

        public String posType;

        public String posOs;

        public String posSn;
    }

}
