/*
 * Fills the four bound fields of EditUserIntroActivity from the view hierarchy and clears them
 * again. bind finds each view by id in the source with the ButterKnife Finder, casts it to the
 * field's type and assigns it to the target. The quoted field name is the label used in any lookup
 * error. unbind sets all four fields to null, after which the activity's click and data code must
 * not run.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class EditUserIntroActivity$$ViewBinder<T extends EditUserIntroActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in declaration order, so the first missing id stops binding before the later
     * fields are set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_edit_intro_finish_iv, "field 'activityEditIntroFinishIv'");
        target.activityEditIntroFinishIv = finder.castView(view, R.id.activity_edit_intro_finish_iv, "field 'activityEditIntroFinishIv'");
        view = finder.findRequiredView(source, R.id.activity_edit_intro_layout_title_rel, "field 'activityEditIntroLayoutTitleRel'");
        target.activityEditIntroLayoutTitleRel = finder.castView(view, R.id.activity_edit_intro_layout_title_rel, "field 'activityEditIntroLayoutTitleRel'");
        view = finder.findRequiredView(source, R.id.activity_edit_intro_edit, "field 'activityEditIntroEdit'");
        target.activityEditIntroEdit = finder.castView(view, R.id.activity_edit_intro_edit, "field 'activityEditIntroEdit'");
        view = finder.findRequiredView(source, R.id.activity_edit_intro_tv, "field 'activityEditIntroTv'");
        target.activityEditIntroTv = finder.castView(view, R.id.activity_edit_intro_tv, "field 'activityEditIntroTv'");
    }

    @Override public void unbind(T target) {
        target.activityEditIntroFinishIv = null;
        target.activityEditIntroLayoutTitleRel = null;
        target.activityEditIntroEdit = null;
        target.activityEditIntroTv = null;
    }
}
