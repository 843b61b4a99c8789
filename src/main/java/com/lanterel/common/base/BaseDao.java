package com.lanterel.common.base;

/**
 * The base of the app's table access classes.
 */
public abstract class BaseDao {
}
