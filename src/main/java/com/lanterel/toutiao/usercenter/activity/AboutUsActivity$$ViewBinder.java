/*
 * Binds AboutUsActivity's title-bar back layout to its field and returns a holder that clears it
 * again. bind fills the field, and unbind on the returned holder nulls it; unbind works only once.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AboutUsViewHolder<T> viewHolder = createViewHolder(target);
    // findRequiredView fails when the id is missing from the source, and castView fails if the
    // view is not a LinearLayout. The quoted text names the field in those failure messages.
    target.ll_widgetTitleBar_left = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_widgetTitleBar_left, "field 'll_widgetTitleBar_left'"), R.id.ll_widgetTitleBar_left, "field 'll_widgetTitleBar_left'");
    return viewHolder;
  }

  protected AboutUsViewHolder<T> createViewHolder(T target) {
    return new AboutUsViewHolder<>(target);
  }

  /**
   * This holder is the Unbinder that bind returns; a subclass can override releaseFields to clear
   * more fields.
   */
  protected static class AboutUsViewHolder<T extends AboutUsActivity> implements Unbinder
   {
    private T target;

    protected AboutUsViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
    
    protected void releaseFields(T target) {
      target.ll_widgetTitleBar_left = null;
    }
  }
}
