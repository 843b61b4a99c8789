/*
 * Binds UserSettingActivity's views to its fields and routes clicks on five of them to its single
 * onClick(View) handler. Each clickable view is stored in a UserSettingBindings holder so unbind
 * can detach its listener; the cache size text and the clearing animation image get only a field.
 * The returned holder clears listeners and fields on its first unbind and throws
 * IllegalStateException on any later call.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

@SuppressWarnings("all")
public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    UserSettingBindings<T> viewBinding = createBindings(target);
    View view;
    // The description names the field and handler, giving a readable error if the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.img_back, "field 'back'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    viewBinding.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view: assigned to the target but not kept in the holder and given no listener.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'mTvCache'");
    target.mTvCache = finder.castView(view, R.id.tv_cache, "field 'mTvCache'");
    // The clear-cache row is a layout, not a text view, and its field name is used as it stands.
    view = finder.findRequiredView(source, R.id.layout_clear_buffer, "field 'mLayoutChearBuffer' and method 'onClick'");
    target.mLayoutChearBuffer = finder.castView(view, R.id.layout_clear_buffer, "field 'mLayoutChearBuffer'");
    viewBinding.clearBufferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_login_pwd, "field 'resetLoginPwd' and method 'onClick'");
    target.resetLoginPwd = finder.castView(view, R.id.reset_login_pwd, "field 'resetLoginPwd'");
    viewBinding.resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_tv, "field 'logoutTv' and method 'onClick'");
    target.logoutTv = finder.castView(view, R.id.logout_tv, "field 'logoutTv'");
    viewBinding.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The animation image has no click handler, so only its field is set.
    view = finder.findRequiredView(source, R.id.img_chear_anim, "field 'mImgChearAnim'");
    target.mImgChearAnim = finder.castView(view, R.id.img_chear_anim, "field 'mImgChearAnim'");
    return viewBinding;
  }

  /**
   * Protected factory so a subclass binder can return its own holder type.
   */
  protected UserSettingBindings<T> createBindings(T target) {
    return new UserSettingBindings<T>(target);
  }

  /**
   * Holds the target plus the five clickable views so their listeners can be removed after the
   * target's fields are nulled.
   */
  protected static class UserSettingBindings<T extends UserSettingActivity> implements Unbinder {
    private T target;

    View backView;

    View aboutUsView;

    View clearBufferView;

    View resetPwdView;

    View logoutView;

    protected UserSettingBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the holder was already cleared, so a repeat call throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what arms the guard above for later calls.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views because the target fields are set to null
      // in the same step.
      backView.setOnClickListener(null);
      target.back = null;

      aboutUsView.setOnClickListener(null);
      target.aboutUs = null;
      target.mTvCache = null;

      clearBufferView.setOnClickListener(null);
      target.mLayoutChearBuffer = null;

      resetPwdView.setOnClickListener(null);
      target.resetLoginPwd = null;

      logoutView.setOnClickListener(null);
      target.logoutTv = null;
      target.mImgChearAnim = null;
    }
  }
}
