/*
 * Connects MainActivity's @Bind fields to the views in its inflated layout and releases them
 * again. bind looks up each id in the source, casts the view to the field's type and assigns it
 * directly to the field, which is why those fields are package-visible rather than private. unbind
 * sets the same fields back to null.
 */
package com.jalvemex.ar.online.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.VerticalViewPager;

/**
 * The type parameter T extends MainActivity, so the same binding also serves any subclass of the
 * activity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each lookup is immediately followed by
    // the cast for the same id.
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_layout_vp, "field 'activityMainLayoutVp'");
    // castView reports the same description if the found view does not match the field's type, for
    // example if the pager id pointed at a plain layout instead of a VerticalViewPager.
    target.activityMainLayoutVp = finder.castView(view, R.id.activity_main_layout_vp, "field 'activityMainLayoutVp'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_hide_iv, "field 'mainActivityBottomHideIv'");
    target.mainActivityBottomHideIv = finder.castView(view, R.id.main_activity_bottom_hide_iv, "field 'mainActivityBottomHideIv'");
    view = finder.findRequiredView(source, R.id.main_activity_recycler, "field 'mainActivityRecycler'");
    target.mainActivityRecycler = finder.castView(view, R.id.main_activity_recycler, "field 'mainActivityRecycler'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_lay, "field 'mainActivityBottomLay'");
    target.mainActivityBottomLay = finder.castView(view, R.id.main_activity_bottom_lay, "field 'mainActivityBottomLay'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_hide_lay, "field 'mainActivityBottomHideLay'");
    target.mainActivityBottomHideLay = finder.castView(view, R.id.main_activity_bottom_hide_lay, "field 'mainActivityBottomHideLay'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_edit_iv, "field 'mainActivityBottomEditIv'");
    target.mainActivityBottomEditIv = finder.castView(view, R.id.main_activity_bottom_edit_iv, "field 'mainActivityBottomEditIv'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_ar_iv, "field 'mainActivityBottomArIv'");
    target.mainActivityBottomArIv = finder.castView(view, R.id.main_activity_bottom_ar_iv, "field 'mainActivityBottomArIv'");
    view = finder.findRequiredView(source, R.id.main_activity_bottom_make_iv, "field 'mainActivityBottomMakeIv'");
    target.mainActivityBottomMakeIv = finder.castView(view, R.id.main_activity_bottom_make_iv, "field 'mainActivityBottomMakeIv'");
    view = finder.findRequiredView(source, R.id.main_activity_title_lay, "field 'mainActivityTitleLay'");
    target.mainActivityTitleLay = finder.castView(view, R.id.main_activity_title_lay, "field 'mainActivityTitleLay'");
    view = finder.findRequiredView(source, R.id.main_activity_layout_news_iv, "field 'mainActivityLayoutNewsIv'");
    target.mainActivityLayoutNewsIv = finder.castView(view, R.id.main_activity_layout_news_iv, "field 'mainActivityLayoutNewsIv'");
    view = finder.findRequiredView(source, R.id.main_activity_layout_hot_iv, "field 'mainActivityLayoutHotIv'");
    target.mainActivityLayoutHotIv = finder.castView(view, R.id.main_activity_layout_hot_iv, "field 'mainActivityLayoutHotIv'");
    view = finder.findRequiredView(source, R.id.main_activity_layout_local_iv, "field 'mainActivityLayoutLocalIv'");
    target.mainActivityLayoutLocalIv = finder.castView(view, R.id.main_activity_layout_local_iv, "field 'mainActivityLayoutLocalIv'");
    view = finder.findRequiredView(source, R.id.main_activity_layout_me_iv, "field 'mainActivityLayoutMeIv'");
    target.mainActivityLayoutMeIv = finder.castView(view, R.id.main_activity_layout_me_iv, "field 'mainActivityLayoutMeIv'");
  }

  /**
   * Clears exactly the set of fields that bind assigned, so the activity no longer holds its
   * views; any use of those fields afterward sees null.
   */
  @Override
  public void unbind(T target) {
    target.activityMainLayoutVp = null;
    target.mainActivityBottomHideIv = null;
    target.mainActivityRecycler = null;
    target.mainActivityBottomLay = null;
    target.mainActivityBottomHideLay = null;
    target.mainActivityBottomEditIv = null;
    target.mainActivityBottomArIv = null;
    target.mainActivityBottomMakeIv = null;
    target.mainActivityTitleLay = null;
    target.mainActivityLayoutNewsIv = null;
    target.mainActivityLayoutHotIv = null;
    target.mainActivityLayoutLocalIv = null;
    target.mainActivityLayoutMeIv = null;
  }
}
