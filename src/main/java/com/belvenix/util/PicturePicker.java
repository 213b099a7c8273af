package com.belvenix.util;

import android.app.Activity;

import com.belvenix.weinan.R;
import com.luck.picture.lib.c_2;
import com.luck.picture.lib.config.a_2;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PicturePicker {

    /**
     * A null activity opens nothing.
     */
    public static void openSinglePicker(Activity activity) {
        if (null == activity) {
            return;
        }

        // Shares the style, b(160, 160), d(100) and e(188) with openMultiPicker; keep both in step
        // when changing one.
        c_2.a(activity)
                .a(a_2.b())
                .a(R.style.my_picture_style)
                .b(1)
                .k(false)
                .j(true)
                .i(true)
                .a(true)
                .g(true)
                .h(true)
                .b(160, 160)
                .a(1, 1)
                .f(true)
                .b(false)
                .c(false)
                .d(true)
                .e(true)
                .l(false)
                .d(100)
                .e(188);
    }

    public static void openMultiPicker(Activity activity, List<LocalMedia> selectedList) {
        if (null == activity) {
            return;
        }

        // selectedList is passed to the builder unchanged through a(selectedList).
        c_2.a(activity)
                .a(a_2.b())
                .a(R.style.my_picture_style)
                .c(9)
                .b(2)
                .k(true)
                .j(true)
                .i(true)
                .a(false)
                .g(true)
                .h(true)
                .b(160, 160)
                .l(false)
                .a(selectedList)
                .d(100)
                .e(188);
    }
}
