/*
 * Holds the coin total as a single int under data, which reads 0 until it is set.
 */
package com.lanterel.toutiao.taskcenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The user's coin balance, shown as "<data>金币".
 */
public class GoldSumBean extends BaseEntity {

    private int data;

    public int getData() {
        return data;
    }
}
