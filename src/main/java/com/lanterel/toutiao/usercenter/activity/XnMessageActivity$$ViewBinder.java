/*
 * Binds the message list screen's views to XnMessageActivity fields and routes clicks on edit, the
 * checkbox, select-all, delete and back to a single onViewClicked(View) handler. It passes the
 * clicked view so that the handler can branch on its id. Each clickable view is recorded in a
 * Bindings object; as the returned Unbinder, it clears those listeners and nulls the fields once,
 * and a second unbind throws.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class XnMessageActivity$$ViewBinder<T extends com.lanterel.toutiao.usercenter.activity.XnMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made before any lookup so that each clickable view can be recorded as it is found.
    Bindings<T> unbinder = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    unbinder.editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id, which lets every listener here
        // call the same method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
    // mCheckbox is declared as a plain View, so the found view is assigned without castView.
    target.mCheckbox = view;
    unbinder.checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onViewClicked'");
    target.mTvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mLayoutBottom = finder.castView(view, R.id.layout_bottom, "field 'mLayoutBottom'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'mTvNone'");
    target.mTvNone = finder.castView(view, R.id.tv_none, "field 'mTvNone'");
    // img_back is looked up only for its click listener; the activity has no field for it, so the
    // view is kept only in backView for unbinding.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Stores the target and the five views that were given listeners.
   */
  protected static class Bindings<T extends com.lanterel.toutiao.usercenter.activity.XnMessageActivity> implements Unbinder {
    private T target;

    View editView;

    View checkboxView;

    View selectAllView;

    View deleteView;

    View backView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Removes each listener, since each one holds the target, and nulls every bound field;
     * backView has no field to clear.
     */
    protected void unbindViews(T target) {
      editView.setOnClickListener(null);
      target.mTvEdit = null;
      checkboxView.setOnClickListener(null);
      target.mCheckbox = null;
      selectAllView.setOnClickListener(null);
      target.mTvSelectAll = null;
      deleteView.setOnClickListener(null);
      target.mTvDelete = null;
      target.mLayoutBottom = null;
      target.mRecyclerView = null;
      target.mTvNone = null;
      backView.setOnClickListener(null);
    }
  }
}
