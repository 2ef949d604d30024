/*
 * Configures afinal FinalBitmap image loaders with a memory cache of one eighth of the heap limit
 * and a 50 MB disk cache in an external-storage directory. It can also empty that directory.
 */
package com.sun.appoutdoors.internet;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

public class FinalBitmapTools {

    /**
     * Computed once when the class loads, from the external storage root plus a fixed subpath.
     */
    static final String imagePath = Environment.getExternalStorageDirectory().getPath() + "/" + "huwai/imgcache";

    public static FinalBitmap getInstance(Context context) {
        return initFinalBitmap(FinalBitmap.create(context));
    }

    private static FinalBitmap initFinalBitmap(FinalBitmap finalBitmap) {
        // 设置缓存占用手机内存的大小
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Example: a 256 MB heap limit gives a 32 MB memory cache; the disk size below, 50 * 1024
        // * 1024, is 52,428,800 bytes.
        int memCacheSize = maxMemory / 8;

        finalBitmap.configMemoryCacheSize(memCacheSize);

        // 设置缓存手机的容量
        finalBitmap.configDiskCacheSize(50 * 1024 * 1024);
        // 设置缓存的位置
        finalBitmap.configDiskCachePath(imagePath);

        return finalBitmap;
    }

    public static String getPath() {
        return imagePath;
    }

    /**
     * Removes only the directory's direct children before the directory itself; if a child folder
     * still holds files, it stays and the final delete returns false without notice.
     */
    public void delete() {
        File file = new File(imagePath);
        try {
            if (file.exists()) {
                // 目录不为空时删不掉，先删里面的缓存文件
                File[] files = file.listFiles();
                if (files != null)
                    for (File f : files)
                        f.delete();
                file.delete();
            }
        } catch (Exception e) {
        }
    }
}
