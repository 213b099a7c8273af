/*
 * Carries a web text zoom value as an int percentage.
 */
package com.belvenix.entity.event;

/**
 * 网页字号变化，textZoom 为百分比
 */
public class TextSizeChangeEvent {
    public int textZoom;

    public TextSizeChangeEvent(int textZoom) {
        this.textZoom = textZoom;
    }
}
