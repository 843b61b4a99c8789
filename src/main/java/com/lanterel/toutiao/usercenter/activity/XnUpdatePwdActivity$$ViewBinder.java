/*
 * Binds the change-password screen's views and click handlers. The forget-password link, show/hide
 * toggle and next button are cast into fields, and their raw views get debounced click listeners
 * that call the activity's handlers. The two password fields are only cast. The back image gets a
 * listener but no field. The returned UpdatePwdBindings removes the four listeners and nulls the
 * four fields, and it works only once.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class XnUpdatePwdActivity$$ViewBinder<T extends XnUpdatePwdActivity> implements ViewBinder<T> {
  /**
   * Lookups use findRequiredView, so any of these ids missing from the layout fails here, with the
   * description string in the error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    UpdatePwdBindings<T> viewBinding = createBinding(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onMTvForgetPwdClicked'");
    target.mTvForgetPwd = (TextView) finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    viewBinding.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMTvForgetPwdClicked();
      }
    });
    target.mEdtOldPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_old_pwd, "field 'mEdtOldPwd'"), R.id.edt_old_pwd, "field 'mEdtOldPwd'");
    view = (View) finder.findRequiredView(source, R.id.tv_hideshow, "field 'mTvHideshow' and method 'onMTvHideshowClicked'");
    target.mTvHideshow = (TextView) finder.castView(view, R.id.tv_hideshow, "field 'mTvHideshow'");
    viewBinding.hideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMTvHideshowClicked();
      }
    });
    target.mEdtNewPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'"), R.id.edt_new_pwd, "field 'mEdtNewPwd'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    viewBinding.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    // The description names only a method, so no field is assigned. The raw view is kept in
    // backView only so its listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.img_back, "method 'onmImgBackClicked'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onmImgBackClicked();
      }
    });
    return viewBinding;
  }

  /**
   * This is a protected hook, so a subclass binder can supply its own UpdatePwdBindings subtype.
   */
  protected UpdatePwdBindings<T> createBinding(T target) {
    return new UpdatePwdBindings<>(target);
  }

  protected static class UpdatePwdBindings<T extends XnUpdatePwdActivity> implements Unbinder {
    private T target;

    View forgetPwdView;

    View hideShowView;

    View nextView;

    View backView;

    protected UpdatePwdBindings(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so calling unbind again throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);
      target = null;
    }

    /**
     * img_back has no field to clear; only its listener is removed here.
     */
    protected void unbindViews(T target) {
      forgetPwdView.setOnClickListener(null);
      target.mTvForgetPwd = null;
      target.mEdtOldPwd = null;
      hideShowView.setOnClickListener(null);
      target.mTvHideshow = null;
      target.mEdtNewPwd = null;
      nextView.setOnClickListener(null);
      target.mBtnNext = null;
      backView.setOnClickListener(null);
    }
  }
}
