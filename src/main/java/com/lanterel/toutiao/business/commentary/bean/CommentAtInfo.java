package com.lanterel.toutiao.business.commentary.bean;

import java.io.Serializable;

/**
 * A user mentioned in a comment.
 */
public class CommentAtInfo implements Serializable {



}
