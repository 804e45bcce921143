/*
 * Wraps upgrade information in data next to its own status and message strings, without extending
 * BaseResponse.
 */
package com.belvenix.entity;

public class Configures {

    public UpGradeInfo data;
    public String status;
    public String message;

    public class UpGradeInfo
    {
        public String id;
        public String device_type;
        public String source;
        /**
         * vercode is a String, so comparing versions needs parsing first; compared as text, "10"
         * sorts before "9".
         */
        public String vercode;
        public String downurl;
        public String desc;
        public String dateline;
    }
}
