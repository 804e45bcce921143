/*
 * Holds a profile in data: personal text fields such as age, height, school and job, an int uid
 * and an int sex, and update and creation times. The ParcelCreator lint check is turned off for
 * the class.
 */
package com.belvenix.entity;

import android.annotation.SuppressLint;

import com.belvenix.entity.base.BaseResponse;

@SuppressLint("ParcelCreator")
public class MyProfileResponse extends BaseResponse {
    public MyProfileData data;

    public class MyProfileData
    {
        /**
         * age, height and weight are Strings, so numeric use needs parsing;
         * Integer.parseInt("170") gives 170, but a blank value throws.
         */
        public String age;
        public String height;
        public String weight;
        public String interest;
        public String star;
        public String mail;
        public int uid;
        public String blood_type;
        public String realname;
        public String education;
        public String nickname;
        public String updatetime;
        public String oneword;
        public int sex;
        public String place;
        public String birthday;
        public String school;
        public String job;
        public String identityid;
        public String createtime;
    }
}
