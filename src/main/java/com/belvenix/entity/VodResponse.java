/*
 * Response for the on-demand home page. data gives a fid and a program list. ProgramBean extends
 * the adapter library's SectionEntity over SubCat, so one list can mix header rows built from a
 * header title and content rows that wrap a SubCat.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 点播实体
 */

public class VodResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int fid;
        public List<ProgramBean> program;

        public static class ProgramBean extends SectionEntity<ProgramBean.SubCat> {

            public String catid;
            public String catname;
            public String url;
            public String thumb;
            public String showtime;
            public List<SubCat> subcategory;

            /**
             * Builds a header row: isHeader and the header text go to SectionEntity. catid and the
             * other fields stay unset until the caller or a parser fills them.
             */
            public ProgramBean(boolean isHeader, String header) {
                super(isHeader, header);
            }

            /**
             * Builds a content row: SectionEntity keeps subCat as its item, with isHeader false.
             */
            public ProgramBean(SubCat subCat) {
                super(subCat);
            }

            /**
             * Has the same category fields as ProgramBean, plus description, imgdata and
             * videotype.
             */
            public static class SubCat {

                public String catid;
                public String catname;
                public String url;
                public String thumb;
                public String showtime;
                public String description;
                public List<String> imgdata;
                public int videotype; // 0: 直播 、1：点播
            }
        }
    }
}
