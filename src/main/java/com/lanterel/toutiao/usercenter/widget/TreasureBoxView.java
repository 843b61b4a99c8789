/*
 * A timed treasure box. startCountDown shows the closed box with an HH:MM:SS countdown and
 * reschedules a tick every second on the Handler created with the view. When the count reaches
 * zero, the tick swaps to the open background, hides the text and enables clicks. It broadcasts
 * code 302 when a countdown starts and 301 when it ends. Clicking the enabled box calls the open
 * listener, and showOpenState jumps straight to the open state.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

public class TreasureBoxView extends RelativeLayout {


    private TextView countDownText;
    private Context context;
    private RelativeLayout boxLayout;
    /**
     * Seconds left. Each tick decrements before displaying, so the first tick after
     * startCountDown(10) shows 00:00:09.
     */
    private long remainingSeconds = 10;
    private TreasureBoxOpenListener openListener;

    public TreasureBoxView(Context context) {
        super(context);
        initView(context);
    }

    public void setOnOpenClickListener(TreasureBoxOpenListener listener){
        this.openListener = listener;
    }
    public void initView(Context context){
        this.context = context;
        /**加载宝箱布局**/
        View view = LayoutInflater.from(context).inflate(R.layout.view_activity_box, this,true);

        countDownText = (TextView) view.findViewById(R.id.text_count_down);
        boxLayout = (RelativeLayout) view.findViewById(R.id.rl_baoxiang);
        // Clicks stay disabled until the countdown ends or showOpenState is called.
        boxLayout.setEnabled(false);
        boxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(openListener!=null){
                    openListener.onOpenClick();
                }
            }
        });
    }

    public void startCountDown(long time) {
        NotifyMsgBroadcaster.getInstance().notifyCode(302);
        boxLayout.setEnabled(false);
        String text = formatTime(Long.valueOf(time));
        countDownText.setText(text);
        boxLayout.setBackgroundResource(R.mipmap.bg_baoxiang);
        boxLayout.setVisibility(VISIBLE);
        countDownText.setVisibility(VISIBLE);
        remainingSeconds = time;
        // Removing any pending tick first means a restart never leaves two countdowns running at
        // once.
        if(countDownTask!=null){
            handler.removeCallbacks(countDownTask);
        }
        // The first tick runs after one second, since the full time is already on screen.
        handler.postDelayed(countDownTask,1000);

    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds; for example, 3725 gives
     * 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    public String formatTime(Long second) {
        int h, i, s; // 时,分,秒
        i = 0;
        h = 0;
        s = second.intValue();
        if (s >= 60) {
            i = s / 60;
            s = s % 60;
        }
        if (i >= 60) {
            h = i / 60;
            i = i % 60;
        }
        // 将变量转换为字符串
        String hour = h < 10 ? "0" + h : h + "";
        String minute = i < 10 ? "0" + i : i + "";
        String second_text = s < 10 ? "0" + s : s + "";
        return hour + ":" + minute + ":" + second_text;
    }

    Handler handler = new Handler();
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {

            remainingSeconds--;
            String text = formatTime(Long.valueOf(remainingSeconds));
            // At zero or below the box opens instead of rescheduling; for example,
            // startCountDown(0) ticks to -1 and opens.
            if (remainingSeconds > 0) {
                countDownText.setText(text);
                handler.postDelayed(this,1000);
            } else {
                boxLayout.setBackgroundResource(R.mipmap.bg_baoxiang_open);
                countDownText.setVisibility(GONE);
                boxLayout.setEnabled(true);
                NotifyMsgBroadcaster.getInstance().notifyCode(301);
            }
        }
    };

    public interface TreasureBoxOpenListener{
        void onOpenClick();
    }

    public void showOpenState(){
        // Removing the pending tick stops a running countdown from later redoing the open state
        // and broadcasting again.
        handler.removeCallbacks(countDownTask);
        boxLayout.setEnabled(true);
        boxLayout.setVisibility(VISIBLE);
        countDownText.setVisibility(GONE);
        boxLayout.setBackgroundResource(R.mipmap.bg_baoxiang_open);
    }

    public void hideBox(){
        boxLayout.setVisibility(GONE);
    }
}
