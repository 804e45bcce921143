/*
 * Adds no fields to BaseResponse and exists only as a distinct response type.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class AddFriendResponse extends BaseResponse {
}
