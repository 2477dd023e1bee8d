/*
 * Copies the two views of ArScanListActivity's layout into its fields and clears them again. bind
 * looks up each view by resource id in the source and casts it to the field's type; unbind sets
 * both fields back to null so the activity stops holding the views.
 */
package com.jalvemex.ar.online.arnavi;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class ArScanListActivity$$ViewBinder<T extends ArScanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so a layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.activity_ar_scan_list_layout_finish_iv, "field 'activityArScanListLayoutFinishIv'");
    target.activityArScanListLayoutFinishIv = finder.castView(view, R.id.activity_ar_scan_list_layout_finish_iv, "field 'activityArScanListLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_ar_scan_list_layout_lv, "field 'activityArScanListLayoutLv'");
    target.activityArScanListLayoutLv = finder.castView(view, R.id.activity_ar_scan_list_layout_lv, "field 'activityArScanListLayoutLv'");
  }

  @Override
  public void unbind(T target) {
    target.activityArScanListLayoutFinishIv = null;
    target.activityArScanListLayoutLv = null;
  }
}
