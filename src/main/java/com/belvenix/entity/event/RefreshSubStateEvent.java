/*
 * Carries one subscription flag. The constructor stores its isSubscribed argument in isSub.
 */
package com.belvenix.entity.event;

public class RefreshSubStateEvent {
    public boolean isSub;

    public RefreshSubStateEvent(boolean isSubscribed) {
        this.isSub = isSubscribed;
    }
}
