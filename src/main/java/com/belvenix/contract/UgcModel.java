/*
 * Declares publishing a UgcItem with a Context.
 */
package com.belvenix.contract;

import android.content.Context;

import com.belvenix.entity.UgcItem;

public interface UgcModel {
    void publishUgc(Context context, UgcItem ugcItem);
}
