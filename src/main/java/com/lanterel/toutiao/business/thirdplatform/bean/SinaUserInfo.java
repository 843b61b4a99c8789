/*
 * Plain holder for three fields of a Weibo user. It has getters only, so its values arrive only by
 * reflection, such as a JSON parser.
 */
package com.lanterel.toutiao.business.thirdplatform.bean;

/**
 * Weibo's users/show answer, the fields the sign-in reads.
 */
public class SinaUserInfo {

    private String screen_name;
    private String profile_image_url;
    private String gender;

    public String getScreen_name() {
        return screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public String getGender() {
        return gender;
    }
}
