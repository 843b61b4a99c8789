/*
 * One page of reply or like messages, as a BaseEntity, with a last-page flag, an unread count and
 * the rows. Each Data row is Serializable on its own, so a single row can be passed without the
 * page.
 */
package com.lanterel.toutiao.business.message.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comment-reply or like messages; is_last "1" on the last page.
 */
public class CommentOrZanInfo extends BaseEntity {

    /**
     * This is a String, not a boolean: test it as "1".equals(getIs_last()), which also copes with
     * null.
     */
    private String is_last;
    /**
     * Held as an int, so it is never null; it is 0 if never set.
     */
    private int not_read_nums;
    private List<Data> data;

    public String getIs_last() {
        return is_last;
    }

    public int getNot_read_nums() {
        return not_read_nums;
    }

    public List<Data> getData() {
        return data;
    }

    /** Who replied or liked, what they wrote, and on which article. */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String content;
        private String title;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
