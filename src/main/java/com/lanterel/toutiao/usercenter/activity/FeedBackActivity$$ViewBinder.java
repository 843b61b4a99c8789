/*
 * Wires FeedBackActivity's views and click handlers. bind looks up each required view, casts it
 * into the activity's field, and sends taps on the back image and the submit text to the
 * activity's onClick through debouncing listeners. The two clickable views are kept on the
 * returned holder so that unbind can remove their listeners before it nulls all five fields.
 * unbind works once; the holder drops its target afterwards.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FeedBackViewHolder<T> viewHolder = createViewHolder(target);
    View view;
    // One lookup serves both the mBack field and the click binding, so the local is reused for the
    // field, the holder and the listener.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mBack'");
    viewHolder.backView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mFeedbackEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_et, "field 'mFeedbackEt'"), R.id.feedback_et, "field 'mFeedbackEt'");
    view = (View) finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = (TextView) finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
    viewHolder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'");
    return viewHolder;
  }

  protected FeedBackViewHolder<T> createViewHolder(T target) {
    return new FeedBackViewHolder<>(target);
  }

  protected static class FeedBackViewHolder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    /**
     * Kept so releaseFields can detach the listeners that bind set.
     */
    View backView;

    View submitView;

    protected FeedBackViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      // Listeners are cleared first, so a tap after unbind cannot reach an activity whose fields
      // are null.
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mTvTitle = null;
      target.mFeedbackEt = null;
      submitView.setOnClickListener(null);
      target.mSubmitTv = null;
      target.mTvNum = null;
    }
  }
}
