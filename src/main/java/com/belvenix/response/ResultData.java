package com.belvenix.response;

import java.io.Serializable;

/**
 * A single primitive int draw, which reads 0 when never assigned.
 */
public class ResultData implements Serializable {

	public int draw; // 1为中奖
}
