/*
 * Keeps a local H5 package in step with the version published by the package server. checkUpdate
 * sets rootPath to a belratix folder under the external cache directory and starts a thread that
 * calls fetchVersion. fetchVersion asks the server for the current version name and compares it
 * with the one stored under "version" in the private "VERSION" preferences; when needed it
 * downloads that version's zip through PropertyStore.downloadFile and unpacks it into rootPath's
 * h5 folder with ZipExtractor. The stored version changes only after the unpack call returns
 * without throwing. unzipFromAssets unpacks a zip bundled in the app's assets and is separate from
 * this flow.
 */
package com.belratix.newssdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belratix.newssdk.http.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


public class VersionUpdater {
    /**
     * Empty until checkUpdate runs; it ends with a separator so "h5" and zip names are appended
     * directly.
     */
    public static String rootPath = "";
    /**
     * The address of the H5 package server.
     */
    public static String apiUrl = "http://203.0.113.10:8090/";
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    /**
     * 检查更新 , 进行unzip
     */
    public static void checkUpdate(Context context) {

        // Set before the thread starts, since fetchVersion receives rootPath as savePath.
        rootPath = context.getApplicationContext().getExternalCacheDir() + File.separator + "belratix"
                + File.separator;   //Android/data/包名/cache/belratix/
        // The editor is made here but used on the network callback thread; fetchVersion opens the
        // same preferences file itself to read the stored version.
        SharedPreferences share = context.getSharedPreferences("VERSION",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();

        TLog.log("UpdateUtilsUar.....rootPath====="+rootPath);

        // enqueue inside fetchVersion is already asynchronous, so this thread only builds the
        // client, hands off the request and then ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchVersion(edit,context,apiUrl + "recom/default.version",rootPath);
            }
        }).start();

    }



    //解压缩
    public static void unzipFromAssets(Context context, String zipFileName, String targetPath) throws IOException {
        // create target path if not exist
        File targetFile = new File(targetPath);
        // mkdirs also creates any missing parents of the target.
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        // Closing the ZipInputStream at the end of the try block also closes this asset stream.
        InputStream assetsStream = context.getAssets().open(zipFileName);
        try (ZipInputStream zfi = new ZipInputStream(assetsStream)) {
            int readLength = 0;
            int BUFF_SIZE = 1024 * 1024;
            byte b[] = new byte[BUFF_SIZE];
            ZipEntry ze = zfi.getNextEntry();
            while (ze != null) {
                if (!ze.isDirectory()) {
                    File file = new File(targetPath + File.separator + ze.getName());
                    file.createNewFile();
                    try (FileOutputStream outs = new FileOutputStream(file)) {
                        // read returns -1 at the end of the current entry, so this loop copies one
                        // entry only and getNextEntry then moves on.
                        while ((readLength = zfi.read(b)) > 0) {
                            outs.write(b, 0, readLength);
                        }
                    }
                } else {
                    // mkdir makes only the last level, so a directory entry needs its parent
                    // created by an earlier entry.
                    new File(targetPath + File.separator + ze.getName()).mkdir();
                }
                ze = zfi.getNextEntry();
            }
        }
    }



    private static void fetchVersion(final SharedPreferences.Editor edit, final Context context, String urlVersion, final String savePath) {
        final SharedPreferences share = context.getSharedPreferences("VERSION", Activity.MODE_PRIVATE);
        // newBuilder shares the provider client's connection pool and settings, and sets 10-second
        // connect, read and write timeouts for this call only.
        OkHttpClient.Builder clientBuilder = HttpClientProvider.getClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        Request request = new Request.Builder().url(urlVersion).build();
        TLog.log("ttt getReplayCommentInfo request=====" + request);
        // The callbacks run on an OkHttp worker thread, not on the thread that called
        // fetchVersion.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the stored version stays as it is, and the next
                // checkUpdate tries again.
                TLog.log("getReplayCommentInfo onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is the version name and becomes part of file names: a body "r2"
                // leads to recom/download/r2.zip on the server and savePath + "r2.zip" locally.
                String json = response.body().string();
                TLog.log("getReplayCommentInfo response json=====" + json);
                // An error answer is no version, and a version that is not a plain file name
                // would put the package outside savePath.
                if (!response.isSuccessful() || !json.equals(new File(json).getName())) {
                    return;
                }
                // "v" marks that no version has been stored yet.
                String verNum = share.getString("version","v");  //sp中读取版本号

                if (verNum.equals("v")) {   //sp中没有版本version...readNewVersion..........==
                    TLog.log("sp中没有版本version...readNewVersion..........==");
                    try {
                        String remPath = savePath + "h5";  //文件不存在的话，应该去线上读最新版本
                        TLog.log("remPath........==" + remPath);
                        File file = new File(remPath);
                        // When an h5 folder already exists, the server version is recorded without
                        // downloading: stored "v", server "r2" and an existing h5 folder simply
                        // store "r2".
                        if (!file.exists()){
                            TLog.log("file不存在.......");
                            PropertyStore.downloadFile(
                                    apiUrl + "recom/download/" + json + ".zip",
                                    savePath + json + ".zip");
                            // The one-second pause sits between the blocking download and the
                            // unpack.
                            Thread.sleep(1000);
                            ZipExtractor.unzip(savePath + json + ".zip", savePath + "h5/");
                        }
                        // Stored once the package is in place, so a failed download is tried again.
                        edit.putString("version", json);
                        edit.commit();
                        TLog.log("本地现在没有version已经进行存储");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {    //sp中有版本version...readNewVersion..........==
                    TLog.log("sp中有版本version...readNewVersion..........==");
                    // The same name means the package is current and nothing is downloaded.
                    if (verNum.equals(json)) {
                        TLog.log("线上和本地version相同..........==");
                        return;
                    } else {
                        TLog.log("线上和本地version不相同..........==");
                        File zipFile = new File(savePath + json
                                + ".zip");
                        // A file already carrying the new version's zip name is removed first, so
                        // the download writes a fresh file.
                        if (zipFile != null && zipFile.exists()) {
                            zipFile.delete();
                            TLog.log("zip包删除成功...........==");
                        }
                        try {
                            PropertyStore.downloadFile(
                                    apiUrl + "recom/download/" + json + ".zip",
                                    savePath + json + ".zip");
                            Thread.sleep(1000);
                            TLog.log("zip文件下载中....................==");
                            // Unpacks into the same h5 folder that the first-run branch uses.
                            ZipExtractor.unzip(savePath + json + ".zip", savePath + "h5/");
                            // Stored only after unzip returns, so an exception there keeps the old
                            // version and the next check repeats the download.
                            edit.putString("version", json);
                            edit.commit();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
}
