package com.lanterel.toutiao.utils.update;

/**
 * Hears about an update download (the download contracts in utils.update.download name it).
 */
public interface UpdateListener {
}
