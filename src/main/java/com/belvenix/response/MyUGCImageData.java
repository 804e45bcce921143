/*
 * Holds a single url string for one image of a detail post.
 */
package com.belvenix.response;

public class MyUGCImageData implements java.io.Serializable {

	public String url;
}
