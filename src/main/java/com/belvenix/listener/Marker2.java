package com.belvenix.listener;

/**
 * Declares no methods; implementing it adds a type and no behaviour.
 */
public interface Marker2 {
}
