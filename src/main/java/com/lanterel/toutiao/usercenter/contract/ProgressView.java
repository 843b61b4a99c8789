package com.lanterel.toutiao.usercenter.contract;

/**
 * Implemented by screens that can show and dismiss a wait dialog.
 */
public interface ProgressView {
    /**
     * 显示等待框
     *
     * @param message 提醒文字
     */
    void showProgress(String message);

    public void hideProgress();
}
