package com.belvenix.entity.base;

/**
 * 大多数接口的返回外壳：status 为 "ok" / "no"，message 为提示文字。
 */
public class BaseResponse {
    public String status;
    public String message;
}
