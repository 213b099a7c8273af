/*
 * Maps the video program reply: data gives a parent id and a program list. Each ProgramBean
 * extends SectionEntity, so one list can mix header rows with rows that wrap a SubCat item for a
 * sectioned list adapter.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class VodResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int fid;
        public List<ProgramBean> program;

        public static class ProgramBean extends SectionEntity<ProgramBean.SubCat> {

            public String catid;
            public String catname;
            public String url;
            public String showtime;
            public String thumb;
            /**
             * Raw nested data from the reply, separate from the SubCat an instance wraps through
             * the item constructor.
             */
            public List<SubCat> subcategory;

            /**
             * Builds a header row, where the header string is the section title.
             */
            public ProgramBean(boolean isHeader, String header) {
                super(isHeader, header);
            }

            /**
             * Builds a content row wrapping one sub-category, with header left off.
             */
            public ProgramBean(SubCat t) {
                super(t);
            }

            public static class SubCat {

                public String catid;
                public String catname;
                public String url;
                public String showtime;
                public String thumb;
                public String description;
                public String share_url;

                /**
                 * Kept as an int, unlike the string fields around it.
                 */
                public int videotype;

                public List<String> imgdata;
            }
        }
    }
}
