/*
 * Performs RSA operations with a single public key taken from an X.509 certificate in the app
 * assets. The key is cached in a static field. encrypt, verifySign and decrypt each load the key
 * on first use, and if loading fails the field stays null, they return null or false, and the next
 * call tries loading again. Ciphertext travels as a string made by CryptoUtil.bytesToHex and read
 * back with hexToBytes, while signatures arrive Base64-encoded.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils2 {

    /**
     * The key is shared by all callers and set only by loadPublicKey.
     */
    private static PublicKey publicKey;

    /**
     * 使用公钥加密
     */
    public static String encrypt(Context context, String inStr){
        // The check and the load are not synchronized, so concurrent first calls may each load the
        // certificate.
        if(publicKey == null){
            loadPublicKey(context);
        }
        return encrypt(inStr, publicKey);
    }

    /**
     * 加密
     */
    private static String encrypt(String srcData, PublicKey publicKey){
        try {
            if (TextUtils.isEmpty(srcData) || publicKey == null) {
                return null;
            }
            // 得到Cipher对象来实现对源数据的RSA加密
            Cipher cipher = null;
            // With PKCS#1 padding, the input can be at most the key size in bytes minus 11, for
            // example 117 bytes for a 1024-bit key. Longer input makes doFinal throw, and the
            // catch turns that into null.
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the platform default charset, so the peer must decode with the same
            // one.
            byte[] cipherData = cipher.doFinal(srcData.getBytes());
            return CryptoUtil.bytesToHex(cipherData);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载公钥
     */
    private static void loadPublicKey(Context context){
        InputStream inputStream = null;
        try {
            // A null stream, meaning the asset could not be opened, leaves publicKey unchanged.
            inputStream = openCertStream(context);
            if (inputStream != null){
                CertificateFactory factory = CertificateFactory
                        .getInstance("X.509");
                Certificate certificate= factory.generateCertificate(inputStream);
                X509Certificate x509cert = null;
                x509cert = (X509Certificate) certificate;
                // The cast assumes the asset holds an X.509 certificate, and any other certificate
                // type ends in the generic catch.
                publicKey = x509cert.getPublicKey();
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 验签
     */
    public static boolean verifySign(Context context, String spStr, String signedStr){
        if(publicKey == null){
            loadPublicKey(context);
        }
        // The null check after loading keeps verify from running without a key.
        return publicKey != null && verify(spStr, signedStr, publicKey);
    }

    /**
     *  验签.
     */
    private static boolean verify(String spStr, String signedStr, PublicKey publicKey){
        try {
            if (TextUtils.isEmpty(spStr)
                    || TextUtils.isEmpty(signedStr)
                    || publicKey == null) {
                return false;
            }
            // The signature is checked with SHA1withRSA over spStr's default-charset bytes, after
            // RsaUtils.decodeBase64 decodes the signed string.
            Signature st = Signature.getInstance("SHA1WithRSA");
            st.initVerify(publicKey);
            st.update(spStr.getBytes());
            return st.verify(RsaUtils.decodeBase64(signedStr.getBytes()));
        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    private static InputStream openCertStream(Context context) {
        InputStream inputStream = null;
        //cer证书文件，添加到assets文件夹下
        String keyPath = "99bill-rsa.cer";
        try {
            // The certificate is read from the assets folder, so the file must be packaged with
            // the app under this name.
            inputStream = context.getAssets().open(keyPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }


    /**
     * 使用公钥解密
     */
    public static String decrypt(Context context,String result) {
        if(publicKey == null ){
            loadPublicKey(context);
        }
        return decrypt(result, publicKey);
    }

    /**
     * 解密
     */
    private static String decrypt(String result,PublicKey publicKey){
        try{
            if (TextUtils.isEmpty(result)|| publicKey == null) {
                return null;
            }
            // 得到Cipher对象对已用公钥加密的数据进行RSA解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", Security.getProvider("BC"));
            // The cipher is requested from the provider registered as "BC". The input is parsed
            // with CryptoUtil.hexToBytes, and the decrypted bytes are read in the default charset.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);

            byte[] debyte = cipher.doFinal(CryptoUtil.hexToBytes(result));
            return new String(debyte);

        }catch(NoSuchAlgorithmException | NoSuchPaddingException |IllegalBlockSizeException | BadPaddingException | InvalidKeyException e){
            e.printStackTrace();
            return null;
        }

    }


}
