/*
 * Copies the views of VoucherCenterActivity's layout into that activity's six annotated fields,
 * then clears them again. `bind` looks up each id in `source` and casts the view to the field's
 * declared type. `unbind` sets the same six fields back to null, so the activity does not keep its
 * views after unbinding.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class VoucherCenterActivity$$ViewBinder<T extends VoucherCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so a
    // layout missing any of these six views cannot bind; castView then casts the found view to the
    // field's type (ImageView, RelativeLayout, ListView or TextView).
    view = finder.findRequiredView(source, R.id.activity_voucher_center_layout_finish_iv, "field 'activityVoucherCenterLayoutFinishIv'");
    target.activityVoucherCenterLayoutFinishIv = finder.castView(view, R.id.activity_voucher_center_layout_finish_iv, "field 'activityVoucherCenterLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_voucher_center_layout_title_rel, "field 'activityVoucherCenterLayoutTitleRel'");
    target.activityVoucherCenterLayoutTitleRel = finder.castView(view, R.id.activity_voucher_center_layout_title_rel, "field 'activityVoucherCenterLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_voucher_center_lv, "field 'activityVoucherCenterLv'");
    target.activityVoucherCenterLv = finder.castView(view, R.id.activity_voucher_center_lv, "field 'activityVoucherCenterLv'");
    view = finder.findRequiredView(source, R.id.activity_voucher_center_price_tv, "field 'activityVoucherCenterPriceTv'");
    target.activityVoucherCenterPriceTv = finder.castView(view, R.id.activity_voucher_center_price_tv, "field 'activityVoucherCenterPriceTv'");
    view = finder.findRequiredView(source, R.id.activity_voucher_center_discounts_tv, "field 'activityVoucherCenterDiscountsTv'");
    target.activityVoucherCenterDiscountsTv = finder.castView(view, R.id.activity_voucher_center_discounts_tv, "field 'activityVoucherCenterDiscountsTv'");
    view = finder.findRequiredView(source, R.id.activity_voucher_center_sure_tv, "field 'activityVoucherCenterSureTv'");
    target.activityVoucherCenterSureTv = finder.castView(view, R.id.activity_voucher_center_sure_tv, "field 'activityVoucherCenterSureTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order; any field added to bind needs a
    // matching null here.
    target.activityVoucherCenterLayoutFinishIv = null;
    target.activityVoucherCenterLayoutTitleRel = null;
    target.activityVoucherCenterLv = null;
    target.activityVoucherCenterPriceTv = null;
    target.activityVoucherCenterDiscountsTv = null;
    target.activityVoucherCenterSureTv = null;
  }
}
