/*
 * Wires the seven views of a message row holder. bind finds each required view in the source by
 * resource id, casts it where the field type needs it, assigns it to the target holder, and
 * returns an unbinder tied to that holder. unbind later nulls the same seven fields, and a second
 * call throws instead of clearing again.
 */
package com.lanterel.toutiao.usercenter.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first and returned only after every lookup has succeeded and its field
    // is filled.
    MessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.cb_delete, "field 'mCbDelete'");
    // The delete control is held as a plain View, so it is stored without a cast. MessageAdapter
    // only changes its visibility, its selected state and its click handling.
    target.mCbDelete = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
    return unbinder;
  }

  protected MessageUnbinder<T> createUnbinder(T target) {
    return new MessageUnbinder<T>(target);
  }

  protected static class MessageUnbinder<T extends MessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected MessageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeating it fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear more fields; it must match the set of fields assigned in
     * bind.
     */
    protected void clearFields(T target) {
      target.mTvDate = null;
      target.mCbDelete = null;
      target.mTvTitle = null;
      target.mTvContent = null;
      target.mTvMore = null;
      target.mLayoutContent = null;
      target.mLayoutRoot = null;
    }
  }
}
