/*
 * Opens the PictureSelector image gallery from an Activity in two setups: a single pick cropped to
 * a square, and a multi pick of up to nine images with preview and no crop. Both launch with
 * request code 188, so the Activity receives either result under the same code and has to tell
 * them apart itself. A null activity makes either call return without opening anything.
 */
package com.belvenix.util;

import android.app.Activity;

import com.belvenix.weinan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PicturePicker {

    /**
     * Uses single selection with crop on and a 1:1 aspect ratio, so the result is a square image;
     * free-style crop is off and the bottom crop controls are hidden.
     */
    public static void openSinglePicker(Activity activity) {
        if (null == activity) {
            return;
        }

        // Shares the style, glideOverride(160, 160), minimumCompressSize(100) and forResult(188) with openMultiPicker; keep both in step
        // when changing one.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.my_picture_style)
                .selectionMode(1)
                .previewImage(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * Uses multi selection capped by maxSelectNum(9), with image preview on and cropping off.
     */
    public static void openMultiPicker(Activity activity, List<LocalMedia> selectedList) {
        if (null == activity) {
            return;
        }

        // selectedList is passed to the builder unchanged through selectionMedia(selectedList).
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.my_picture_style)
                .maxSelectNum(9)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(188);
    }
}
