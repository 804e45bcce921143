package com.belvenix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.belvenix.image.ImageUtils;

import java.io.File;

/**
 * 选取视频用的文件工具。两个上传界面叫法不同，做的是同一件事：
 * getPathFromUri = getPath，isFileValid = isValidVideo，isMediaValid = isAcceptedVideo。
 */
public class FileUtils {

    /**
     * 与拍摄时 EXTRA_SIZE_LIMIT 一样的上限：200M。
     */
    private static final long MAX_VIDEO_SIZE = 200 * 1024 * 1024L;

    /**
     * file:// 直接取路径，content:// 从媒体库读 DATA 列。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file is queried for the single DATA column; a null cursor or no
        // rows gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * 路径非空，且是一个非空文件。
     */
    public static boolean isValidVideo(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean isFileValid(Context context, String path) {
        return isValidVideo(context, path);
    }

    /**
     * 扩展名是视频类型，且不超过 200M。
     */
    public static boolean isAcceptedVideo(Context context, String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        // 200 × 1024 × 1024 is 209,715,200 bytes; a file of exactly that size is accepted.
        return mime != null && mime.startsWith("video/") && new File(path).length() <= MAX_VIDEO_SIZE;
    }

    public static boolean isMediaValid(Context context, String path) {
        return isAcceptedVideo(context, path);
    }

    /**
     * 截取视频的一帧作缩略图，存到 dir/name。
     */
    public static void saveVideoThumbnail(String videoPath, File dir, String name) {
        // MINI_KIND requests the smaller thumbnail. A null result, when no frame can be decoded,
        // means nothing is written.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb != null) {
            ImageUtils.saveBitmap(thumb, new File(dir, name).getAbsolutePath());
        }
    }

    public static void saveVideoThumbnail(String videoPath, String dir, String name) {
        saveVideoThumbnail(videoPath, new File(dir), name);
    }

    /**
     * 经纬度：能解析成数字、不为 0、绝对值不超过 180。
     */
    public static boolean isValidCoordinate(String value) {
        try {
            // value must be non-null: only NumberFormatException is caught.
            double d = Double.parseDouble(value.trim());
            // "112.55" and "-37" pass, while "0", "181" and "abc" fail. The same range applies
            // whether the value is a latitude or a longitude.
            return d != 0 && Math.abs(d) <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
