/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.belvenix.entity.event;

public class WXPayCallbackEvent {
}
