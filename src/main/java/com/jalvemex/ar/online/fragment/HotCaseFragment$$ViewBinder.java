/*
 * Finds the pull-to-refresh list view by id in the inflated view and stores it in the fragment's
 * field, failing if the id is missing. Unbind clears that field so the fragment stops holding the
 * view.
 */
package com.jalvemex.ar.online.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;

public class HotCaseFragment$$ViewBinder<T extends HotCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
    target.pullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.pullLoadMoreRecyclerView = null;
  }
}
