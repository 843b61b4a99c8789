/*
 * Wires the invite screen's six views to an InviteActivity and can undo that wiring later. bind
 * looks up each view by id in the given source and casts it into the matching target field. It
 * records the view in a holder and attaches a debouncing click listener that calls the target's
 * handler method. The holder is returned as the Unbinder: unbinding it detaches every listener and
 * nulls every field, and a second unbind throws.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder is created first so each view can be stored in it as soon as it is found;
        // unbind later needs these stored views to clear their listeners.
        InviteActivityBindings<T> holder = createHolder(target);
        View view;
        // findRequiredView fails with the given description if the id is not in the layout, so all
        // six views must exist in the inflated layout before bind is called.
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
        target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mImgBack'");
        holder.imgBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a quick double tap on back calls onMImgBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMImgBackClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onMTvWechatClicked'");
        target.mTvWechat = (TextView) finder.castView(view, R.id.tv_wechat, "field 'mTvWechat'");
        holder.wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvWechatClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onMTvQqClicked'");
        target.mTvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'mTvQq'");
        holder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvQqClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onMTvMessageClicked'");
        target.mTvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
        holder.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvMessageClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_copy, "field 'mBtnCopy' and method 'onMBtnCopyClicked'");
        target.mBtnCopy = (Button) finder.castView(view, R.id.btn_copy, "field 'mBtnCopy'");
        holder.copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnCopyClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_bask, "field 'mTvBask' and method 'onMTvBaskClicked'");
        target.mTvBask = (TextView) finder.castView(view, R.id.tv_bask, "field 'mTvBask'");
        holder.baskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvBaskClicked();
            }
        });
        return holder;
    }

    /**
     * Protected factory so a subclass of this binder can return its own holder type.
     */
    protected InviteActivityBindings<T> createHolder(T target) {
        return new InviteActivityBindings<T>(target);
    }

    /**
     * Keeps the target and the six bound views so that unbinding can reverse exactly what bind set
     * up.
     */
    protected static class InviteActivityBindings<T extends InviteActivity> implements Unbinder {
        private T target;

        View imgBackView;

        View wechatView;

        View qqView;

        View messageView;

        View copyView;

        View baskView;

        protected InviteActivityBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "still bound" flag: it is nulled after the first unbind, so a
            // repeated call is rejected here instead of writing to a released activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Listeners are removed through the views stored in the holder, not through the target
         * fields, because those fields are nulled in this same pass.
         */
        protected void unbindViews(T target) {
            imgBackView.setOnClickListener(null);
            target.mImgBack = null;

            wechatView.setOnClickListener(null);
            target.mTvWechat = null;

            qqView.setOnClickListener(null);
            target.mTvQq = null;

            messageView.setOnClickListener(null);
            target.mTvMessage = null;

            copyView.setOnClickListener(null);
            target.mBtnCopy = null;

            baskView.setOnClickListener(null);
            target.mTvBask = null;

        }
    }
}
