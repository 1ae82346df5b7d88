/*
 * Keeps a GPS log as one text file per onCreate call, under an fsd_gps folder. onCreate must run
 * first: it creates the folder and a new file named by the current millisecond time and remembers
 * that file. onDestroy then writes the given content into the remembered file, replacing anything
 * already in it.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.os.Environment;
import android.widget.Toast;

import com.jalmetec.fsdesignateddrive.application.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GPSFileUtil {
    /**
     * File from the latest successful onCreate; while it is null, onDestroy shows a failure toast
     * and writes nothing.
     */
    private static File lastFile = null;

    //得到根目录
    public static String getRootDirectory() {
        String sdRootDirectory = null;
        //得到当前外部存储设备的状态
        String state = Environment.getExternalStorageState();
        //是否插入sd卡
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdRootDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // Falls back to the internal data directory when external storage is not mounted.
            sdRootDirectory = Environment.getDataDirectory().getAbsolutePath();
        }
        return sdRootDirectory + "/fsd_gps";
    }

    //创建文件
    public static void onCreate() {
        try {
            File dir = new File(getRootDirectory());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(getRootDirectory() + "/" + System.currentTimeMillis() + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Remembered only after creation succeeds; an IOException shows a toast and keeps the
            // previous file.
            lastFile = file;
        } catch (IOException e) {
            Toast.makeText(MyApplication.getMainContext(), "创建gps记录文件失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static void onDestroy(String content) {
        if (lastFile == null) {
            Toast.makeText(MyApplication.getMainContext(), "写入gps记录文件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        FileWriter fw = null;
        try {
            if (!lastFile.exists()) {
                lastFile.createNewFile();
            }
            // FileWriter without append truncates the file, so each call leaves only the latest
            // content; a write error is only printed.
            fw = new FileWriter(lastFile);
            fw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
