/*
 * Builds a request signature from a sorted parameter map. The entries are joined as key=value with
 * & in key order, a fixed key is appended, and the MD5 hex digest is upper-cased. Entries named
 * sign and entries with null or empty values are skipped, so a map that already holds sign gets
 * the same result.
 */
package com.example.light_year.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * 接口签名：按 key 排序拼接非空参数（不含 sign），末尾加 &key=SIGN_KEY，MD5 后转大写
 */
public class SignUtils {
    public static final String SIGN_KEY = "lightYearPicPlatform2020";

    public static String getRequestSign(SortedMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Order comes from the map's comparator; a TreeMap with natural ordering compares keys
        // case-sensitively, so uppercase keys sort before lowercase ones.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || value.isEmpty()) {
                continue;
            }
            // The & goes only between pairs. If every entry is skipped, the string is just &key=
            // followed by the key.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        sb.append("&key=").append(SIGN_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always prints two digits;
                // for example, -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch does not occur in practice.
            throw new RuntimeException(e);
        }
    }
}
