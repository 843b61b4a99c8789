/*
 * Read-only holder for one catalog entry. It has no constructor or setters, so its fields keep
 * their defaults (null or 0) unless something sets them by reflection, such as a JSON parser.
 */
package com.lanterel.toutiao.business.subscribe.data.model;

/**
 * A subscribable catalog: its title, icon, subscriber count and type.
 */
public class SubscribtCatalogInfo {

    private String title;
    private String img;
    private int order;
    private String catagory_type;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getOrder() {
        return order;
    }

    public String getCatagory_type() {
        return catagory_type;
    }
}
