/*
 * An empty marker class with no fields, so a receiver can only match it by its type.
 */
package com.belvenix.entity.event;

public class HideUnreadDotEvent {
}
