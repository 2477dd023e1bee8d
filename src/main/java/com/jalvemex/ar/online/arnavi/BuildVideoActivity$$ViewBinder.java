/*
 * Wires the nine view fields of BuildVideoActivity to the views of its layout and later clears
 * them. ButterKnife.bind(this) in the activity's onCreate reaches bind here. For each field, bind
 * looks the view up by resource id through the Finder and casts it to the field's declared type.
 * unbind sets every one of those fields back to null. The ids and field names must match the @Bind
 * annotations on the activity.
 */
package com.jalvemex.ar.online.arnavi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.CircleImageView;

/**
 * Generic over T, so one binder serves BuildVideoActivity and any subclass of it. The target
 * fields are package-private, which lets this class, in the same package, assign them directly.
 */
public class BuildVideoActivity$$ViewBinder<T extends BuildVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, so a layout missing any
        // of these nine ids fails here instead of leaving a null field. The quoted text only names
        // the field in that error. castView then casts to the field's type, so an id bound to a
        // view of another class also fails at bind time.
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_video_view, "field 'activityBuildVideoLayoutVideoView'");
        target.activityBuildVideoLayoutVideoView = finder.castView(view, R.id.activity_build_video_layout_video_view, "field 'activityBuildVideoLayoutVideoView'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_finish_iv, "field 'activityBuildVideoLayoutFinishIv'");
        target.activityBuildVideoLayoutFinishIv = finder.castView(view, R.id.activity_build_video_layout_finish_iv, "field 'activityBuildVideoLayoutFinishIv'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_bar, "field 'activityBuildVideoLayoutBar'");
        target.activityBuildVideoLayoutBar = finder.castView(view, R.id.activity_build_video_layout_bar, "field 'activityBuildVideoLayoutBar'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_share_iv, "field 'activityBuildVideoLayoutShareIv'");
        target.activityBuildVideoLayoutShareIv = finder.castView(view, R.id.activity_build_video_layout_share_iv, "field 'activityBuildVideoLayoutShareIv'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_lv, "field 'activityBuildVideoLayoutLv'");
        target.activityBuildVideoLayoutLv = finder.castView(view, R.id.activity_build_video_layout_lv, "field 'activityBuildVideoLayoutLv'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_cir_iv, "field 'activityBuildVideoLayoutCirIv'");
        target.activityBuildVideoLayoutCirIv = finder.castView(view, R.id.activity_build_video_layout_cir_iv, "field 'activityBuildVideoLayoutCirIv'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_cir_tv, "field 'activityBuildVideoLayoutCirTv'");
        target.activityBuildVideoLayoutCirTv = finder.castView(view, R.id.activity_build_video_layout_cir_tv, "field 'activityBuildVideoLayoutCirTv'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_cir_web, "field 'activityBuildVideoLayoutCirWeb'");
        target.activityBuildVideoLayoutCirWeb = finder.castView(view, R.id.activity_build_video_layout_cir_web, "field 'activityBuildVideoLayoutCirWeb'");
        view = finder.findRequiredView(source, R.id.activity_build_video_layout_cir_rel, "field 'activityBuildVideoLayoutCirRel'");
        target.activityBuildVideoLayoutCirRel = finder.castView(view, R.id.activity_build_video_layout_cir_rel, "field 'activityBuildVideoLayoutCirRel'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nine fields that bind set, in the same order, dropping the activity's
        // references to its views.
        target.activityBuildVideoLayoutVideoView = null;
        target.activityBuildVideoLayoutFinishIv = null;
        target.activityBuildVideoLayoutBar = null;
        target.activityBuildVideoLayoutShareIv = null;
        target.activityBuildVideoLayoutLv = null;
        target.activityBuildVideoLayoutCirIv = null;
        target.activityBuildVideoLayoutCirTv = null;
        target.activityBuildVideoLayoutCirWeb = null;
        target.activityBuildVideoLayoutCirRel = null;
    }
}
