/*
 * Connects DetailsVideoFragment to the views in its layout. bind finds each of 22 views by
 * resource id in source with findRequiredView, casts it to the type of the matching field on
 * target and stores it there. unbind sets the same 22 fields back to null. The two methods must
 * name the same set of fields, and the fragment can only rely on these fields between the two
 * calls.
 */
package com.jalvemex.ar.online.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.CircleImageView;

public class DetailsVideoFragment$$ViewBinder<T extends DetailsVideoFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is followed at once by the cast into its
    // field, so the order of the pairs only decides which missing view is reported first.
    View view;
    // findRequiredView fails with an error naming the quoted field when source has no view with
    // this id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.fragment_details_video_txv_video, "field 'txvVideo'");
    // castView's result type is inferred from the field it is assigned to; a view of another class
    // at this id fails here, and the error carries the same field description.
    target.txvVideo = finder.castView(view, R.id.fragment_details_video_txv_video, "field 'txvVideo'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_iv_play_thun, "field 'ivPlayThun'");
    target.ivPlayThun = finder.castView(view, R.id.fragment_details_video_iv_play_thun, "field 'ivPlayThun'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_photo_iv, "field 'fragmentDetailsVideoLayoutPhotoIv'");
    target.fragmentDetailsVideoLayoutPhotoIv = finder.castView(view, R.id.fragment_details_video_layout_photo_iv, "field 'fragmentDetailsVideoLayoutPhotoIv'");
    // The like, ar, video and share entries each bind an icon and a text view as separate fields,
    // so their ids come in iv and tv pairs.
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_like_iv, "field 'fragmentDetailsVideoLayoutLikeIv'");
    target.fragmentDetailsVideoLayoutLikeIv = finder.castView(view, R.id.fragment_details_video_layout_like_iv, "field 'fragmentDetailsVideoLayoutLikeIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_like_tv, "field 'fragmentDetailsVideoLayoutLikeTv'");
    target.fragmentDetailsVideoLayoutLikeTv = finder.castView(view, R.id.fragment_details_video_layout_like_tv, "field 'fragmentDetailsVideoLayoutLikeTv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_ar_iv, "field 'fragmentDetailsVideoLayoutArIv'");
    target.fragmentDetailsVideoLayoutArIv = finder.castView(view, R.id.fragment_details_video_layout_ar_iv, "field 'fragmentDetailsVideoLayoutArIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_ar_tv, "field 'fragmentDetailsVideoLayoutArTv'");
    target.fragmentDetailsVideoLayoutArTv = finder.castView(view, R.id.fragment_details_video_layout_ar_tv, "field 'fragmentDetailsVideoLayoutArTv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_video_iv, "field 'fragmentDetailsVideoLayoutVideoIv'");
    target.fragmentDetailsVideoLayoutVideoIv = finder.castView(view, R.id.fragment_details_video_layout_video_iv, "field 'fragmentDetailsVideoLayoutVideoIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_video_tv, "field 'fragmentDetailsVideoLayoutVideoTv'");
    target.fragmentDetailsVideoLayoutVideoTv = finder.castView(view, R.id.fragment_details_video_layout_video_tv, "field 'fragmentDetailsVideoLayoutVideoTv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_share_iv, "field 'fragmentDetailsVideoLayoutShareIv'");
    target.fragmentDetailsVideoLayoutShareIv = finder.castView(view, R.id.fragment_details_video_layout_share_iv, "field 'fragmentDetailsVideoLayoutShareIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_share_tv, "field 'fragmentDetailsVideoLayoutShareTv'");
    target.fragmentDetailsVideoLayoutShareTv = finder.castView(view, R.id.fragment_details_video_layout_share_tv, "field 'fragmentDetailsVideoLayoutShareTv'");
    // The look entry binds only a text view, and the ping entry only an icon.
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_look_tv, "field 'fragmentDetailsVideoLayoutLookTv'");
    target.fragmentDetailsVideoLayoutLookTv = finder.castView(view, R.id.fragment_details_video_layout_look_tv, "field 'fragmentDetailsVideoLayoutLookTv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_layout_ping_iv, "field 'fragmentDetailsVideoLayoutPingIv'");
    target.fragmentDetailsVideoLayoutPingIv = finder.castView(view, R.id.fragment_details_video_layout_ping_iv, "field 'fragmentDetailsVideoLayoutPingIv'");
    view = finder.findRequiredView(source, R.id.fragment_details_video_name_tv, "field 'fragmentDetailsVideoNameTv'");
    target.fragmentDetailsVideoNameTv = finder.castView(view, R.id.fragment_details_video_name_tv, "field 'fragmentDetailsVideoNameTv'");
    // This id has an activity_ar_details prefix but is still looked up in the fragment's source,
    // so that layout must contain it.
    view = finder.findRequiredView(source, R.id.activity_ar_details_hot_comment_tv, "field 'activityArDetailsHotCommentTv'");
    target.activityArDetailsHotCommentTv = finder.castView(view, R.id.activity_ar_details_hot_comment_tv, "field 'activityArDetailsHotCommentTv'");
    // From here on the ids use the fragment_video_details prefix rather than
    // fragment_details_video; each is bound exactly as written.
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_close_iv, "field 'fragmentVideoDetailsLayoutCloseIv'");
    target.fragmentVideoDetailsLayoutCloseIv = finder.castView(view, R.id.fragment_video_details_layout_close_iv, "field 'fragmentVideoDetailsLayoutCloseIv'");
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_title_lay, "field 'fragmentVideoDetailsLayoutTitleLay'");
    target.fragmentVideoDetailsLayoutTitleLay = finder.castView(view, R.id.fragment_video_details_layout_title_lay, "field 'fragmentVideoDetailsLayoutTitleLay'");
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_lv, "field 'fragmentVideoDetailsLayoutLv'");
    target.fragmentVideoDetailsLayoutLv = finder.castView(view, R.id.fragment_video_details_layout_lv, "field 'fragmentVideoDetailsLayoutLv'");
    // The comment area binds an input field, a text view and two container views.
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_comment_edit, "field 'fragmentVideoDetailsLayoutCommentEdit'");
    target.fragmentVideoDetailsLayoutCommentEdit = finder.castView(view, R.id.fragment_video_details_layout_comment_edit, "field 'fragmentVideoDetailsLayoutCommentEdit'");
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_comment_tv, "field 'fragmentVideoDetailsLayoutCommentTv'");
    target.fragmentVideoDetailsLayoutCommentTv = finder.castView(view, R.id.fragment_video_details_layout_comment_tv, "field 'fragmentVideoDetailsLayoutCommentTv'");
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_comment_lay, "field 'fragmentVideoDetailsLayoutCommentLay'");
    target.fragmentVideoDetailsLayoutCommentLay = finder.castView(view, R.id.fragment_video_details_layout_comment_lay, "field 'fragmentVideoDetailsLayoutCommentLay'");
    // Last lookup; if any earlier view is missing, bind stops at that point and the fields after
    // it are never set.
    view = finder.findRequiredView(source, R.id.fragment_video_details_layout_comment_rel, "field 'fragmentVideoDetailsLayoutCommentRel'");
    target.fragmentVideoDetailsLayoutCommentRel = finder.castView(view, R.id.fragment_video_details_layout_comment_rel, "field 'fragmentVideoDetailsLayoutCommentRel'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so no view of the destroyed layout
    // stays reachable through the fragment.
    target.txvVideo = null;
    target.ivPlayThun = null;
    target.fragmentDetailsVideoLayoutPhotoIv = null;
    target.fragmentDetailsVideoLayoutLikeIv = null;
    target.fragmentDetailsVideoLayoutLikeTv = null;
    target.fragmentDetailsVideoLayoutArIv = null;
    target.fragmentDetailsVideoLayoutArTv = null;
    target.fragmentDetailsVideoLayoutVideoIv = null;
    target.fragmentDetailsVideoLayoutVideoTv = null;
    target.fragmentDetailsVideoLayoutShareIv = null;
    target.fragmentDetailsVideoLayoutShareTv = null;
    target.fragmentDetailsVideoLayoutLookTv = null;
    target.fragmentDetailsVideoLayoutPingIv = null;
    target.fragmentDetailsVideoNameTv = null;
    target.activityArDetailsHotCommentTv = null;
    target.fragmentVideoDetailsLayoutCloseIv = null;
    target.fragmentVideoDetailsLayoutTitleLay = null;
    target.fragmentVideoDetailsLayoutLv = null;
    target.fragmentVideoDetailsLayoutCommentEdit = null;
    target.fragmentVideoDetailsLayoutCommentTv = null;
    target.fragmentVideoDetailsLayoutCommentLay = null;
    // After this every view field of the fragment is null, so any late callback that touches one
    // must check it first.
    target.fragmentVideoDetailsLayoutCommentRel = null;
  }
}
