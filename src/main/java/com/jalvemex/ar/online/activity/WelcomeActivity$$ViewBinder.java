/*
 * Binds WelcomeActivity's pager and button fields from the layout by id, and clears both in
 * unbind.
 */
package com.jalvemex.ar.online.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_viewPager, "field 'welcomeViewPager'");
    target.welcomeViewPager = finder.castView(view, R.id.welcome_viewPager, "field 'welcomeViewPager'");
    // A required lookup: binding fails with an error naming llBtnTakePart if the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.ll_btn_take_part, "field 'llBtnTakePart'");
    target.llBtnTakePart = finder.castView(view, R.id.ll_btn_take_part, "field 'llBtnTakePart'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeViewPager = null;
    target.llBtnTakePart = null;
  }
}
