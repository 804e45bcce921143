/*
 * Holds a shake result as strings: a task with its name, its image and its own task list in data,
 * plus a separate top-level task list.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 摇一摇结果实体类
 */
public class ADShakeCheckOutResponse extends BaseResponse {


    public DataBean data;
    /**
     * This list uses the outer ListBean, while data.list uses DataBean.ListBean. Both have the
     * same six string fields but are separate types, so items can't be moved between the lists
     * without copying.
     */
    public List<ListBean> list;

    public static class DataBean {

        public String task_name;
        public String task_img;
        public List<ListBean> list;

        public static class ListBean {

            public String task_img;
            public String status;
            public String finish_time;
            public String task_id;
            public String start_time;
            public String task_name;
        }
    }

    //列表数据
    public static class ListBean {
        public String task_id;
        public String task_name;
        public String task_img;
        public String start_time;
        public String finish_time;
        public String status;
    }
}
