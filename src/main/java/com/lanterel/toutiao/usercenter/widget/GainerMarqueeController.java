/*
 * Cycles a fixed list of entries through a TextRollView one at a time, one every 3200 ms.
 * loadMessages fills gainers with one Gainer per message string and starts rolling. rollRunnable
 * runs on a Handler: it fills the roll view's next view with the current entry, flips to it,
 * advances currentIndex with wrap-around, then reposts itself. restart and loadMessages restart
 * from index 0, while clear empties the list and cancels the pending run.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.usercenter.bean.Gainer;

import java.util.ArrayList;
import java.util.List;

public class GainerMarqueeController {
    private TextRollView textRoll;
    /**
     * Index of the entry the next run shows; the wrap in rollRunnable keeps it in 0..size-1, and
     * every start or stop resets it to 0.
     */
    private volatile int currentIndex;
    private ArrayList<Gainer> gainers = new ArrayList<>();
    List<String> messages = new ArrayList<>();
    /**
     * Built with the no-arg constructor, so it posts to the looper of the thread that constructs
     * this controller, and every run of rollRunnable happens there.
     */
    private Handler handler = new Handler();

    private Runnable rollRunnable = new Runnable() {

        @Override
        public void run() {
            if (gainers != null && gainers.size() > 0) {
                textRoll.bindAnimationListeners();
                Gainer gainer = gainers.get(currentIndex);
                String orderContent = gainer.orderContent;
                String profitContent = gainer.profitContent;
                View container = textRoll.getNextView();
                textRoll.setVisibility(View.VISIBLE);
                fillRollItem(container, orderContent, profitContent);
                textRoll.showNext();
                // Wrap after the last entry: with six entries, index 5 shows the sixth and resets
                // to 0, so the seventh run shows the first again.
                if (currentIndex >= gainers.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
            }
            // Removing before posting keeps at most one pending run, even if startRolling queued
            // another meanwhile.
            handler.removeCallbacks(rollRunnable);
            handler.postDelayed(this, 3200);
        }
    };

    public GainerMarqueeController(View rootView) {
        // loadMessages posts the first run before textRoll is assigned; the post is only queued on
        // this thread's looper, so it runs after the constructor has set textRoll.
        loadMessages();
        textRoll = (TextRollView) rootView.findViewById(R.id.view_switcher);
        // Hidden until the first run makes it visible, so no empty slot shows before content.
        textRoll.setVisibility(View.INVISIBLE);
    }

    public void restart() {
        startRolling();
        loadMessages();
    }

    public void clear() {
        gainers.clear();
        stopRolling();
    }

    private void startRolling() {
        if (handler != null) {
            handler.removeCallbacks(rollRunnable);
            currentIndex = 0;
            handler.post(rollRunnable);
        }
    }

    private void stopRolling() {
        if (handler != null) {
            handler.removeCallbacks(rollRunnable);
            currentIndex = 0;
        }
    }

    /**
     * Only orderContent is shown, parsed as HTML into tv_content_desc; an empty or null value sets
     * that view to GONE.
     */
    private void fillRollItem(View convertView, String orderContent, String profitContent) {
        Context context = convertView.getContext();
        if (context != null) {
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_content_desc = (TextView) convertView.findViewById(R.id.tv_content_desc);
            if (!TextUtils.isEmpty(orderContent)) {
                tv_content_desc.setVisibility(View.VISIBLE);
                tv_content_desc.setText(Html.fromHtml(orderContent));
            } else {
                tv_content_desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears both lists before refilling them, so repeated calls do not duplicate entries;
     * startRolling then restarts at index 0.
     */
    private void loadMessages() {
        messages.clear();
        messages.add("用户 100****0001在5分钟前提现100元");
        messages.add("用户 100****0002在20分钟前兑换5000金币");
        messages.add("用户 100****0003在7分钟前提现30元");
        messages.add("用户 100****0004在13分钟前兑换3000金币");
        messages.add("用户 100****0005在58分钟前提现10元");
        messages.add("用户 100****0006在42分钟前提现50元");
        gainers.clear();
        List<Gainer> temp = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Gainer gainer = new Gainer();
            gainer.profitContent = "";
            gainer.orderContent = messages.get(i);
            temp.add(gainer);
        }
        gainers.addAll(temp);
        startRolling();
    }
}
