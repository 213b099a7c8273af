/*
 * An empty marker class: it holds no data, so only its type carries meaning.
 */
package com.belvenix.entity.event;

public class ShowFloatRadioBarEvent {
}
