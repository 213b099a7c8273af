package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

public interface ImageCodeView extends PresenterView<ImageCodePresenter> {
    /**
     * The image URL arrives alongside the uniqId that identifies that image.
     */
    void showImageCode(String imageUrl, String uniqId);

    void setImageCodeEnabled(boolean enabled);

    void setGetCodeEnabled(boolean enabled);
}
