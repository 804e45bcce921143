/*
 * Carries one post's author fields, dateline, title, content and an array of attached pictures as
 * plain serializable public fields.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailPost implements Serializable {
	
	public String authorid;
	public String username;
	public String avatar;
	public String dateline;
	public String title;
	public String content;
	
	public String nickname;
	
	public MicroCommunityPicDetail[] imgs;

}
