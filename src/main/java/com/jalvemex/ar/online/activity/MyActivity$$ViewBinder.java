/*
 * Connects MyActivity's @Bind fields to the views of its layout: bind finds fifteen views by id
 * and assigns each to the matching field, and unbind sets all fifteen back to null. MyActivity
 * calls ButterKnife.bind(this) in onCreate, which runs bind here with the activity as both target
 * and source. It calls ButterKnife.unbind(this) in onDestroy, which runs unbind. The click setup
 * in MyActivity.initView depends on bind having filled every field first.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class MyActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.MyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair fails fast. findRequiredView raises an error naming the field if the
   * id is absent, and castView does the same if the view is not of the field's type. A layout
   * change that drops or retypes a view therefore breaks here, not later in a click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops at the first failure, so the order here decides only which missing view gets
    // reported.
    view = finder.findRequiredView(source, R.id.my_fragment_setting_iv, "field 'myFragmentSettingIv'");
    target.myFragmentSettingIv = finder.castView(view, R.id.my_fragment_setting_iv, "field 'myFragmentSettingIv'");
    view = finder.findRequiredView(source, R.id.my_fragment_user_lay, "field 'myFragmentUserLay'");
    target.myFragmentUserLay = finder.castView(view, R.id.my_fragment_user_lay, "field 'myFragmentUserLay'");
    view = finder.findRequiredView(source, R.id.fragment_main_user_name_tv, "field 'fragmentMainUserNameTv'");
    target.fragmentMainUserNameTv = finder.castView(view, R.id.fragment_main_user_name_tv, "field 'fragmentMainUserNameTv'");
    view = finder.findRequiredView(source, R.id.fragment_main_telephone_tv, "field 'fragmentMainTelephoneTv'");
    target.fragmentMainTelephoneTv = finder.castView(view, R.id.fragment_main_telephone_tv, "field 'fragmentMainTelephoneTv'");
    view = finder.findRequiredView(source, R.id.fragment_main_photo_civ, "field 'fragmentMainPhotoCiv'");
    target.fragmentMainPhotoCiv = finder.castView(view, R.id.fragment_main_photo_civ, "field 'fragmentMainPhotoCiv'");
    view = finder.findRequiredView(source, R.id.fragment_main_my_case_lay, "field 'fragmentMainMyCaseLay'");
    target.fragmentMainMyCaseLay = finder.castView(view, R.id.fragment_main_my_case_lay, "field 'fragmentMainMyCaseLay'");
    view = finder.findRequiredView(source, R.id.fragment_main_share_case_lay, "field 'fragmentMainShareCaseLay'");
    target.fragmentMainShareCaseLay = finder.castView(view, R.id.fragment_main_share_case_lay, "field 'fragmentMainShareCaseLay'");
    view = finder.findRequiredView(source, R.id.fragment_main_vip_lay, "field 'fragmentMainVipLay'");
    target.fragmentMainVipLay = finder.castView(view, R.id.fragment_main_vip_lay, "field 'fragmentMainVipLay'");
    view = finder.findRequiredView(source, R.id.fragment_main_zan_lay, "field 'fragmentMainZanLay'");
    target.fragmentMainZanLay = finder.castView(view, R.id.fragment_main_zan_lay, "field 'fragmentMainZanLay'");
    // These three text views receive the rest, month and week counts from the admin data request,
    // and the more-data view bound after them opens the analysis screen.
    view = finder.findRequiredView(source, R.id.my_fragment_residue_tv, "field 'myFragmentResidueTv'");
    target.myFragmentResidueTv = finder.castView(view, R.id.my_fragment_residue_tv, "field 'myFragmentResidueTv'");
    view = finder.findRequiredView(source, R.id.my_fragment_use_month_tv, "field 'myFragmentUseMonthTv'");
    target.myFragmentUseMonthTv = finder.castView(view, R.id.my_fragment_use_month_tv, "field 'myFragmentUseMonthTv'");
    view = finder.findRequiredView(source, R.id.my_fragment_use_week_tv, "field 'myFragmentUseWeekTv'");
    target.myFragmentUseWeekTv = finder.castView(view, R.id.my_fragment_use_week_tv, "field 'myFragmentUseWeekTv'");
    view = finder.findRequiredView(source, R.id.my_fragment_more_data_tv, "field 'myFragmentMoreDataTv'");
    target.myFragmentMoreDataTv = finder.castView(view, R.id.my_fragment_more_data_tv, "field 'myFragmentMoreDataTv'");
    view = finder.findRequiredView(source, R.id.activity_my_layout_finish_iv, "field 'activityMyLayoutFinishIv'");
    target.activityMyLayoutFinishIv = finder.castView(view, R.id.activity_my_layout_finish_iv, "field 'activityMyLayoutFinishIv'");
    // The points row is the last field bound; its click passes the loaded balance on to the points
    // screen.
    view = finder.findRequiredView(source, R.id.activity_my_layout_ji_rel, "field 'activityMyLayoutJiRel'");
    target.activityMyLayoutJiRel = finder.castView(view, R.id.activity_my_layout_ji_rel, "field 'activityMyLayoutJiRel'");
  }

  /**
   * Clears every field that bind set, so the destroyed activity holds no reference to its views;
   * the order of these lines has no effect.
   */
  @Override public void unbind(T target) {
    target.myFragmentSettingIv = null;
    target.myFragmentUserLay = null;
    target.fragmentMainUserNameTv = null;
    target.fragmentMainTelephoneTv = null;
    target.fragmentMainPhotoCiv = null;
    target.fragmentMainMyCaseLay = null;
    target.fragmentMainShareCaseLay = null;
    target.fragmentMainVipLay = null;
    target.fragmentMainZanLay = null;
    target.myFragmentResidueTv = null;
    target.myFragmentUseMonthTv = null;
    target.myFragmentUseWeekTv = null;
    target.myFragmentMoreDataTv = null;
    target.activityMyLayoutFinishIv = null;
    target.activityMyLayoutJiRel = null;
  }
}
