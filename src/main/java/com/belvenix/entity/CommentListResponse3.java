/*
 * Holds a page of comments like CommentListResponse, but each comment implements MultiItemEntity
 * so a multi-type adapter picks its row layout from the comment itself. The type field decides the
 * layout and replies nest recursively.
 */
package com.belvenix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvenix.entity.base.BaseResponse;

import java.util.List;

/**
 * 评论列表返回结构
 */
public class CommentListResponse3 extends BaseResponse {

    public PageInfoEntity pageinfo;
    public List<CommentsEntity> comments;

    public static class PageInfoEntity {

        public int page;
        public int pagenum;
        public int pagesize;
        /**
         * total is a String, unlike the int paging fields.
         */
        public String total;
    }

    public static class CommentsEntity implements MultiItemEntity{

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
         * Replies reuse this type, so each reply also reports its own item type.
         */
        public List<CommentsEntity> replys;
        /**
         * Left at 0 unless assigned, so every entry without a set type maps to the same layout.
         */
        public int type;
        public String mmp;
        @Override
        public int getItemType() {
            return type;
        }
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
}
