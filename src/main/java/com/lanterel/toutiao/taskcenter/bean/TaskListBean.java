/*
 * Response with three lists of TaskBean rows: new, daily and completed tasks. TaskBean doubles as
 * a group header row. isTitle and title are transient, so serializers that honour the modifier
 * skip them, and they are set only locally through hasTitle and setTitle. A header row therefore
 * has no task fields set: activityType and status read 0, and the strings read null.
 */
package com.lanterel.toutiao.taskcenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * The task centre's tasks in three groups.
 */
public class TaskListBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each of the three lists stays null when the response does not set it, so check it before
         * iterating.
         */
        private List<TaskBean> newTasks;
        private List<TaskBean> dayTasks;
        private List<TaskBean> completeTasks;

        public List<TaskBean> getNewTasks() {
            return newTasks;
        }

        public List<TaskBean> getDayTasks() {
            return dayTasks;
        }

        public List<TaskBean> getCompleteTasks() {
            return completeTasks;
        }

        /**
         * One task row. activityType names the task (3001...3017) and becomes the row's view id.
         * status 2 means done. amountType "small" means the reward is in yuan, otherwise coins.
         * The adapter also makes group-title rows from this class: for them only title and
         * isTitle are set, and the server never sends either.
         */
        public static class TaskBean {

            private int activityType;
            private String name;
            private String desc;
            private String icon;
            /**
             * amount is text and means nothing without amountType: the same "1" can be yuan or
             * coins.
             */
            private String amount;
            private String amountType;
            private int status;
            private List<String> categorys;
            private transient boolean isTitle;
            private transient String title;

            public int getActivityType() {
                return activityType;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getAmount() {
                return amount;
            }

            public String getAmountType() {
                return amountType;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getCategorys() {
                return categorys;
            }

            public boolean isTitle() {
                return isTitle;
            }

            /**
             * hasTitle is the setter for isTitle; header rows call it with true, and server rows
             * keep false.
             */
            public void hasTitle(boolean isTitle) {
                this.isTitle = isTitle;
            }

            public String getTitle() {
                return title;
            }

            /**
             * title is set only for header rows and stays null on every task row.
             */
            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
