/*
 * Static helpers for getting and handling images. They launch the camera, gallery picker and crop
 * activities through startActivityForResult. They also decode bitmaps from content URIs, files or
 * URLs, save JPEGs, and read EXIF rotation. The context passed to the start methods must be an
 * Activity, since it is cast to one. Most read and write helpers catch errors and return null,
 * false or 0 instead of throwing.
 */
package com.dalsanex.arocklite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具: 相机, 相册, 裁剪, 读写与旋转位图
 */
public class LYImageUtil {
    public static Uri generateUriFromFile(String path) {
        File file = new File(path);
        // Creates the parent folders so another activity can write to the returned file URI. The
        // mkdirs result is ignored.
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    public static void startCamera(Context context, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to output instead of returning it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startGallery(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startCrop(Context context, int requestCode, Uri input, Uri output, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        // Extras for the crop action. Aspect ratio and output size are both width by height, so
        // 300 and 300 give a square 300 px crop. With return-data set to false, the image is
        // written to output rather than returned in the Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static Bitmap uri2Bitmap(Uri uri, Context context) {
        try {
            // Decodes at full size with no sampling. Returns null on I/O failure, and
            // BitmapFactory itself gives null for data it cannot decode.
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap path2Bitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** 下载网络图片; 相对地址接在 baseUrl 后 */
    public static Bitmap getBitmap(String url, String baseUrl) {
        try {
            // Treated as absolute when it starts with "http", which also covers https. Otherwise
            // it is baseUrl + url with no separator added, so one of the two must carry the slash.
            InputStream in = new URL(url.startsWith("http") ? url : baseUrl + url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveImage(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Always JPEG at quality 90, whatever the file extension. Returns false if the folder
            // or file can't be created.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 照片的 EXIF 旋转角度 */
    public static int getBitmapDegree(String path) {
        try {
            // Only the three plain rotations are mapped. Flipped or transposed orientations, a
            // missing tag, or an unreadable file all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap whose bounds fit the rotated image, so 90 or 270 swaps width and
        // height. filter=true smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
