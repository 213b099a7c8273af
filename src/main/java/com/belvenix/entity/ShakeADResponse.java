/*
 * Maps a shake ad reply: base response fields plus one image and link pair.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

public class ShakeADResponse extends BaseResponse {

    public ShakeADData data;

    public class ShakeADData {
        public String img;
        public String link;
    }
}
