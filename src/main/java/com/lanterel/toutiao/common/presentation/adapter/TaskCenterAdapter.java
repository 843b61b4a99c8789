/*
 * Flattens a task-list response into one ListView list in which each non-empty group of tasks
 * (new, daily, completed) is preceded by a title bean built on the spot. setData rebuilds that
 * list and notifies the view; getItemViewType tells titles from tasks by the bean's title flag,
 * and getView inflates and tags the matching holder for each kind and rebinds it when a view is
 * reused. Task rows draw an icon, name, description, a reward or finished button and optional
 * category labels, and their separator depends on whether the next entry starts a new group or the
 * list ends there.
 */
package com.lanterel.toutiao.common.presentation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.common.utils.log.Logger;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterAdapter extends BaseAdapter {

    private final int TYPE_EXTRA = 2;
    public final int TYPE_ITEM = 0;
    public final int TYPE_TITLE = 1;
    private Context context;
    /**
     * Flat list of titles and tasks in display order; it is created once in the constructor and
     * afterwards only cleared and refilled, never replaced.
     */
    private List<TaskListBean.DataBean.TaskBean> tasks;

    public TaskCenterAdapter(Context context) {
        tasks = new ArrayList<>();
        this.context = context;
    }

    public void setData(TaskListBean.DataBean data) {
        // A null response returns early and leaves the previous rows on screen.
        if (data == null) {
            Logger.log("data is null");
            return;
        }

        // Clearing first makes each call replace the whole list; a group that is null or empty
        // adds neither its title nor any rows.
        tasks.clear();
        // 新手任务
        if (null != data.getNewTasks() && data.getNewTasks().size() != 0) {
            TaskListBean.DataBean.TaskBean bean = new TaskListBean.DataBean.TaskBean();
            bean.hasTitle(true);
            bean.setTitle(context.getString(R.string.new_task));
            tasks.add(bean);
            tasks.addAll(data.getNewTasks());
        }
        // 每日任务
        if (null != data.getDayTasks() && data.getDayTasks().size() != 0) {
            TaskListBean.DataBean.TaskBean bean = new TaskListBean.DataBean.TaskBean();
            bean.hasTitle(true);
            bean.setTitle(context.getString(R.string.day_Task));
            tasks.add(bean);
            tasks.addAll(data.getDayTasks());
        }

        // 已经完成任务
        if (null != data.getCompleteTasks() && data.getCompleteTasks().size() != 0) {
            TaskListBean.DataBean.TaskBean bean = new TaskListBean.DataBean.TaskBean();
            bean.hasTitle(true);
            bean.setTitle(context.getString(R.string.hiostory_task));
            tasks.add(bean);
            tasks.addAll(data.getCompleteTasks());
        }

        // For example new tasks [a, b] and completed [c] with no daily tasks give [title, a, b,
        // title, c].
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return null == tasks ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        return tasks.get(position).isTitle() ? TYPE_TITLE : TYPE_ITEM;

    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // ListView hands back a convertView only from a row of the same view type, so the tag cast
        // below matches the holder created here.
        if (null == convertView) {
            // 判断当前是TYPE_ITEM还是TYPE_TITLE
            if (getItemViewType(position) == TYPE_TITLE) {
                convertView = LayoutInflater.from(context).inflate(R.layout.task_item_title, parent, false);
                TitleViewHolder titleholder = new TitleViewHolder(convertView);
                convertView.setTag(titleholder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
                TaskViewHolder holder = new TaskViewHolder(convertView);
                convertView.setTag(holder);
            }

        }
        if (getItemViewType(position) == TYPE_TITLE) {
            TitleViewHolder holder = (TitleViewHolder) convertView.getTag();
            holder.bindTitle(tasks.get(position).getTitle());
        } else {
            TaskViewHolder holder = (TaskViewHolder) convertView.getTag();
            holder.bindTask(tasks.get(position), position);
        }

        return convertView;
    }

    class TaskViewHolder {

        private RelativeLayout root ;
        private final View underLine;
        private ImageView headerImage;
        private TextView titleText;
        private TextView describeText;
        private TextView actionButton;

        public TaskViewHolder(View view) {
            root = (RelativeLayout) view;
            headerImage = view.findViewById(R.id.v_task_header);
            titleText = view.findViewById(R.id.v_task_title);
            describeText = view.findViewById(R.id.v_task_describe);
            actionButton = view.findViewById(R.id.v_task_add);
            underLine = view.findViewById(R.id.task_underLine);

        }

        public void bindTask(TaskListBean.DataBean.TaskBean task, int position) {
            if (null == task) {
                Logger.debug("TaskCenterAdapter", "task is null");
            } else {
                // root is the inflated row itself, so the whole row's view id becomes the task's
                // activity type.
                root.setId(task.getActivityType());
                // 分组最后一项不显示分割线
                if (position < tasks.size() - 1 && tasks.get(position + 1).isTitle()) {
                    root.getBackground().setLevel(0);
                    underLine.setVisibility(View.INVISIBLE);
                }else {
                    underLine.setVisibility(View.VISIBLE);
                    root.getBackground().setLevel(1);
                }

                // The final task has no next entry for the check above, so it is given the same
                // look here, as c at 4 is in that example.
                if (position == tasks.size() - 1){
                    underLine.setVisibility(View.INVISIBLE);
                    root.getBackground().setLevel(0);
                }

                ImageLoader.loadImage(context, headerImage, task.getIcon(), R.drawable.first_recruitment);
                titleText.setText(task.getName());
                addCategoryLabels(task, root);
                describeText.setText(task.getDesc());
                // Status 2 shows a grey finished button; any other status shows the reward amount
                // in white.
                if (task.getStatus() == 2) {
                    actionButton.setTextColor(context.getResources().getColor(R.color.color_CECECE));
                    actionButton.setBackgroundResource(R.drawable.shape_finished_btn_bg);
                    actionButton.setText(R.string.finished);
                } else {
                    actionButton.setTextColor(context.getResources().getColor(R.color.white));
                    // Amount type "small" shows the amount with 元 (yuan) on the small-reward
                    // background; any other type, null included, shows 金币 (gold coins) on the gold
                    // background.
                    if ("small".equals(task.getAmountType())) {
                        actionButton.setBackgroundResource(R.drawable.btn_task_small);
                        actionButton.setText("+" + task.getAmount() + "元");
                    } else {
                        actionButton.setBackgroundResource(R.drawable.btn_task_gold);
                        actionButton.setText("+" + task.getAmount() + "金币");
                    }
                }
            }
        }

        /**
         * Rebuilds the label views beside the title on every bind, since a recycled row still
         * holds the labels of the task it showed before.
         */
        private void addCategoryLabels(TaskListBean.DataBean.TaskBean task, RelativeLayout root) {
            int childCount = root.getChildCount();
            TextView textView ;

            // Scans from the end so that removing a child does not shift the indices still to be
            // visited.
            for (int i = childCount - 1; i >= 0; i--) {
                View v = root.getChildAt(i);
                if (null != v)
                    if ("categorys".equals(v.getTag()))
                        root.removeViewAt(i);
            }

            // With no categories the row ends with its old labels removed and nothing added.
            if (task.getCategorys() == null || task.getCategorys().size() == 0) {
                Logger.debug("TaskCenterAdapter", "categorys is null");
                return;
            }


            int anchor = 0;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first label sits right of the title, with left and top margins read from the
            // dp_10 and dimen_3dp dimensions.
            params.addRule(RelativeLayout.RIGHT_OF, R.id.v_task_title);
            params.setMargins((int) context.getResources().getDimension(R.dimen.dp_10), (int) context.getResources().getDimension(R.dimen.dimen_3dp), 0, 0);
            for (String label : task.getCategorys()) {

                textView = new TextView(context);
                textView.setMinWidth((int) context.getResources().getDimension(R.dimen.dp_40));
                textView.setMinHeight((int) context.getResources().getDimension(R.dimen.dp_16));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(10);
                textView.setBackgroundResource(R.drawable.shape_task_label_bg);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setMinWidth((int) context.getResources().getDimension(R.dimen.dimen_40dp));
                // Only "hot" gets a text; any other label is logged and still added as a styled
                // view with no text.
                switch (label) {
                    case "hot":
                        textView.setText(R.string.hot);
                        break;
                    default:
                        Logger.warn("TaskCenterAdapter", label + " 类型标签不存在");
                        break;
                }
                // Each label after the first gets its own params, right of the label before it.
                if (anchor != 0) {
                    // A copy is needed because the first params object already belongs to the
                    // first label; the copy keeps the margins, and the new RIGHT_OF rule replaces
                    // the previous anchor.
                    params = new RelativeLayout.LayoutParams(params);
                    params.addRule(RelativeLayout.RIGHT_OF, anchor);
                }

                // The tag lets the removal loop at the top of this method find the view on the
                // next bind.
                textView.setTag("categorys");
                // A generated id gives each label a unique id that the next label's RIGHT_OF rule
                // can point at.
                textView.setId(View.generateViewId());
                root.addView(textView, params);
                anchor = textView.getId();
            }


        }
    }

    class TitleViewHolder {

        private TextView titleText;

        public TitleViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.task_area_title);

        }

        public void bindTitle(String title) {
            titleText.setText(title);
        }

    }
}
