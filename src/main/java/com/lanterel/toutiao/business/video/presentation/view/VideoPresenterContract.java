package com.lanterel.toutiao.business.video.presentation.view;

import com.lanterel.toutiao.common.presentation.mvp.base.AppContext;

/**
 * Empty interface extending AppContext, adding no members of its own.
 */
public interface VideoPresenterContract extends AppContext {
}
