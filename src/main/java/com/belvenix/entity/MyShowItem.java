/*
 * Holds a show item's title, its content, an isUploaded flag that starts false, a list of picture
 * paths and a list of MyShowVideo entries. Both lists are null until they are assigned.
 */
package com.belvenix.entity;

import java.util.List;

public class MyShowItem {
    public String title;     // 标题
    public String content;   // 内容
    public boolean isUploaded;

    public List<String> picturelist;    // 图片地址
    public List<MyShowVideo> videoList;

    public static class MyShowVideo {
        public static final int VIDEO = 0;
        public String path; // 视频路径
        public String thumb;

        /**
         * There is no no-argument constructor, so new MyShowVideo needs both path and thumb.
         */
        public MyShowVideo(String path, String thumb) {
            this.path = path;
            this.thumb = thumb;
        }
    }
}
