package com.prirovia.duobao.model;

/**
 * App update information. vn and vc are kept as strings.
 */
public class UpdateInfo {
    /** 版本号 */
    public String vn;
    /** 更新码 */
    public String vc;
    /** 更新说明 */
    public String change;
    /** 更新地址 */
    public String url;
}
