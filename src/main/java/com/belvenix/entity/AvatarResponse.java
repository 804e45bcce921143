/*
 * Returns the avatar string inside data; the annotation turns off Android lint's ParcelCreator
 * check for this class.
 */
package com.belvenix.entity;

import android.annotation.SuppressLint;

import com.belvenix.entity.base.BaseResponse;

@SuppressLint("ParcelCreator")
public class AvatarResponse extends BaseResponse {
    public AvatarData data;
    public class AvatarData
    {
        public String avatar;
    }
}
