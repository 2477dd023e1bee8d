/*
 * Connects SearchActivity's view fields to the views in its layout and later releases them. bind
 * looks up each resource id in turn through the finder, which receives the activity as source, and
 * stores the result in the matching field of the target. unbind clears those same thirteen fields.
 * bind must run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

/**
 * Implements ButterKnife.ViewBinder for SearchActivity or any subclass T, so ButterKnife.bind on
 * the activity can assign its annotated fields through this class.
 */
public class SearchActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails if the id is not in the source, and the quoted field
   * description appears in that error. castView then converts the found view to the field's
   * declared type. The id is passed again so that a failed cast can be reported against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_layout_finish_iv, "field 'activitySearchLayoutFinishIv'");
    target.activitySearchLayoutFinishIv = finder.castView(view, R.id.activity_search_layout_finish_iv, "field 'activitySearchLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_title_rel, "field 'activitySearchLayoutTitleRel'");
    target.activitySearchLayoutTitleRel = finder.castView(view, R.id.activity_search_layout_title_rel, "field 'activitySearchLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_search_edit, "field 'activitySearchLayoutSearchEdit'");
    target.activitySearchLayoutSearchEdit = finder.castView(view, R.id.activity_search_layout_search_edit, "field 'activitySearchLayoutSearchEdit'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_search_iv, "field 'activitySearchLayoutSearchIv'");
    target.activitySearchLayoutSearchIv = finder.castView(view, R.id.activity_search_layout_search_iv, "field 'activitySearchLayoutSearchIv'");
    view = finder.findRequiredView(source, R.id.activity_search_type_all_tv, "field 'activitySearchTypeAllTv'");
    target.activitySearchTypeAllTv = finder.castView(view, R.id.activity_search_type_all_tv, "field 'activitySearchTypeAllTv'");
    // The two tab underline fields are declared as plain View, so the found view is assigned
    // without a castView call.
    view = finder.findRequiredView(source, R.id.activity_search_type_all_view, "field 'activitySearchTypeAllView'");
    target.activitySearchTypeAllView = view;
    view = finder.findRequiredView(source, R.id.activity_search_type_name_tv, "field 'activitySearchTypeNameTv'");
    target.activitySearchTypeNameTv = finder.castView(view, R.id.activity_search_type_name_tv, "field 'activitySearchTypeNameTv'");
    view = finder.findRequiredView(source, R.id.activity_search_type_name_view, "field 'activitySearchTypeNameView'");
    target.activitySearchTypeNameView = view;
    view = finder.findRequiredView(source, R.id.activity_search_layout_history_gv, "field 'activitySearchLayoutHistoryGv'");
    target.activitySearchLayoutHistoryGv = finder.castView(view, R.id.activity_search_layout_history_gv, "field 'activitySearchLayoutHistoryGv'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_history_lay, "field 'activitySearchLayoutHistoryLay'");
    target.activitySearchLayoutHistoryLay = finder.castView(view, R.id.activity_search_layout_history_lay, "field 'activitySearchLayoutHistoryLay'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_gv, "field 'activitySearchLayoutGv'");
    target.activitySearchLayoutGv = finder.castView(view, R.id.activity_search_layout_gv, "field 'activitySearchLayoutGv'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_tui_gv, "field 'activitySearchLayoutTuiGv'");
    target.activitySearchLayoutTuiGv = finder.castView(view, R.id.activity_search_layout_tui_gv, "field 'activitySearchLayoutTuiGv'");
    view = finder.findRequiredView(source, R.id.activity_search_layout_history_bottom_lay, "field 'activitySearchLayoutHistoryBottomLay'");
    target.activitySearchLayoutHistoryBottomLay = finder.castView(view, R.id.activity_search_layout_history_bottom_lay, "field 'activitySearchLayoutHistoryBottomLay'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the activity no longer
   * refers to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.activitySearchLayoutFinishIv = null;
    target.activitySearchLayoutTitleRel = null;
    target.activitySearchLayoutSearchEdit = null;
    target.activitySearchLayoutSearchIv = null;
    target.activitySearchTypeAllTv = null;
    target.activitySearchTypeAllView = null;
    target.activitySearchTypeNameTv = null;
    target.activitySearchTypeNameView = null;
    target.activitySearchLayoutHistoryGv = null;
    target.activitySearchLayoutHistoryLay = null;
    target.activitySearchLayoutGv = null;
    target.activitySearchLayoutTuiGv = null;
    target.activitySearchLayoutHistoryBottomLay = null;
  }
}
