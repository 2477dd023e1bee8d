/*
 * Wires the two views of IntegralDetailsActivity into its fields and clears them again. Each id is
 * looked up as a required view, so a layout missing either id fails during bind with the quoted
 * field name in the message. The view is then cast to the field's type.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_integral_details_finish_iv, "field 'activityIntegralDetailsFinishIv'");
    target.activityIntegralDetailsFinishIv = finder.castView(view, R.id.activity_integral_details_finish_iv, "field 'activityIntegralDetailsFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_integral_details_layout_lv, "field 'activityIntegralDetailsLayoutLv'");
    target.activityIntegralDetailsLayoutLv = finder.castView(view, R.id.activity_integral_details_layout_lv, "field 'activityIntegralDetailsLayoutLv'");
  }

  /**
   * Sets both fields back to null so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.activityIntegralDetailsFinishIv = null;
    target.activityIntegralDetailsLayoutLv = null;
  }
}
