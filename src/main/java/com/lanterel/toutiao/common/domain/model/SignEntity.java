package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A sign-in result.
 */
public class SignEntity implements Serializable {
}
