/*
 * Builds and hands out paths for the app's cache folders and files under the storage root. Folders
 * are created through DialogUtil.createDir, which takes paths relative to that root. Avatar and
 * logo images are written into the cache folder with ImageUtils, and deleteRecursive empties a
 * folder tree.
 */
package com.belvenix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belvenix.android.R;
import com.belvenix.image.ImageUtils;

import java.io.File;

public class CacheManager {

	/**
	 * Read once when the class loads, so a later change of root is not picked up by any path built
	 * here.
	 */
	private static final String storageRoot = StoragePath.getRootPath(); 
	private static final String appDataDir = storageRoot + "Android/data/com.belvenix.taiyuan";
	
	/**
	 * Creates cache and its crop and ugc subfolders; the thumb and apk folders are made only by
	 * their own getters.
	 */
	public static void createCacheDirs() {
        DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache");
        DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache/crop");
        DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache/ugc");
    }
	
	public static String getAvatarPath() {
		return storageRoot + "Android/data/com.belvenix.taiyuan/cache/avator.jpg";
	}
	
	/**
	 * Scales the image at the given path with ImageUtils and writes it to the single avatar file,
	 * so each call replaces the previous avatar.
	 */
	public static void saveAvatar(String avatar) {
		Bitmap bmp = ImageUtils.loadScaledBitmap(avatar, 100);
		String filePath = getAvatarPath();
		ImageUtils.saveBitmap(bmp, filePath);

	}

    public static void saveLogo(Context context) {

        String filePath = storageRoot + "Android/data/com.belvenix.taiyuan/cache/logo.png";
        File file = new File(filePath);
        // The logo is written only once; an existing logo file is kept even if the launcher icon
        // changes.
        if(!file.exists()) {
            Bitmap bmp = ((BitmapDrawable)context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
            ImageUtils.saveBitmap(bmp, filePath);
        }
    }

    public static String getLogoPath() {
        return storageRoot + "Android/data/com.belvenix.taiyuan/cache/logo.png";
    }
	
	public static File getCacheDir() {
		return DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache");
	}
	
	public static String getUgcDir() {
		// Creation failures are caught, so the path is returned even when the folder could not be
		// made.
		try {
            DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache/ugc");
		} catch (Exception e) {
            e.printStackTrace();
        }
		return storageRoot + "Android/data/com.belvenix.taiyuan/cache/ugc";
	}

    public static String getThumbDir() {
        try {
            DialogUtil.createDir("Android/data/com.belvenix.taiyuan/cache/thumb");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storageRoot + "Android/data/com.belvenix.taiyuan/cache/thumb";
    }
	
	/**
	 * Deletes everything inside the given folder but not the folder itself. For a plain file
	 * listFiles returns null, so the recursive call on a file returns at once and only the delete
	 * that follows does any work.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
	    File[] files = fileOrDirectory.listFiles();
	    if(files == null) {
			return;
		}
	    for (File child : files) {
	    	 if (child.isDirectory()) {
	    		 deleteRecursive(child);
	    		 try {
					child.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	 } else {
	    		 if(child.exists()) {
	    			deleteRecursive(child);
	    			try {
						child.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		 }
	    	 }
	     }
	}

    public static File getApkDir() {
        return DialogUtil.createDir("Android/data/com.belvenix.taiyuan/apk");
    }
}
