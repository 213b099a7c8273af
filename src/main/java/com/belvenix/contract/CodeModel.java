/*
 * Declares sending a code to a phone and verifying it.
 */
package com.belvenix.contract;

public interface CodeModel {
    void sendCode(String phone, String channelId);

    void verifyCode(String phone, String code);
}
