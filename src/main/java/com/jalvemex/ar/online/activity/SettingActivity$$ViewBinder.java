/*
 * Looks up each of the eight settings-screen views in the given source by resource id, casts it to
 * the declared type of the matching field, and stores it in the target. unbind sets the same eight
 * fields back to null. The target must be bound before any of these fields are read, and they are
 * null again after unbind. The description string passed with each lookup names the field, so a
 * failed lookup or cast reports which field it was.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class SettingActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each pair of calls fills exactly one field, so no
   * pair depends on another and the order of the pairs carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_setting_layout_about_lay, "field 'activitySettingLayoutAboutLay'");
    target.activitySettingLayoutAboutLay = finder.castView(view, R.id.activity_setting_layout_about_lay, "field 'activitySettingLayoutAboutLay'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_title_rel, "field 'activitySettingLayoutTitleRel'");
    target.activitySettingLayoutTitleRel = finder.castView(view, R.id.activity_setting_layout_title_rel, "field 'activitySettingLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_edit_info_lay, "field 'activitySettingLayoutEditInfoLay'");
    target.activitySettingLayoutEditInfoLay = finder.castView(view, R.id.activity_setting_layout_edit_info_lay, "field 'activitySettingLayoutEditInfoLay'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_edit_pass_lay, "field 'activitySettingLayoutEditPassLay'");
    target.activitySettingLayoutEditPassLay = finder.castView(view, R.id.activity_setting_layout_edit_pass_lay, "field 'activitySettingLayoutEditPassLay'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_exit_tv, "field 'activitySettingLayoutExitTv'");
    target.activitySettingLayoutExitTv = finder.castView(view, R.id.activity_setting_layout_exit_tv, "field 'activitySettingLayoutExitTv'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_finish_iv, "field 'activitySettingLayoutFinishIv'");
    target.activitySettingLayoutFinishIv = finder.castView(view, R.id.activity_setting_layout_finish_iv, "field 'activitySettingLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_share_lay, "field 'activitySettingLayoutShareLay'");
    target.activitySettingLayoutShareLay = finder.castView(view, R.id.activity_setting_layout_share_lay, "field 'activitySettingLayoutShareLay'");
    view = finder.findRequiredView(source, R.id.activity_setting_layout_bind_lay, "field 'activitySettingLayoutBindLay'");
    target.activitySettingLayoutBindLay = finder.castView(view, R.id.activity_setting_layout_bind_lay, "field 'activitySettingLayoutBindLay'");
  }

  /**
   * Clearing every field the bind step set drops the target's references to the views, so it no
   * longer keeps the view hierarchy reachable once the screen is gone.
   */
  @Override public void unbind(T target) {
    target.activitySettingLayoutAboutLay = null;
    target.activitySettingLayoutTitleRel = null;
    target.activitySettingLayoutEditInfoLay = null;
    target.activitySettingLayoutEditPassLay = null;
    target.activitySettingLayoutExitTv = null;
    target.activitySettingLayoutFinishIv = null;
    target.activitySettingLayoutShareLay = null;
    target.activitySettingLayoutBindLay = null;
  }
}
