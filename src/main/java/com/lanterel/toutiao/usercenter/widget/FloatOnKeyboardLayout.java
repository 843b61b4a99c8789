/*
 * A RelativeLayout that stacks its children from the bottom and estimates the soft-keyboard height
 * from the window's visible area. The constructor registers a global layout listener. On each
 * layout pass the listener compares the visible frame's bottom with the first bottom it recorded.
 * When that estimate changes, it calls adjustForKeyboard, which scrolls back to the origin once
 * the keyboard is judged hidden. The context passed in must be an Activity, because the listener
 * casts it to reach its window.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lanterel.toutiao.R;

/**
 * description: 跟随键盘的布局
 */
public class FloatOnKeyboardLayout extends RelativeLayout {

    private View focusedView;
    private int scrollOffset;
    private int lastKeyboardHeight = -1;
    private int keyboardHeight = -1;
    protected int fullHeight = 0;

    /**宿主：生成本UI的Activity对象*/
    private Context hostActivity;

    public FloatOnKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostActivity = context;
        addKeyboardListener();
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        // The first child is pinned to the parent's bottom and given a fallback id if it has none,
        // and the second is placed above that id. A third addition throws, since n is then 2.
        int n = this.getChildCount();
        if(n>1) {
            throw new IllegalStateException("can host only one direct child");
        }else{
            super.addView(child,index,params);
            if(n==0) {
                //first add
                if(child.getId()<0){
                    child.setId(R.id.id_autolayout);
                }
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                child.setLayoutParams(layoutParams);
            }else if(n==1){
                //next add
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE,R.id.id_autolayout);
                child.setLayoutParams(layoutParams);
            }

        }

    }


    public void setView(View view){
        focusedView = view;
    }

    private void addKeyboardListener(){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                ((Activity)hostActivity).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // The first bottom seen is taken as the keyboard-free height, so this assumes the
                // keyboard is closed at the first layout pass.
                if(fullHeight == 0){
                    fullHeight = r.bottom;
                }
                keyboardHeight = fullHeight - r.bottom;
                // The keyboard counts as showing if it covers more than a third of the full
                // height. For example, with fullHeight 1800 and a visible bottom of 1000, the
                // height is 800, which is more than 600, so it counts as showing.
                boolean showing = keyboardHeight>(fullHeight/3)?true:false;
                if (lastKeyboardHeight == -1 || keyboardHeight == lastKeyboardHeight) {

                } else {
                    if(keyboardHeight>100) {
                        adjustForKeyboard(keyboardHeight,showing);
                    } else {
                        adjustForKeyboard(keyboardHeight,showing);
                    }
                }

                lastKeyboardHeight = keyboardHeight;
            }
         });
    }

    private void adjustForKeyboard(int keyboardHeight, boolean showing){
        int[] pos = new int[2];
        int viewY = 0;
        if(focusedView!=null) {
            focusedView.getLocationOnScreen(pos);
            viewY = pos[1];

        }
        // The whole condition holds exactly when showing is false, so the scroll resets whenever
        // the estimated keyboard is judged hidden.
        if((viewY<=keyboardHeight||!showing)&&!showing) {
            scrollTo(0, 0);
            scrollOffset = 0;
        }
    }
}
