/*
 * Holds path, id and time strings plus a Bitmap thumb; isSelected and isCompressed both start
 * false, and serialVersionUID is pinned at 1L.
 */
package com.belvenix.response;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
    public boolean isSelected = false;
    public boolean isCompressed = false;
    public String thumbnailPath;
    public String imagePath;
    public String photopath;
    public String filePath;
    public Bitmap thumb;
    public String imageId;
    public String timeStr;
}
