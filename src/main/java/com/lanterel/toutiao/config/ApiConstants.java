/*
 * Holds the string values that network and storage code reads: a base address, relative endpoint
 * paths for video, contact, sharing, sign-in and message lists, reward request values, avatar
 * storage settings and a preference key. BASE_URL, inviteLinkUrl and OSS_ENDPOINT are plain static
 * fields, so code can reassign them at run time and later reads see the new value. The final
 * String fields are compile-time constants, so Java copies them into each class that reads them,
 * and a change here needs those classes recompiled. XnAccountUserInfoActivity joins OSS_ENDPOINT
 * and OSS_BUCKET with an object key to form an avatar address.
 */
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
    /**
     * Every path starts with a slash and BASE_URL has no trailing slash, so plain concatenation
     * gives exactly one separator.
     */
    public static final String VIDEO_INFO_URL = "/apiGateway/video/list";
    public static final String RELEVANT_VIDEO_URL = "/apiGateway/video/relevant";
    public static final String VIDEO_OPERATION_LOG_URL = "/apiGateway/video/operationLog";

    /*
     * Reward ads: the status request's type and the key that the params request carries. The
     * paths are on RequestApi's methods, so they follow BASE_URL.
     */
    public static final String REWARD_STATUS_TYPE = "video";
    /**
     * These carry no leading slash: they are request values, not addresses, and are never joined
     * to a base.
     */
    public static final String REWARD_PARAMS_KEY = "toutiao_reward";

    /* The live rooms' contact report, first and second address (paths on BASE_URL). */
    public static final String CONTACT_URL = "/apiGateway/live/contact";
    public static final String CONTACT_SECONDARY_URL = "/apiGateway/live/contact2";

    /* The invite links for sharing (path on BASE_URL). */
    public static String inviteLinkUrl = "/apiGateway/share/inviteLinks";

    /*
     * Aliyun OSS, where avatars are uploaded: the endpoint (a setting like BASE_URL; an IP host
     * takes path-style addresses, endpoint/bucket/key), the bucket and the upload's key pair.
     */
    public static String OSS_ENDPOINT = "http://127.0.0.1:8360";
    /**
     * The bucket name is also the first path segment of every avatar address that saveAvatarUrl
     * builds.
     */
    public static final String OSS_BUCKET = "lanterel-avatar";
    /**
     * The presenter's uploadAvatar receives the id and secret together with the bucket and the
     * path of the cached picture.
     */
    public static final String OSS_KEY_ID = "LanterelAvatarKeyId";
    public static final String OSS_KEY_SECRET = "LanterelAvatarKeySecret";

    /* Third-party sign-in: WeChat's and Weibo's APIs (paths on BASE_URL, where the stand-in serves them). */
    public static final String WX_ACCESS_TOKEN_URL = "/sns/oauth2/access_token";
    public static final String WX_USER_INFO_URL = "/sns/userinfo";
    public static final String SINA_USER_INFO_URL = "/2/users/show.json";
    /* The message centre's comment-reply and like lists and their mark-read calls (paths on BASE_URL). */
    public static final String COMMENT_LIST_URL = "/apiGateway/user/message/comments";
    public static final String ZAN_LIST_URL = "/apiGateway/user/message/likes";
    /**
     * Each mark-read path is its list path plus /read; for example, COMMENT_LIST_URL + "/read"
     * equals COMMENT_MARK_READ.
     */
    public static final String COMMENT_MARK_READ = "/apiGateway/user/message/comments/read";
    public static final String ZAN_MARK_READ = "/apiGateway/user/message/likes/read";
    /* The preferences key of the url of the last push opened. */
    public static final String pushUrlKey = "push_url";
}
