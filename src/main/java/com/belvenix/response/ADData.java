/*
 * Serializable holder pairing an image string with a duration string, both stored as text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADData implements Serializable {

	public String image;
	public String duration;
}
