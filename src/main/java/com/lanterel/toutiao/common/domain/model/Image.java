/*
 * A serialisable holder of one picture's src; the public no-argument constructor lets it be
 * created empty and filled through setSrc.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * One picture of a list item.
 */
public class Image implements Serializable {

    private String src;

    public Image() {
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
