/*
 * Static, process-wide tags and the current item's url and type, written through plain setters and
 * read straight from the public fields.
 */
package com.lanterel.toutiao.constants;

/**
 * The bottom tab that is showing, by tag.
 */
public class DialogState {
    public static String defaultTag = "default";
    public static String mineTag = "mine";
    /**
     * Both tags start equal to defaultTag and keep that value until a setter runs.
     */
    public static String parentTag = defaultTag;
    public static String subTag = defaultTag;

    public static void setParentTag(String tag) {
        parentTag = tag;
    }

    public static void setSubTag(String tag) {
        subTag = tag;
    }

    /**
     * The news on screen, for dialogs that act on it.
     */
    public static String currentUrl;
    /**
     * currentUrl and currentType are null until their setters run.
     */
    public static String currentType;

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public static void setCurrentType(String type) {
        currentType = type;
    }
}
