package com.lanterel.toutiao.mvp;

/**
 * View
 */
public interface BaseView {

    //定义公共的通用的与View层相关的接口
}
