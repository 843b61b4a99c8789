/*
 * Wires the five views of a coin-detail row holder. bind looks up each required view in the source
 * by resource id, casts it when the field has a narrower type, stores it on the target holder, and
 * returns an unbinder that keeps that holder. Calling unbind on the returned object nulls the same
 * five fields, so bind must come first and unbind may run only once.
 */
package com.lanterel.toutiao.usercenter.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanterel.toutiao.R;

public class CoinDetailsAdapter$ViewHolder$$ViewBinder<T extends CoinDetailsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can be returned after every field is
    // assigned.
    CoinDetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The divider field is declared as a plain View, so it is stored without a cast.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    return unbinder;
  }

  protected CoinDetailsUnbinder<T> createUnbinder(T target) {
    return new CoinDetailsUnbinder<T>(target);
  }

  protected static class CoinDetailsUnbinder<T extends CoinDetailsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CoinDetailsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the fields are never cleared
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear extra fields; it has to cover every field that
     * bind assigns.
     */
    protected void clearFields(T target) {
      target.mTvOrderType = null;
      target.mTvDate = null;
      target.mTvIncome = null;
      target.mViewLine = null;
      target.mLayoutContent = null;
    }
  }
}
