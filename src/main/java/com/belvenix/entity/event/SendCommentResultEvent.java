/*
 * Carries the comment send outcome as an int flag.
 */
package com.belvenix.entity.event;

/**
 * 评论发送结果，isSucc 为 1 表示成功
 */
public class SendCommentResultEvent {
    public int isSucc;

    public SendCommentResultEvent(int isSucc) {
        this.isSucc = isSucc;
    }
}
