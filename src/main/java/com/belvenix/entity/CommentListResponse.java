/*
 * Holds a page of comments with paging info and, for each comment, its author and nested replies.
 * Comments wraps entries as SectionEntity rows so one list adapter can show header rows and
 * comment rows together.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

public class CommentListResponse extends BaseResponse{

    public PageInfoEntity pageinfo;
    public List<CommentsEntity> comments;

    public static class PageInfoEntity {

        public int page;
        public int pagenum;
        public int pagesize;
        /**
         * total is a String while the other paging fields are ints, so it must be parsed before
         * arithmetic.
         */
        public String total;
    }

    public static class CommentsEntity {

        public String addj;
        public String address;
        public int agreenum;
        public String content;
        public String date;
        public String id;
        public int isAgree;
        public String newsId;
        public String replynum;
        public UserEntity user;
        /**
         * Replies use the same type as comments, so a reply can carry its own reply list.
         */
        public List<CommentsEntity> replys;
    }

    public static class UserEntity {

        public String avator;
        public String credits;
        public int isAdmin;
        public String issign;
        public String nickname;
        public int uid;
        public String unreadMsgCount;
        public String username;
    }

    /**
     * SectionEntity from the BaseRecyclerViewAdapterHelper library marks each row as header or
     * content.
     */
    public static class Comments extends SectionEntity<CommentsEntity> {

        /**
         * Header row: carries only the header text and no comment.
         */
        public Comments(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Content row: wraps one comment entity.
         */
        public Comments(CommentsEntity commentsEntity) {
            super(commentsEntity);
        }
    }
}
