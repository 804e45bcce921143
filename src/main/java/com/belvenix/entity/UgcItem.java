/*
 * Holds a post's text, its picture paths and its media items, plus an isUploaded flag that starts
 * false. UgcMedia tags each media path and thumbnail with one of two type constants, VIDEO (0) or
 * RECORD (1).
 */
package com.belvenix.entity;

import java.util.List;

public class UgcItem {
    public String content;
    public List<String> picturelist;
    public List<UgcMedia> medialist;
    public boolean isUploaded = false;

    public static class UgcMedia {
        public static final int VIDEO = 0;
        public static final int RECORD = 1;
        public String path;
        public String thumb;
        public int type;
        /**
         * type is stored as given and is not checked against VIDEO or RECORD.
         */
        public UgcMedia(String path, String thumb, int type) {
            this.path = path;
            this.thumb = thumb;
            this.type = type;
        }
    }
}
