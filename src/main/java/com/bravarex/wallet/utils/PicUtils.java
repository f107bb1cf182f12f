package com.bravarex.wallet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片: pictures read from a stream or a file, scaled, and saved as JPEG for upload.
 */
public class PicUtils {

    /** @return null when the stream is null or is no picture */
    public static Bitmap streamToBitmap(InputStream input) {
        return input == null ? null : BitmapFactory.decodeStream(input);
    }

    public static Bitmap getBitmap(InputStream input) {
        return streamToBitmap(input);
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the picture as a JPEG of that name in the folder; @return the file */
    public static File saveBitmapToFile(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File saveBitmap(Bitmap bitmap, String dir, String name) {
        return saveBitmapToFile(bitmap, dir, name);
    }
}
