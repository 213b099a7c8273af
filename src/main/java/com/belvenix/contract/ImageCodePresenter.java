package com.belvenix.contract;

public interface ImageCodePresenter {

    void requestImageCode();

    /**
     * Takes the phone, the code typed from the image and the uniqId of that image.
     */
    void verifyImageCode(String phone, String code, String uniqId);
}
