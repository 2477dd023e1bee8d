/*
 * Finds the required chart view by id when DataAnalysisActivity is bound, casts it into the
 * chartview field, and resets that field to null on unbind.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class DataAnalysisActivity$$ViewBinder<T extends DataAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chartview, "field 'chartview'");
    target.chartview = finder.castView(view, R.id.chartview, "field 'chartview'");
  }

  @Override public void unbind(T target) {
    target.chartview = null;
  }
}
