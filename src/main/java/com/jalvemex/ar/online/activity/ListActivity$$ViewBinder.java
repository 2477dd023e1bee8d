/*
 * Binds the seven views that ListActivity uses for its tabs and search bar, and clears them on
 * unbind. Each id must exist in the layout, since findRequiredView fails otherwise and names the
 * field from its description string. The three labels and the search layout are cast to their
 * field types.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_fragment_layout_new_tv, "field 'listFragmentLayoutNewTv'");
    target.listFragmentLayoutNewTv = finder.castView(view, R.id.list_fragment_layout_new_tv, "field 'listFragmentLayoutNewTv'");
    // The underline fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.list_fragment_layout_new_view, "field 'listFragmentLayoutNewView'");
    target.listFragmentLayoutNewView = view;
    view = finder.findRequiredView(source, R.id.list_fragment_layout_hot_tv, "field 'listFragmentLayoutHotTv'");
    target.listFragmentLayoutHotTv = finder.castView(view, R.id.list_fragment_layout_hot_tv, "field 'listFragmentLayoutHotTv'");
    view = finder.findRequiredView(source, R.id.list_fragment_layout_hot_view, "field 'listFragmentLayoutHotView'");
    target.listFragmentLayoutHotView = view;
    view = finder.findRequiredView(source, R.id.list_fragment_layout_city_tv, "field 'listFragmentLayoutCityTv'");
    target.listFragmentLayoutCityTv = finder.castView(view, R.id.list_fragment_layout_city_tv, "field 'listFragmentLayoutCityTv'");
    view = finder.findRequiredView(source, R.id.list_fragment_layout_city_view, "field 'listFragmentLayoutCityView'");
    target.listFragmentLayoutCityView = view;
    view = finder.findRequiredView(source, R.id.list_fragment_layout_search_lay, "field 'listFragmentLayoutSearchLay'");
    target.listFragmentLayoutSearchLay = finder.castView(view, R.id.list_fragment_layout_search_lay, "field 'listFragmentLayoutSearchLay'");
  }

  /**
   * Reached through ButterKnife.unbind in ListActivity.onDestroy. It nulls all seven fields so the
   * activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.listFragmentLayoutNewTv = null;
    target.listFragmentLayoutNewView = null;
    target.listFragmentLayoutHotTv = null;
    target.listFragmentLayoutHotView = null;
    target.listFragmentLayoutCityTv = null;
    target.listFragmentLayoutCityView = null;
    target.listFragmentLayoutSearchLay = null;
  }
}
