/*
 * Maps a plain reply of a status string and a text payload, without base response fields.
 */
package com.belvenix.entity;

public class SpeechContentResponse {

    public String status;
    public String data;

}
