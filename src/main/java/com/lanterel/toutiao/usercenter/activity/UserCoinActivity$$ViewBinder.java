/*
 * Binds the views of UserCoinActivity's layout to its fields and wires four of them to its click
 * handlers through the ButterKnife ViewBinder interface. bind looks up each required view in
 * source by resource id, casts it into the matching target field, and, for clickable views, stores
 * the view in a UserCoinBindings holder and attaches a debouncing listener that calls the target's
 * handler. The holder returned from bind is the Unbinder: its first unbind detaches those
 * listeners and nulls every bound field, and any later call throws IllegalStateException.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

@SuppressWarnings("all")
public class UserCoinActivity$$ViewBinder<T extends UserCoinActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // soon as it is found, for later listener removal.
    UserCoinBindings<T> viewBinding = createBindings(target);
    View view;
    // The description string names the field and handler, so the error raised when the id is
    // absent from the layout says what was being bound.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    viewBinding.imgBackView = view;
    // A debouncing listener drops clicks that arrive in rapid succession, so a double tap on back
    // or a button runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMImgBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_how_make_money, "field 'mTvHowMakeMoney' and method 'onMTvHowMakeMoneyClicked'");
    target.mTvHowMakeMoney = finder.castView(view, R.id.tv_how_make_money, "field 'mTvHowMakeMoney'");
    viewBinding.howMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMTvHowMakeMoneyClicked();
      }
    });
    // These views are display-only: they get a field but no listener and are not stored in the
    // holder, so unbind only has to null their fields.
    view = finder.findRequiredView(source, R.id.text_yesterday_incom, "field 'mTextYesterdayIncom'");
    target.mTextYesterdayIncom = finder.castView(view, R.id.text_yesterday_incom, "field 'mTextYesterdayIncom'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'");
    target.mTvYesterdayIncome = finder.castView(view, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'");
    view = finder.findRequiredView(source, R.id.text_can_extract, "field 'mTextCanExtract'");
    target.mTextCanExtract = finder.castView(view, R.id.text_can_extract, "field 'mTextCanExtract'");
    view = finder.findRequiredView(source, R.id.tv_can_extract, "field 'mTvCanExtract'");
    target.mTvCanExtract = finder.castView(view, R.id.tv_can_extract, "field 'mTvCanExtract'");
    view = finder.findRequiredView(source, R.id.tv_conversion_ratio, "field 'mTvConversionRatio'");
    target.mTvConversionRatio = finder.castView(view, R.id.tv_conversion_ratio, "field 'mTvConversionRatio'");
    view = finder.findRequiredView(source, R.id.text_income_details, "field 'mTextIncomeDetails'");
    target.mTextIncomeDetails = finder.castView(view, R.id.text_income_details, "field 'mTextIncomeDetails'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    viewBinding.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onBtnShareClicked'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    viewBinding.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnShareClicked();
      }
    });
    // The last lookup is the empty-list text; like the other display views it is only assigned to
    // the target.
    view = finder.findRequiredView(source, R.id.tv_none, "field 'mTvNone'");
    target.mTvNone = finder.castView(view, R.id.tv_none, "field 'mTvNone'");
    // The holder is returned so the activity can keep it and release the bindings when it is
    // destroyed.
    return viewBinding;
  }

  /**
   * Protected factory so a subclass binder can supply its own holder type while reusing bind.
   */
  protected UserCoinBindings<T> createBindings(T target) {
    return new UserCoinBindings<T>(target);
  }

  /**
   * Keeps the target and the four clickable views; the views are held here so their listeners can
   * still be detached after the target's fields are cleared.
   */
  protected static class UserCoinBindings<T extends UserCoinActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View howMakeMoneyView;

    View nextView;

    View shareView;

    protected UserCoinBindings(T target) {
      this.target = target;
    }

    /**
     * A null target marks an already cleared holder, so a second unbind fails loudly instead of
     * touching stale views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the field reset is what makes the guard above trip on a repeated
      // call.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed from the stored view, not through the target's field, because the
      // field is set to null right after.
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;

      howMakeMoneyView.setOnClickListener(null);
      target.mTvHowMakeMoney = null;
      target.mTextYesterdayIncom = null;
      target.mTvYesterdayIncome = null;
      target.mTextCanExtract = null;
      target.mTvCanExtract = null;
      target.mTvConversionRatio = null;
      target.mTextIncomeDetails = null;
      target.mRecyclerview = null;

      nextView.setOnClickListener(null);
      target.mBtnNext = null;

      shareView.setOnClickListener(null);
      target.mBtnShare = null;
      target.mTvNone = null;
    }
  }
}
