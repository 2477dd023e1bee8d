/*
 * Connects CityCaseFragment to its layout: bind finds the pull-to-refresh list by id in source and
 * stores it in the target's field, and unbind clears that field again.
 */
package com.jalvemex.ar.online.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.jalvemex.ar.online.R;

public class CityCaseFragment$$ViewBinder<T extends CityCaseFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
    target.pullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the field lets the fragment's later null checks on pullLoadMoreRecyclerView skip
    // work once its view is gone.
    target.pullLoadMoreRecyclerView = null;
  }
}
