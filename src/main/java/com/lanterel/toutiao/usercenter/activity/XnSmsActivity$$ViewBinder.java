/*
 * Binds the SMS verification screen's views and click handlers. bind looks up each required view
 * by id through the Finder and casts it into the matching activity field. For the five clickable
 * views it also keeps the raw view in an SmsBindings holder and attaches a click listener that
 * calls the activity's handler method. The returned SmsBindings is the Unbinder: it removes those
 * listeners and nulls every bound field, and it can be used only once.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.usercenter.widget.PasswordInputBox;

public class XnSmsActivity$$ViewBinder<T extends XnSmsActivity> implements ViewBinder<T> {
  /**
   * The description string passed to findRequiredView and castView is what ButterKnife puts in its
   * error when the id is absent from the layout or the view has the wrong type. That error is
   * thrown here, during bind, not later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SmsBindings<T> viewBinding = createBinding(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
    target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // The raw view is stored so that unbindViews can still remove the listener after the activity
    // field holding the same view has been nulled.
    viewBinding.backView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // released. A double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMImgBackClicked();
      }
    });
    // Views without a click handler are only cast into their field. No raw reference is kept,
    // because there is no listener to remove later.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mLayoutTitleBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'"), R.id.layout_title_bar, "field 'mLayoutTitleBar'");
    target.mTvPhoneNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum'"), R.id.tv_phone_num, "field 'mTvPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onMTvGetCodeClicked'");
    target.mTvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    viewBinding.codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMTvGetCodeClicked();
      }
    });
    target.mEdtVerifyCode = (PasswordInputBox) finder.castView((View) finder.findRequiredView(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'"), R.id.edt_verify_code, "field 'mEdtVerifyCode'");
    target.mTextHasAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_has_account, "field 'mTextHasAccount'"), R.id.text_has_account, "field 'mTextHasAccount'");
    target.mTvPasswordLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin'"), R.id.tv_password_login, "field 'mTvPasswordLogin'");
    view = (View) finder.findRequiredView(source, R.id.layout_has_account, "field 'mLayoutHasAccount' and method 'onViewClicked'");
    target.mLayoutHasAccount = (LinearLayout) finder.castView(view, R.id.layout_has_account, "field 'mLayoutHasAccount'");
    viewBinding.hasAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    viewBinding.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_sms_next, "field 'mBtnSmsNext' and method 'onMBtnSmsNextClicked'");
    target.mBtnSmsNext = (Button) finder.castView(view, R.id.btn_sms_next, "field 'mBtnSmsNext'");
    viewBinding.smsNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMBtnSmsNextClicked();
      }
    });
    return viewBinding;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own SmsBindings subtype with
   * extra clean-up.
   */
  protected SmsBindings<T> createBinding(T target) {
    return new SmsBindings<>(target);
  }

  /**
   * Holds the target and the five views that received listeners. The target reference is what
   * marks the holder as still bound.
   */
  protected static class SmsBindings<T extends XnSmsActivity> implements Unbinder {
    private T target;

    View backView;

    View codeView;

    View hasAccountView;

    View nextView;

    View smsNextView;

    protected SmsBindings(T target) {
      this.target = target;
    }

    /**
     * Because target is set to null after the first call, a second call throws
     * IllegalStateException instead of clearing the fields twice.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed before the field is nulled. Every field that
     * bind assigned is cleared here.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mLayoutTitleBar = null;
      target.mTvPhoneNum = null;
      codeView.setOnClickListener(null);
      target.mTvGetCode = null;
      target.mEdtVerifyCode = null;
      target.mTextHasAccount = null;
      target.mTvPasswordLogin = null;
      hasAccountView.setOnClickListener(null);
      target.mLayoutHasAccount = null;
      nextView.setOnClickListener(null);
      target.mBtnNext = null;
      smsNextView.setOnClickListener(null);
      target.mBtnSmsNext = null;
    }
  }
}
