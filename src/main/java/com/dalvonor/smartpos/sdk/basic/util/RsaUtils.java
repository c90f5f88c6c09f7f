/*
 * RSA helpers for a locally generated key pair and for a server public key taken from
 * ServerConfig. generateKeyPair fills the static keyStore map with Base64 strings of a new
 * 2048-bit pair. encrypt, verify, sign, encryptPrivate, decrypt and the public-key export methods
 * all read from that map, so they return empty results until it has run. Export splits the local
 * public key into 240-character chunks, encrypts each with the server key and joins them with
 * semicolons. Failures are printed and usually surface as null or an empty string rather than an
 * exception.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dalvonor.smartpos.sdk.config.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    private static final String CHARSET = "UTF-8";
    private static final int KEY_SIZE = 2048;
    private static final String ALGORITHM = "RSA";
    private static final String PUBLIC_KEY_NAME = "publicKey";
    private static final String PRIVATE_KEY_NAME = "privateKey";
    static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String BOUNCY_CASTLE_PROVIDER_NAME = "BC";

    /**
     * Shared by all methods: holds the Base64 public and private keys under PUBLIC_KEY_NAME and
     * PRIVATE_KEY_NAME, and generateKeyPair replaces both.
     */
    private static HashMap<String, String> keyStore = new HashMap<String, String>();

    /**
     * generate the key pair again and retrieve them with the specific key
     * name
     *
     * @return the map that stores both public key and private key
     */
    public static Map<String, String> generateKeyPair() {
        SecureRandom secureRandom = new SecureRandom();
        // Clearing first means a failed generation leaves the map empty rather than holding an
        // older pair.
        keyStore.clear();
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
            keyPairGen.initialize(KEY_SIZE, secureRandom);
            KeyPair keyPair = keyPairGen.generateKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            byte[] publicKeyBytes = publicKey.getEncoded();
            byte[] privateKeyBytes = privateKey.getEncoded();
            // X.509 and PKCS#8 encodings, Base64-encoded with Base64.DEFAULT, which inserts line
            // breaks. The parse methods decode with the same flag.
            String publicKeyString = new String(encodeBase64(publicKeyBytes), CHARSET);
            String privateKeyString = new String(encodeBase64(privateKeyBytes), CHARSET);
            keyStore.put(PUBLIC_KEY_NAME, publicKeyString);
            keyStore.put(PRIVATE_KEY_NAME, privateKeyString);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns the live static map, not a copy, so a caller's changes affect every later call.
        return keyStore;
    }

    static byte[] decodeBase64(byte[] base64Str) {
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    private static byte[] encodeBase64(byte[] bytes) {
        return Base64.encode(bytes, Base64.DEFAULT);
    }

    private static String getPublicKey() {
        if (keyStore != null && keyStore.keySet().contains(PUBLIC_KEY_NAME))
            return keyStore.get(PUBLIC_KEY_NAME);
        return "";
    }

    private static String getPrivateKey() {
        // An empty string means no key; callers test it with TextUtils.isEmpty before parsing.
        return keyStore.keySet().contains(PRIVATE_KEY_NAME) ? keyStore.get(PRIVATE_KEY_NAME) : "";
    }

    private static String encryptWithKey(String src, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes() uses the platform default charset, UTF-8 on Android, not the CHARSET
            // constant.
            byte[] dataToEncrypt = src.getBytes();
            byte[] encryptedData = cipher.doFinal(dataToEncrypt);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encryptWithKeyString(String src, String publicKeyStr) {
        try {
            PublicKey publicKey = parsePublicKey(publicKeyStr);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] dataToEncrypt = src.getBytes();
            byte[] encryptedData = cipher.doFinal(dataToEncrypt);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts the string with the server public key and returns the raw bytes.
     */
    public static byte[] encryptToBytes(String src) {
        // Empty or null input gives an empty array; an encryption failure gives null.
        return TextUtils.isEmpty(src) ? new byte[0] : encryptBytesWithKey(src, ServerConfig.publicKey);
    }

    private static byte[] encryptBytesWithKey(String src, String publicKeyStr) {
        try {
            PublicKey publicKey = parsePublicKey(publicKeyStr);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] dataToEncrypt = src.getBytes();
            byte[] encryptedData = cipher.doFinal(dataToEncrypt);
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * use the server public key to encrypt one chunk of the source.
     */
    private static String encryptChunk(String src) {
        // Null or empty chunks pass through unchanged; otherwise the result is Base64 text, or
        // null on failure.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        return encryptWithKeyString(src, ServerConfig.publicKey);
    }

    /**
     * only divide the key by 240 length
     */
    public static String encryptPublicKeyChunks() {
        String publicKey = getPublicKey();
        // PKCS#1 v1.5 padding caps plaintext at the key length in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit server key. Since Base64 text is one byte per character, a 240-character
        // chunk stays under that cap.
        int block_size = 240;
        // Ceiling division: a 500-character key gives 2 + 1 = 3 chunks covering 0-240, 240-480 and
        // 480-500. An empty key gives 0 chunks and an empty result.
        int chunk_count = (publicKey.length() / block_size) + (publicKey.length() % block_size > 0 ? 1
                : 0);
        StringBuilder encryptedChunks = new StringBuilder();
        for (int i = 0; i < chunk_count; i++) {
            String chunk = publicKey.substring(i * block_size,
                    Math.min((i + 1) * block_size, publicKey.length()));
            String encryptedChunk = encryptChunk(chunk);
            // One failed chunk discards the whole result.
            if (encryptedChunk == null) {
                return "";
            }
            if (i != 0) {
                encryptedChunks.append(";");
            }
            encryptedChunks.append(encryptedChunk);
        }
        return encryptedChunks.toString();
    }

    /**
     * encrypts the public key in at most two chunks of 240 characters
     */
    public static String encryptPublicKey() {
        String publicKey = getPublicKey();
        if (!TextUtils.isEmpty(publicKey)) {
            // A 400-character key splits into 240 + 160 characters and returns two ciphertexts
            // joined by ';'. Keys under 240 are encrypted whole. Exactly 240, or more than 480,
            // characters fall through to the empty string.
            if (publicKey.length() > 240 && publicKey.length() <= 480) {
                String chunk_1 = publicKey.substring(0, 240);
                String chunk_2 = publicKey.substring(240, publicKey.length());
                String encrypted_1 = encryptChunk(chunk_1), encrypted_2 = encryptChunk(chunk_2);
                return encrypted_1 == null || encrypted_2 == null ? "" : encrypted_1 + ";" + encrypted_2;
            } else if (publicKey.length() < 240) {
                return encryptChunk(publicKey);
            }
        }
        return "";
    }

    public static String sign(String src) {
        String result = "";
        String privateKey = getPrivateKey();
        // Returns "" when the source or private key is empty, and null when signing throws.
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(privateKey)) {
            result = signWithKey(src, privateKey);
        }
        return result;
    }

    private static String signWithKey(String src, String privateKey) {
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // SHA1withRSA over the default-charset bytes, Base64-encoded; verify checks it with
            // the same algorithm and the local public key.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(src.getBytes());
            byte[] signed = signature.sign();
            return new String(encodeBase64(signed));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //use private key to encrypt the data
    public static String encryptPrivate(String src) {
        String result = "";
        String privateKey = getPrivateKey();
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(privateKey)) {
            result = encryptPrivateWithKey(src, privateKey);
        }
        return result;
    }

    private static String encryptPrivateWithKey(String src, String privateKey) {
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // Encrypts with the private key under PKCS#1 padding, so the matching public key
            // undoes it. The result is "" for empty input or key and null on failure.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            return Base64.encodeToString(cipher.doFinal(src.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * use the generated public key to encrypt the data
     *
     * @return Base64 encoded cipher text
     */
    public static String encrypt(String src) {
        String result = "";
        String publicKey = getPublicKey();
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(publicKey)) {
            // A key that fails to parse leaves the result empty; a cipher failure inside
            // encryptWithKey gives null instead.
            PublicKey pubKey = parsePublicKey(publicKey);

            if (pubKey != null) {
                result = encryptWithKey(src, pubKey);
            }
        }
        return result;
    }

    public static boolean verify(String src, String sign) {
        boolean ret = false;
        try {
            String publicKey = getPublicKey();
            if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(sign)
                    && !TextUtils.isEmpty(publicKey)) {
                PublicKey pubKey = parsePublicKey(publicKey);
                if (pubKey != null) {
                    Signature signature = Signature.getInstance("SHA1WithRSA");
                    signature.initVerify(pubKey);
                    signature.update(src.getBytes());
                    // The signature arrives as Base64 text and is decoded before checking. Any
                    // exception, including malformed Base64, leaves the result false.
                    byte[] signBytes = decodeBase64(sign.getBytes());
                    ret = signature.verify(signBytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String decrypt(String src) {
        String result = "";
        if (!TextUtils.isEmpty(src)) {
            String privateKey = getPrivateKey();
            if (!TextUtils.isEmpty(privateKey)) {
                result = decryptWithKey(src, privateKey);
            }
        }
        return result;
    }

    private static String decryptWithKey(String src, String privateKey) {
        try {
            PrivateKey priKey = parsePrivateKey(privateKey);
            // Requests the cipher from the provider registered as "BC", so decryption depends on
            // that provider being present.
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION, Security.getProvider(BOUNCY_CASTLE_PROVIDER_NAME));
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            // Expects Base64 ciphertext made with the local public key, as from encrypt. Returns
            // the plaintext decoded with the default charset, or null for padding or key errors.
            byte[] decryptedBytes = cipher.doFinal(decodeBase64(src.getBytes()));
            return new String(decryptedBytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static PublicKey parsePublicKey(String publicKey) {
        if (!TextUtils.isEmpty(publicKey)) {
            try {
                // Expects Base64 of an X.509 SubjectPublicKeyInfo, the form generateKeyPair
                // stores. Returns null for empty input or a rejected key.
                X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(decodeBase64(publicKey.getBytes()));
                PublicKey pubKey = KeyFactory.getInstance(ALGORITHM).generatePublic(pubKeySpec);
                return pubKey;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static PrivateKey parsePrivateKey(String privateKey) {
        try {
            // Expects Base64 of a PKCS#8 key, the form generateKeyPair stores. Returns null when
            // the key spec is rejected.
            PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(decodeBase64(privateKey.getBytes()));
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(priKeySpec);
            return priKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            return null;
        }
    }

}
