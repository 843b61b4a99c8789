/*
 * Connects the forget-password screen's layout to its fields and click handlers, and can later
 * undo that. bind looks up each required view in source by id and casts it into the matching field
 * on target. For the back, show/hide and next views it also installs a debouncing listener that
 * calls the target's handler, and it records those three views in a Bindings object. The returned
 * Bindings is the Unbinder: its unbind clears those listeners and fields, and it can be used only
 * once.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.usercenter.widget.FloatOnKeyboardLayout;

public class XnForgetPwdActivity$$ViewBinder<T extends com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as it is bound; unbindViews
    // later needs those references to remove the listeners.
    Bindings<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method that needed the view, for the failure message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    unbinder.imgBackView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // then forwards the click to the activity's handler through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mLayoutTitleBar = finder.castView(view, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_hideshow, "field 'mTvHideshow' and method 'onMTvHideshowClicked'");
    target.mTvHideshow = finder.castView(view, R.id.tv_hideshow, "field 'mTvHideshow'");
    unbinder.hideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvHideshowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_pwd1, "field 'mEdtPwd1'");
    target.mEdtPwd1 = finder.castView(view, R.id.edt_pwd1, "field 'mEdtPwd1'");
    view = finder.findRequiredView(source, R.id.edt_pwd2, "field 'mEdtPwd2'");
    target.mEdtPwd2 = finder.castView(view, R.id.edt_pwd2, "field 'mEdtPwd2'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_float_on_keyboard, "field 'mLayoutFloatOnKeyboard'");
    target.mLayoutFloatOnKeyboard = finder.castView(view, R.id.layout_float_on_keyboard, "field 'mLayoutFloatOnKeyboard'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own Bindings, for example one that
   * overrides unbindViews.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the target until unbind, plus the three views that were given click listeners.
   */
  protected static class Bindings<T extends com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View hideShowView;

    View nextView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Removes the listeners, whose anonymous classes capture the target, and nulls every bound
     * field; the views are not otherwise changed.
     */
    protected void unbindViews(T target) {
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mLayoutTitleBar = null;
      hideShowView.setOnClickListener(null);
      target.mTvHideshow = null;
      target.mEdtPwd1 = null;
      target.mEdtPwd2 = null;
      nextView.setOnClickListener(null);
      target.mBtnNext = null;
      target.mLayoutFloatOnKeyboard = null;
    }
  }
}
