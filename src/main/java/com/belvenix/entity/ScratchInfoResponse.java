/*
 * Holds draw, content and three PresentData tiers named first, second and third, each holding name
 * and num strings. Any tier stays null if unset.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

/**
 * 刮刮乐
 */
public class ScratchInfoResponse extends BaseResponse{

    public GuaData data;

    public class GuaData{
        public int draw;
        public String content;

        public PresentData first;
        public PresentData second;
        public PresentData third;

        public class PresentData{
            public String name;
            public String num;
        }
    }

}
