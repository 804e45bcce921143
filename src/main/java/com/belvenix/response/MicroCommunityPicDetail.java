/*
 * Pairs a thumb and an orig string for one picture attached to a post.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityPicDetail implements Serializable {
	
	public String thumb;
	public String orig;

}
