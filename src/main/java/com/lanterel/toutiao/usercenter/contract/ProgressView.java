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
    void showMessage(String message);

    public void hideProgress();
}
