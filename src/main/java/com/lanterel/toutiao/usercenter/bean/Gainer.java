/*
 * Serializable holder of five public String fields with no methods; each starts as null.
 */
package com.lanterel.toutiao.usercenter.bean;

import java.io.Serializable;

public class Gainer implements Serializable{
    public String url;
    public String userHeadimgurl;//用户图像（地址）
    public String orderContent;
    public String profitContent;
    public String text;
}
