/*
 * Derives and stores the device identifier used by AdAgent. generateUuid hashes the IMEI and Wi-Fi
 * MAC text with MD5 into a 32-character upper-case hex string. saveUuid and loadUuid keep that
 * string under the key "uuid" in the private SharedPreferences file "apprtdata", so AdAgent.init
 * regenerates it only when nothing usable is stored.
 */
package com.belratix.adagent.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtil {
    private static String[][] defaultPairs = {{"0", "0"}, {"0", "0"}};
    private static int cacheIndex = -1;
    public final static String externalStorageDir = Environment.getExternalStorageDirectory() + "/";


    /// 获取当前手机的imei
    public static String getImei(Context context) {
        if (context == null) return "";

        String imei = "unknown";
        // Without READ_PHONE_STATE the result is "unknown". The permission request is
        // asynchronous, so a grant only helps a later call.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can ask the user; with another context the imei stays unknown.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity)context, new String[] { Manifest.permission.READ_PHONE_STATE },
                        0);
            }
        }
        else {
            TelephonyManager telephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null; generateUuid then hashes it as the text "null".
            imei = telephonyMgr.getDeviceId();
        }

        AdLogger.log("when proc imei is ====" +imei);
        return imei;
    }

    /*
     * 将uuid保存于手机上
     */
    public static void saveUuid(Context context, String uuid){
        try{
            SharedPreferences sp = context.getSharedPreferences("apprtdata",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously, so the value is stored before AdAgent.init continues.
            editor.commit();
        }catch(Throwable t){
            AdLogger.log(" 将uuid保存在手机上出现异常:"+t);
        }
    }

    public static String generateUuid(Context context) {
        // 获得imei
        String imei =  DeviceUtil.getImei(context);
        // mac
        String macAddr = getMacAddress(context);

        // Java string concatenation turns a null part into the text "null", so the hash input is
        // never null.
        String other_msg = imei+macAddr ;

        // 计算其hash值，
        String uuid = null ;
        byte[] bKey = null;
        MessageDigest md5Obj = null;
        try {
            md5Obj = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        bKey = other_msg.getBytes();
        // This hashes the first other_msg.length() bytes of bKey. For ASCII text such as IMEI
        // digits, MAC strings or "unknown", that covers the whole array.
        md5Obj.update(bKey, 0, other_msg.length());
        byte[] byteValue = md5Obj.digest();
        StringBuffer strBufferValue = new StringBuffer();
        for (int i = 0; i < byteValue.length; i++)
        {
            // Masking maps each signed byte into 0..255, and values up to 0xf get a leading zero,
            // so every byte gives two hex digits. For example, byte -6 becomes 250, "fa", and 5
            // becomes "05".
            int t=byteValue[i]&0xff;
            if (t<=0xf)strBufferValue.append("0");
            strBufferValue.append(Integer.toHexString(t));
        }
        // The 16 MD5 bytes give 32 characters, such as "FA05…", which passes init's minimum-length
        // check when reloaded.
        uuid = strBufferValue.toString().toUpperCase();
        return uuid ;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context){
        //获取wifi管理器
        WifiManager wifiMng = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Unlike getImei and loadUuid there is no null check here, so a null context throws.
        // AdAgent.init catches that exception and leaves uuid unset.
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }



    public static String loadUuid(Context context){
        // A null context yields "", which AdAgent.init treats as no stored id.
        if(context == null)return "";
        String uuid = "";
        try{
            SharedPreferences sp = context.getSharedPreferences("apprtdata",Context.MODE_PRIVATE);
            uuid = sp.getString(  "uuid","");
        }catch(Throwable t){
            AdLogger.log(" 读取uuid出现异常:"+t);
            // null signals a read failure, while a missing entry returns the default "".
            // AdAgent.init generates a new id in both cases.
            return null;
        }
        return uuid ;
    }


}
