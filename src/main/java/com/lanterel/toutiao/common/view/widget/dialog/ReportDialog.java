/*
 * Builds a bottom sheet that lists eight fixed report reasons in a ListView, with a submit text
 * below. create() inflates the layout, binds a FeedBackErrorAdapter to the Builder's own list,
 * fills that list, and styles the window to slide in at the bottom at full width. A submit tap
 * shows a toast and dismisses the dialog, but only the first time for each Builder, because
 * isSubmit is set on that tap and never cleared. The Builder keeps the last dialog it created, and
 * that is the one its onClick closes.
 */
package com.lanterel.toutiao.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.business.newsdetail.view.widget.ScaleSelectorView;
import com.lanterel.toutiao.common.domain.model.FeedBackErrorInfo;
import com.lanterel.toutiao.common.presentation.adapter.FeedBackErrorAdapter;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog{

    public static final String REWARD_TYPE_NEWS = "1";

    public static final String REWARD_TYPE_VIDEO = "2";

    public ReportDialog(Context context, int theme) {
        super(context, theme);
    }
    public ReportDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        private TextView mSubmit;
        private View layout;
        /**
         * Shared by every dialog this Builder creates, so once one submit has happened, later
         * dialogs from the same Builder ignore submit taps.
         */
        private boolean isSubmit = false;

        View.OnClickListener listener;


        private TextView tv_cancel;
        private ScaleSelectorView mFontSetView;
        private ListView mListview_does;

        public Builder(Context context) {
            this.context = context;
        }

        private ScaleSelectorView.OnSelectChangeListener mOnSelectChangeListener;

        public Builder setOnSelectChangeListener(ScaleSelectorView.OnSelectChangeListener onSelectChangeListener){
            this.mOnSelectChangeListener = onSelectChangeListener;
            return this;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        private FeedBackErrorAdapter mAdapter;

        /**
         * The adapter holds this same list object, so initData's edits appear through
         * notifyDataSetChanged without creating a new adapter.
         */
        private List<FeedBackErrorInfo> mList = new ArrayList<>();

        /**
         * Must run after mAdapter is assigned, because it calls notifyDataSetChanged on it;
         * create() keeps that order. Each reason is added with false as its second argument.
         */
        private void initData(){
            // A Builder's second create() lists the reasons once again, not twice.
            mList.clear();
            mList.add(new FeedBackErrorInfo("广告", false));
            mList.add(new FeedBackErrorInfo("重复、旧闻", false));
            mList.add(new FeedBackErrorInfo("低俗色情", false));
            mList.add(new FeedBackErrorInfo("违法犯罪", false));
            mList.add(new FeedBackErrorInfo("疑似抄袭", false));
            mList.add(new FeedBackErrorInfo("内容质量差", false));
            mList.add(new FeedBackErrorInfo("与事实不符", false));
            mList.add(new FeedBackErrorInfo("其他原因", false));
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Holds the latest dialog from create(). onClick dereferences it, so calling onClick
         * before create() throws NullPointerException.
         */
        ReportDialog dialog;
        public ReportDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // instantiate the dialog with the custom Theme
             dialog = new ReportDialog(context, R.style.WeslyDialog);
             layout = inflater.inflate(R.layout.item_feed_back_report, null);
            mListview_does = (ListView) layout.findViewById(R.id.listview_does);
            mSubmit = (TextView) layout.findViewById(R.id.text_submit);
            mAdapter = new FeedBackErrorAdapter(context , mList);
            mListview_does.setAdapter(mAdapter);
            initData();


            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isSubmit){
                        AppUtils.showToast("提交成功");
                        isSubmit = true;
                        dialog.dismiss();
                    }
                }
            });




            dialog.setContentView(layout);
            //使得点击对话框外部不消失对话框

            Window window = dialog.getWindow();
            // Bottom gravity, zero decor padding, full width and content height together make the
            // panel span the bottom edge of the screen. AnimBottom provides the window animations.
            window.setGravity(Gravity.BOTTOM);
            // 设置显示动画
            window.setWindowAnimations(R.style.AnimBottom);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);

            // Touches outside the panel do not close it, so submit and the back key are the ways
            // out.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        /**
         * Lets the Builder act as a click listener that closes its last dialog if that dialog is
         * showing. Nothing in create() registers it.
         */
        @Override
        public void onClick(View view) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }

}
