/*
 * Holds upgrade info with version code, description and download URL, plus its own status and
 * message fields rather than extending BaseResponse.
 */
package com.belvenix.entity;

public class Configures {
  public String status;
  public String message;
  public UpGradeInfo data;

  public class UpGradeInfo{
    public String id;
    public String vercode;
    public String dateline;
    public String desc;
    public String downurl;
    public String device_type;
    public String source;
  }
}
