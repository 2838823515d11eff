package com.talratra.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

/** The signatures and encodings of the ad SDK's requests. */
public class Convert {

    /** The SHA-256 of the text, hex-encoded. */
    public static String signRequestBody(String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null body throws here and ends in the catch, which returns an empty string.
            byte[] hash = digest.digest(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // A negative byte prints as its unsigned value, e.g. -1 prints as "ff". So the 32
                // bytes always give 64 hex chars.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The text in base64, for fields that carry a device id. */
    public static String encrypt(String text) {
        // NO_WRAP keeps line breaks out, e.g. "ab" gives "YWI=". A null text throws.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The signature of a request's params: the body signature of its fields in key order. */
    public static String sign(JSONObject params) {
        // Keys are sorted, so field order in the JSON doesn't change the signature.
        TreeMap<String, String> sorted = new TreeMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            sorted.put(key, String.valueOf(params.opt(key)));
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : sorted.entrySet()) {
            // Every pair ends in '&', the last one too, e.g. {"b":2,"a":"x"} signs "a=x&b=2&".
            // JSON null signs as "null".
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return signRequestBody(sb.toString());
    }
}
