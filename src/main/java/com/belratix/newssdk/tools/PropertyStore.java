/*
 * Keeps small key/value properties files in an hnews folder under the app's external cache
 * directory, builds a comma-separated list of collected item ids on top of them, and downloads a
 * URL to a file. accessProperty sets the shared static hnewsDir and then dispatches to
 * writeProperty or readProperty, which both build their paths from it, so accessProperty must have
 * run before those two are called directly. updateItemIdList and containsItemId keep the list
 * under the key itemIdListStr in collect.properties. Because each write replaces the whole file, a
 * file holds only the last key written to it.
 */
package com.belratix.newssdk.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;


public class PropertyStore {
    /**
     * Null until accessProperty first runs; it ends with a separator so file names are appended
     * directly.
     */
    private static String hnewsDir;


    /*
    下载文件到指定路径，成功返回保存路径，失败返回原地址
     */
    public static String downloadFile(String fileUrl, String savePath) {
        TLog.log("fileUrl...............===" + fileUrl);
        // Copies in 8096-byte chunks; the return value tells the outcome, savePath on success and
        // the unchanged fileUrl on any exception, so a caller can compare it with savePath.
        byte[] buffer = new byte[8096];
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            try (BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream())) {

                // Missing parent folders are created first, since createNewFile throws when the
                // parent does not exist.
                File file = new File(savePath);
                if (!file.exists()) {
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Opening the stream truncates any existing file, so an older download at the same
                // path is replaced, not appended to.
                try (FileOutputStream fos = new FileOutputStream(savePath)) {
                    int readSize = -1;
                    while ((readSize = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, readSize);
                    }
                }
            }
            // Reached only after both streams have been closed by their try blocks.
            urlConnection.disconnect();
            TLog.log("aaa  savePath ok!!!");
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
            if (urlConnection != null)
                urlConnection.disconnect();
            TLog.log("aaa fileUrl err!!!");
            return fileUrl;
        }

    }

    /*
 从hnews目录下的属性文件中读取指定键的值
  */
    public static String readProperty(String filename, String key, Context context) {
        try {
            Properties props = new Properties();
            // hnewsDir must already be set by accessProperty; a missing key gives null from
            // getProperty, while a missing file or a read error gives "".
            String filePath = hnewsDir + filename;
            TLog.log("ttt readProperties ==" + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(filePath)) {
                    props.load(in);
                }

                String value = props.getProperty(key);
                TLog.log("readProperties tmp=" + value);
                return value;
            } else {
                TLog.log("filePath is null!!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //根据参数标记的不同来进行读写操作
    public static String accessProperty(Context context, String content, String flag, String key, String filename) {
        //指定保存属性文件的路径  Android/data/包名/cache/hnews/
        hnewsDir = context.getApplicationContext().getExternalCacheDir() + File.separator + "hnews" + File.separator;
        // hnewsDir was just set from the external cache dir plus "hnews"; mkdir creates only this
        // last folder.
        File dir = new File(hnewsDir);
        if (!dir.exists()) {
            TLog.log("ttt !file 不存在！");
            dir.mkdir();
        }
        String temp = "";
        // Only the exact flag "set" writes, and then the result is ""; any other flag reads and
        // returns the stored value, which is null when the key is absent.
        if (flag.equals("set")) {
            PropertyStore.writeProperty(filename, key, content, context);
        } else {  //读取收藏集合中的
            temp = PropertyStore.readProperty(filename, key, context);
        }
        return temp;
    }

    public static void updateItemIdList(Context context, String id, String updateType) {
        String itemIdListStr = PropertyStore.accessProperty(context, "", "get", "itemIdListStr", "collect.properties");
        if (!TextUtils.isEmpty(itemIdListStr) && itemIdListStr.length() > 0) {
            String[] itemIdListStrArr = itemIdListStr.split(",");
            String itemIdListStrAdd = "";
            String itemIdListStrDelete = "";
            // Stays true until an element equal to id is found; only then is id left off the add
            // list.
            boolean isExist = true;
            //删除列表去掉该id，添加列表保留全部，id不存在时再追加
            for (int i = 0; i < itemIdListStrArr.length; i++) {
                // Worked example with stored "3,5": for id "5" the delete list becomes "3" and the
                // add list stays "3,5"; for id "7" the delete list is "3,5" and the add list ends
                // as "3,5,7" after the append below. Every element equal to id is dropped from the
                // delete list.
                String temp = itemIdListStrArr[i];
                if (TextUtils.isEmpty(itemIdListStr)) {
                    break;
                }
                if (temp.equals(id)) {
                    isExist = false;
                } else {
                    itemIdListStrDelete = TextUtils.isEmpty(itemIdListStrDelete) ? temp : itemIdListStrDelete + "," + temp;
                }
                itemIdListStrAdd = TextUtils.isEmpty(itemIdListStrAdd) ? temp : itemIdListStrAdd + "," + temp;
            }
            if (isExist) {
                itemIdListStrAdd = itemIdListStrAdd + "," + id;
            }
            TLog.log("ttt itemIdListStrDelete=" + itemIdListStrDelete);
            TLog.log("ttt itemIdListStrAdd=" + itemIdListStrAdd);
            // Deleting the last id writes an empty value, which writeProperty turns into an empty
            // collect.properties; the next read finds no key and the list counts as empty.
            if ("delete".equals(updateType)) {
                PropertyStore.accessProperty(context, itemIdListStrDelete, "set", "itemIdListStr", "collect.properties");
            } else {
                PropertyStore.accessProperty(context, itemIdListStrAdd, "set", "itemIdListStr", "collect.properties");
            }
        } else if (!"delete".equals(updateType)) {
            // With no stored list, adding stores id alone and a delete does nothing.
            PropertyStore.accessProperty(context, id, "set", "itemIdListStr", "collect.properties");
        }
    }


    //把指定内容写入到指定的文件
    public static void writeProperty(String filename, String key, String value, Context context) {
        try {
            // Nothing is written unless external storage is mounted; the method then returns
            // without any sign to the caller.
            String state = Environment.getExternalStorageState();
            Log.e("TAG", "state");
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                Log.e("TAG", "Environment");
                return;
            }

            // A fresh Properties holds only this key and the stream below replaces the file, so
            // any other key previously in the file is gone after the write.
            Properties props = new Properties();
            Log.e("TAG", "pro");
            TLog.log("ttt saveProperties ==" + hnewsDir);
            File dir = new File(hnewsDir);
            if (!dir.isFile() || !dir.exists()) {
                dir.createNewFile();

            }
            File saveFile = new File(dir + File.separator + filename);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(saveFile)) {
                // The file is already opened and truncated here, so a null or empty value leaves
                // it empty rather than unchanged.
                if (value == null || "".equals(value)) {
                    return;
                }
                props.put(key, value);
                // store also writes a comment line and a timestamp line before the key.
                props.store(out, "");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean containsItemId(Context context, String itemId) {
        String itemIdListStr = PropertyStore.accessProperty(context, "", "get", "itemIdListStr", "collect.properties");
        if (!TextUtils.isEmpty(itemIdListStr) && itemIdListStr.length() > 0) {
            // Matching is per whole element, so "5" is not found in "3,15".
            if (java.util.Arrays.asList(itemIdListStr.split(",")).contains(itemId)) {
                return true;
            }
        }
        return false;
    }

}
