/*
 * Copies four views from a layout source into the matching fields of a SettingBindActivity, and
 * later clears them. bind looks up each view by its resource id and casts it to the field's type.
 * unbind sets the same four fields to null so the activity stops holding those views.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class SettingBindActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.SettingBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. A layout
    // missing any of these four ids therefore stops binding instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.activity_setting_bind_layout_finish_iv, "field 'activitySettingBindLayoutFinishIv'");
    target.activitySettingBindLayoutFinishIv = finder.castView(view, R.id.activity_setting_bind_layout_finish_iv, "field 'activitySettingBindLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_setting_bind_layout_title_rel, "field 'activitySettingBindLayoutTitleRel'");
    target.activitySettingBindLayoutTitleRel = finder.castView(view, R.id.activity_setting_bind_layout_title_rel, "field 'activitySettingBindLayoutTitleRel'");
    view = finder.findRequiredView(source, R.id.activity_setting_bind_layout_wx_tv, "field 'activitySettingBindLayoutWxTv'");
    target.activitySettingBindLayoutWxTv = finder.castView(view, R.id.activity_setting_bind_layout_wx_tv, "field 'activitySettingBindLayoutWxTv'");
    view = finder.findRequiredView(source, R.id.activity_setting_bind_layout_qq_tv, "field 'activitySettingBindLayoutQqTv'");
    target.activitySettingBindLayoutQqTv = finder.castView(view, R.id.activity_setting_bind_layout_qq_tv, "field 'activitySettingBindLayoutQqTv'");
  }

  @Override
  public void unbind(T target) {
    // This must cover every field that bind sets. A field added to bind but not here keeps its
    // view referenced after unbind.
    target.activitySettingBindLayoutFinishIv = null;
    target.activitySettingBindLayoutTitleRel = null;
    target.activitySettingBindLayoutWxTv = null;
    target.activitySettingBindLayoutQqTv = null;
  }
}
