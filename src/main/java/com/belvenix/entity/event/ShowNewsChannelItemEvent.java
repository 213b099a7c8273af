/*
 * Carries a category id, the catid string given to the constructor.
 */
package com.belvenix.entity.event;

public class ShowNewsChannelItemEvent {
    public String catid;

    public ShowNewsChannelItemEvent(String catid) {
        this.catid = catid;
    }
}
