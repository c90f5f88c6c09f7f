package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvonor.smartpos.sdk.config.ServerConfig;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the payment server's SHA1withRSA signature of an answer with the server's public key
 * (ServerConfig.publicKey).
 */
public class SignVerifier {

    public static boolean verify(Context context, String data, String sign) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(ServerConfig.publicKey)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(ServerConfig.publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(data.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
