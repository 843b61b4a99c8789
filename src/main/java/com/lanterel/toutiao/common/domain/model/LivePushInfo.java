package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A pushed live room.
 */
public class LivePushInfo implements Serializable {
}
