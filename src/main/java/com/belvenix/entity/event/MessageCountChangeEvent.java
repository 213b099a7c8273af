/*
 * Carries a new unread count for one bottom menu position, both as plain ints.
 */
package com.belvenix.entity.event;

/**
 * 底部菜单第 position 项的未读消息数变为 count
 */
public class MessageCountChangeEvent {
    public int position;
    public int count;

    public MessageCountChangeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
