/*
 * Holds a page of vote entries plus paging info. Both nested classes are inner rather than static,
 * so each instance is tied to an enclosing VoteResponse.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class VoteResponse extends BaseResponse{


    public InfoEntity info;
    public List<DataEntity> data;

    public class InfoEntity{

        public String count;
        public int num;
        public int page;
        public int perpage;


    }

    public class DataEntity {

        public String tid;
        public String link_content;
        public int fid;
        public String title;
    }



}
