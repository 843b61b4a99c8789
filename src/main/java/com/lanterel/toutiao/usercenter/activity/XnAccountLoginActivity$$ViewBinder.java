/*
 * Binds every view of the password-login screen into the activity's fields and attaches click
 * handlers that forward to the activity's handler methods. bind looks up each id as a required
 * view and casts it into the matching field. For the six clickable views it also keeps the view in
 * a Bindings holder made by createHolder. That holder is the Unbinder returned to the caller: its
 * unbind removes the listeners through the stored views and nulls every field, and it may run once
 * only.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

/**
 * The bound on T lets a subclass of the activity reuse this binder, since all fields and handlers
 * are reached through the XnAccountLoginActivity type.
 */
public class XnAccountLoginActivity$$ViewBinder<T extends XnAccountLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createHolder is protected so a subclass binder can supply its own Bindings subtype. The
    // holder captures target so unbind can later clear it.
    XnAccountLoginActivity$$ViewBinder.Bindings<T> bindings = createHolder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout.
    // The description string only names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // Only clickable views are stored in the holder. clearBindings needs the view itself to remove
    // the listener, because the target field may already be nulled by then.
    bindings.backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMImgBackClicked();
      }
    });
    // Views without a click handler are only assigned to their field, so the holder keeps nothing
    // for them.
    view = finder.findRequiredView(source, R.id.tv_hint_text, "field 'mTvHintText'");
    target.mTvHintText = finder.castView(view, R.id.tv_hint_text, "field 'mTvHintText'");
    view = finder.findRequiredView(source, R.id.text_pwd_rule, "field 'mTextPwdRule'");
    target.mTextPwdRule = finder.castView(view, R.id.text_pwd_rule, "field 'mTextPwdRule'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, R.id.tv_hideshow, "field 'mTvHideshow' and method 'onMTvHideshowClicked'");
    target.mTvHideshow = finder.castView(view, R.id.tv_hideshow, "field 'mTvHideshow'");
    bindings.hideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvHideshowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_use, "field 'mTextUse'");
    target.mTextUse = finder.castView(view, R.id.text_use, "field 'mTextUse'");
    view = finder.findRequiredView(source, R.id.tv_sms_login, "field 'mTvSmsLogin' and method 'onMTvSmsLoginClicked'");
    target.mTvSmsLogin = finder.castView(view, R.id.tv_sms_login, "field 'mTvSmsLogin'");
    bindings.smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSmsLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_has_difficulty, "field 'mTvHasDifficulty' and method 'onMTvHasDifficultyClicked'");
    target.mTvHasDifficulty = finder.castView(view, R.id.tv_has_difficulty, "field 'mTvHasDifficulty'");
    bindings.hasDifficultyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvHasDifficultyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_forget_password, "field 'mLayoutForgetPassword'");
    target.mLayoutForgetPassword = finder.castView(view, R.id.layout_forget_password, "field 'mLayoutForgetPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    bindings.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onMTvAgreementClicked'");
    target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
    bindings.agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAgreementClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_agreement, "field 'mLayoutAgreement'");
    target.mLayoutAgreement = finder.castView(view, R.id.layout_agreement, "field 'mLayoutAgreement'");
    // The holder is returned as the Unbinder; the activity keeps it and calls unbind in onDestroy.
    return bindings;
  }

  protected Bindings<T> createHolder(T target) {
    return new Bindings<T>(target);
  }

  protected static class Bindings<T extends XnAccountLoginActivity> implements Unbinder {
    /**
     * A non-null target means the bindings are still live; unbind sets it to null to mark them
     * cleared.
     */
    private T target;

    View backView;

    View hideShowView;

    View smsLoginView;

    View hasDifficultyView;

    View nextView;

    View agreementView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here rather than clearing an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, and every bound field is set to null so the
     * activity no longer holds its views after unbinding.
     */
    protected void clearBindings(T target) {
      backView.setOnClickListener(null);
      target.mImgBack = null;
      target.mTvHintText = null;
      target.mTextPwdRule = null;
      target.mEdtPwd = null;
      hideShowView.setOnClickListener(null);
      target.mTvHideshow = null;
      target.mTextUse = null;
      smsLoginView.setOnClickListener(null);
      target.mTvSmsLogin = null;
      hasDifficultyView.setOnClickListener(null);
      target.mTvHasDifficulty = null;
      target.mLayoutForgetPassword = null;
      nextView.setOnClickListener(null);
      target.mBtnNext = null;
      agreementView.setOnClickListener(null);
      target.mTvAgreement = null;
      target.mLayoutAgreement = null;
    }
  }
}
