/*
 * Three strings, encode_file, image and duration, all held as text in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class CommentVideoData implements Serializable {

	public String encode_file;
	public String image;
	public String duration;


}
