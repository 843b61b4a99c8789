/*
 * Binds InviteNewActivity's views. bind finds four views by id and casts each into its target
 * field. Three of them are stored in the holder and get a debouncing listener that passes the
 * clicked view to the single onViewClicked handler. The invite-code text view gets no listener, so
 * the holder keeps no reference to it. Unbinding clears listeners and fields once; a second call
 * throws.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class InviteNewActivity$$ViewBinder<T extends InviteNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InviteNewActivityBindings<T> holder = createHolder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        holder.imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the shared handler tell the three sources apart by
                // their id.
                target.onViewClicked(p0);
            }
        });
        // Found and cast in one expression because no listener or holder reference needs this view
        // afterwards.
        target.tvInviteCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode'"), R.id.tv_invite_code, "field 'tvInviteCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
        target.tv_share = (TextView) finder.castView(view, R.id.tv_share, "field 'tv_share'");
        holder.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'onViewClicked'");
        target.ivCopy = (ImageView) finder.castView(view, R.id.iv_copy, "field 'ivCopy'");
        holder.copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return holder;
    }

    protected InviteNewActivityBindings<T> createHolder(T target) {
        return new InviteNewActivityBindings<T>(target);
    }

    protected static class InviteNewActivityBindings<T extends InviteNewActivity> implements Unbinder {
        private T target;

        View imgBackView;

        View shareView;

        View copyView;

        protected InviteNewActivityBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Same one-shot guard as the other binder: target is nulled after the first unbind, so
            // a repeat call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            imgBackView.setOnClickListener(null);
            target.imgBack = null;

            // Only the field is cleared for this view, since bind never set a listener on it.
            target.tvInviteCode = null;

            shareView.setOnClickListener(null);
            target.tv_share = null;

            copyView.setOnClickListener(null);
            target.ivCopy = null;

        }
    }
}
