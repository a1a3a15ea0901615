/*
 * Reads device details for the SDK: the model, an "i"-prefixed IMEI, the Wi-Fi MAC address and a
 * simplified network type name. buildUuid joins getImei and getMacAddress, hashes the text with
 * MD5 and returns 32 upper-case hex characters. saveUuid and loadUuid keep such a value under the
 * key "uuid" in the private "apprtdata" preferences, so a value built once can be read back later.
 * All methods are static and take a Context where they need system services.
 */
package com.belratix.newssdk.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;


public class DeviceInfo {
    private static String[][] placeholderTable = {{"0", "0"}, {"0", "0"}};
    private static int networkCode = -1;
    /**
     * Built once when the class is initialised, from the external storage root plus a trailing
     * slash, so file names can be appended directly.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory() + "/";// 扩展存储卡的目录

    /**
     * 获取当前设备的型号。
     *
     * @return String 当前设备型号。
     */
    public static String getModel() {
        return android.os.Build.MODEL.trim();
    }


    /**
     * 获取手机IMEI串号。
     */
    public static String getImei(Context context) {
        // A null context yields an empty string without the "i" prefix; every other path returns
        // "i" plus the device id or the fallback.
        if (context == null) {
            return "";
        }
        // Stays as the fallback when READ_PHONE_STATE is not granted, so that case returns
        // "iunknown".
        String deviceId = "unknown";

        //如果权限未授予
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can ask the user; with another context the imei stays unknown.
            if (context instanceof Activity) {
                // The request is asynchronous: the user's answer arrives later through the
                // Activity's permission callback, so this call still returns "iunknown" and only a
                // later call can read the real IMEI.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        } else {
            //如果已授权，获取相应信息
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //IMEI
            deviceId = telephonyManager.getDeviceId();
        }
        TLog.log("when proc imei is ===="+deviceId);
        return "i" + deviceId;
    }

    /**
     * 将uuid保存到本地
     */

    public static void saveUuid(Context context, String uuid) {
        try {
            // loadUuid reads the same file name and key, and MODE_PRIVATE keeps the file to this
            // app.
            SharedPreferences sp = context.getSharedPreferences("apprtdata",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously, so a loadUuid right after sees the value; any failure,
            // including a null context, is only logged.
            editor.commit();
        } catch (Throwable t) {
            TLog.log(" 将uuid保存在手机上出现异常:"+t);
        }
    }

    /**
     * 由IMEI和MAC地址拼接后取MD5，生成大写的uuid
     */
    public static String buildUuid(Context context) {
        // getImei may ask for READ_PHONE_STATE when context is an Activity; until it is granted
        // the hash input starts with "iunknown", so the uuid changes once the permission is given.
        String imei = DeviceInfo.getImei(context);
        String macAddr = getMacAddress(context);
        String longID = imei+macAddr;
        TLog.log("imei........=================" + imei + "   macAddress......====================" + macAddr + "     longID.....======================" + longID);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(longID.getBytes(), 0, longID.length());
        // get md5 bytes
        byte md5Data[] = digest.digest();
        // create a hex string
        StringBuffer uuid = new StringBuffer();
        // Each byte is masked to 0..255 and printed as two hex digits, with a leading zero up to
        // 0xF: byte 0x0A becomes "0a" and byte -1 becomes "ff", so the 16 MD5 bytes always give 32
        // characters.
        for (int i = 0; i < md5Data.length; i++) {
            int b = (0xFF & md5Data[i]);
            if (b <= 0xF)
                uuid.append("0");
            uuid.append(Integer.toHexString(b));
        }
        TLog.log("uuid...................===================" + uuid.toString().toUpperCase());
        // The result is not stored here; saveUuid has to be called for loadUuid to find it later.
        return uuid.toString().toUpperCase();
    }


    /**
     * Returns the MAC from the current Wi-Fi connection info; buildUuid uses it as the second half
     * of the hashed input.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 从本地读取uuid
     */
    public static String loadUuid(Context context) {
        // Three outcomes: "" for a null context or when no uuid was saved, the saved text, or null
        // if reading the preferences throws.
        if (context == null) {
            return "";
        }

        try {
            SharedPreferences sp = context.getSharedPreferences("apprtdata",
                    Activity.MODE_PRIVATE);
            return sp.getString("uuid","");
        } catch (Throwable t) {
            TLog.log(" 读取uuid出现异常:"+t);
        }
        return null;
    }

    /**
     * 检测网络类型，是wifi,2G,3G,4G
     *
     * @return network type  CHECKING WIFI 2G 3G 4G
     */
    public static String getNetworkTypeName(Context context) {
        if (context == null) return "";
        // CHECKING is the answer both for no active network and for any mobile network type not
        // listed below.
        String netType = "CHECKING";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        String typeName = networkInfo.getTypeName();
        // Wi-Fi returns the reported type name unchanged, since it matched WIFI ignoring case; any
        // other connection is classed by the telephony network type, e.g. NETWORK_TYPE_HSPA gives
        // "3G" and NETWORK_TYPE_LTE gives "4G".
        if (!typeName.equalsIgnoreCase("WIFI")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4G";
                    break;
                default:
                    netType = "CHECKING";
                    break;
            }
        } else {
            return typeName;
        }
        return netType;
    }

}
