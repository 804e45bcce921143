/*
 * Not Serializable; count starts at 0, and nothing here keeps it in step with imageList's size.
 */
package com.belvenix.response;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
