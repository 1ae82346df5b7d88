/*
 * Opens the media picker for a single non-GIF image with a camera option, and turns the picked
 * items into their file paths.
 */
package com.jalmetec.fsdesignateddrive.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.wkq.media.ImagePicker;
import com.wkq.media.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerUtlis {

    public static void startCam(Context context) {
        // The context must be an Activity, or the cast throws; from API 29 the cache is under the
        // app's external files directory, and before that under the external storage root.
        new ImagePicker.Builder()
                .setSelectGif(false)
                 //设置最大选择数量
                .maxNum(1)
                 //是否需要摄像头
                .needCamera(true)
                 //是否需要视频展示时间
                .showTime(true)
                 //设置用户选择的图像模式
                .selectMode(100)
                 /*
                 * 设置缓存地址
                 */
                .cachePath(((Build.VERSION.SDK_INT >= 29 ? context.getExternalFilesDir("")
                        : Environment.getExternalStorageDirectory())
                        + "/strike" + "/file" + "/"))
                .builder().start((Activity)context,200,19901026);
    }
    /**
     * Keeps the selection order; a null list yields an empty list.
     */
    public static List getPhotoPath(ArrayList<Media> select)
    {
        List<String>photos = new ArrayList<>();
        if (select!= null){
            for (Media item:select) {
                photos.add(item.path);
            }
        }
        return photos;
    }
}
