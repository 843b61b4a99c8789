package com.lanterel.toutiao.config;

/**
 * The app's server addresses.
 */
public class ApiConstants {

    /**
     * The one base URL of the app's API; every service and URL constant is built on it.
     */
    public static String BASE_URL = "http://127.0.0.1:8360";

    /*
     * The video endpoints. They are paths: ApiClient's Retrofit resolves each @Url against
     * BASE_URL when the service is made, so they follow that one setting.
     */
    public static final String VIDEO_CHANNEL_URL = "/apiGateway/video/channels";
    public static final String VIDEO_INFO_URL = "/apiGateway/video/list";
    public static final String RELEVANT_VIDEO_URL = "/apiGateway/video/relevant";
    public static final String VIDEO_OPERATION_LOG_URL = "/apiGateway/video/operationLog";

    /*
     * Reward ads: the status request's type and the key that the params request carries. The
     * paths are on RequestApi's methods, so they follow BASE_URL.
     */
    public static final String REWARD_STATUS_TYPE = "video";
    public static final String REWARD_PARAMS_KEY = "toutiao_reward";

    /* The live rooms' contact report, first and second address (paths on BASE_URL). */
    public static final String CONTACT_URL = "/apiGateway/live/contact";
    public static final String CONTACT_SECONDARY_URL = "/apiGateway/live/contact2";

    /* The invite links for sharing (path on BASE_URL). */
    public static String inviteLinkUrl = "/apiGateway/share/inviteLinks";

    /* The preferences key of the url of the last push opened. */
    public static final String pushUrlKey = "push_url";
}
