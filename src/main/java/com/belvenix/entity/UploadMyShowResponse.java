/*
 * Response for uploading a show post. It adds no fields beyond BaseResponse.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class UploadMyShowResponse extends BaseResponse {
}
