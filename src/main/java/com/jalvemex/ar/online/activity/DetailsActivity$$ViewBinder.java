/*
 * Looks up the two required views of DetailsActivity by id and stores them, cast, in the
 * activity's fields during bind. findRequiredView fails, quoting the field name, if a view is
 * missing.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class DetailsActivity$$ViewBinder<T extends DetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vvp_back_play, "field 'vvpBackPlay'");
    target.vvpBackPlay = finder.castView(view, R.id.vvp_back_play, "field 'vvpBackPlay'");
    view = finder.findRequiredView(source, R.id.activity_details_layout_finish_iv, "field 'activityDetailsLayoutFinishIv'");
    target.activityDetailsLayoutFinishIv = finder.castView(view, R.id.activity_details_layout_finish_iv, "field 'activityDetailsLayoutFinishIv'");
  }

  /**
   * Nulling both fields drops the activity's references to its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.vvpBackPlay = null;
    target.activityDetailsLayoutFinishIv = null;
  }
}
