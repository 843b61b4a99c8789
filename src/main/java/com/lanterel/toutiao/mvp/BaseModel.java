package com.lanterel.toutiao.mvp;

/**
 * Model
 */
public interface BaseModel {

    //定义公共的数据操作接口
}
