/*
 * Three strings, id, image and title, in a serializable object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityData implements Serializable {

	public String id;
	public String image;
	public String title;

}
