package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A news item's picture.
 */
public class Image implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}
