/*
 * Produces a device identifier, cached in a static field for the life of the process. The first
 * call reads the platform android_id. Only when that value is "0" is a replacement generated and
 * stored under the "DeviceID" secure setting. The replacement is the uppercase SHA-1 hex of
 * android_id, the telephony device ID or a random long.
 */
package com.obvavo.support;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceIdHelper {
    private static String cachedId = null;
    /**
     * Must be set before getDeviceId2 is called, because both getDeviceId2 and generateDeviceId
     * read settings through it.
     */
    static Context appContext;

    public static String getDeviceId2() {
        if (cachedId == null) {
            try {
                cachedId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
            } catch (Exception e) {
                String ex = e.getMessage();
            }
        }
        if (cachedId.equals("0")) {
            cachedId = generateDeviceId();
            if (cachedId != null) {
                Settings.Secure.putString(appContext.getContentResolver(), "DeviceID", cachedId);
            }
        }

        return cachedId;
    }

    public  static String sha1Hex(String input) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] sha1hash = null;
        try {
            sha1hash = messageDigest.digest(input.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        // Each byte becomes two uppercase hex digits, e.g. 0x0a gives "0A", so a 20-byte SHA-1
        // digest yields 40 characters.
        for (byte b : sha1hash) builder.append(String.format("%02X", b));
        return builder.toString();
    }

    private static String generateDeviceId() {
        String devId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");

        if ("9774d56d682e549c".equals(devId) || devId == null) {
            devId = ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId();
            if (devId == null) {
                devId = String.valueOf(new Random().nextLong());
            }
        }

        return sha1Hex(devId);
    }
}
