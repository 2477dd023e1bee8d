/*
 * Shows one build's details: a looping video at the top, a list of its entries below, and an
 * overlay whose WebView renders the HTML of a picked entry. onCreate sets the window flags and
 * then runs initView, which creates the adapter, the TXVodPlayer and every listener. After that,
 * initData parses the JSON from the RESULT extra, starts playback and fills the shared list. A
 * list click writes the entry HTML, behind the CSS_STYLE block, into the WebView. A play image in
 * that HTML calls back through the JsMethod bridge to open FullVideoActivity, and the lifecycle
 * methods pause, resume and stop the player.
 */
package com.jalvemex.ar.online.arnavi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.application.MyApplication;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * initView registers this activity as the player's VOD listener, so onPlayEvent and onNetStatus
 * below receive the player's callbacks.
 */
public class BuildVideoActivity extends BaseActivity implements ITXVodPlayListener {

    @Bind(R.id.activity_build_video_layout_video_view)
    TXCloudVideoView activityBuildVideoLayoutVideoView;
    @Bind(R.id.activity_build_video_layout_finish_iv)
    ImageView activityBuildVideoLayoutFinishIv;
    @Bind(R.id.activity_build_video_layout_bar)
    ProgressBar activityBuildVideoLayoutBar;
    @Bind(R.id.activity_build_video_layout_share_iv)
    ImageView activityBuildVideoLayoutShareIv;
    @Bind(R.id.activity_build_video_layout_lv)
    ListView activityBuildVideoLayoutLv;
    @Bind(R.id.activity_build_video_layout_cir_iv)
    CircleImageView activityBuildVideoLayoutCirIv;
    @Bind(R.id.activity_build_video_layout_cir_tv)
    TextView activityBuildVideoLayoutCirTv;
    @Bind(R.id.activity_build_video_layout_cir_web)
    WebView activityBuildVideoLayoutCirWeb;
    @Bind(R.id.activity_build_video_layout_cir_rel)
    CircleAnimationLayout activityBuildVideoLayoutCirRel;
    /**
     * Created in initView and null until then; the lifecycle methods null-check it before use.
     */
    private TXVodPlayer mVodPlayer;
    private BuildDetailsAdapter mAdapter;
    /**
     * Handed to BuildDetailsAdapter in initView. initData clears and refills this same list and
     * then notifies the adapter, and item clicks index into it by position.
     */
    private List<BuildDetailsBean.DataBean.AbcBean> list = new ArrayList<>();
    /**
     * Built once in initView from the pixel sizes below, and put in front of every HTML string
     * loaded into the WebView.
     */
    private String CSS_STYLE;
    private int textSize;
    private int textSizeLine;
    private int titleSize;
    private String content;
    /**
     * Filled when an entry with a video is picked while the overlay is hidden, and read by
     * JsMethod.VideoPlay when the page's play image is tapped.
     */
    private String videoUrl, videoName, videoImg;
    /**
     * Stays null when parsing fails in initData, which is why the share button checks it before
     * use.
     */
    private BuildDetailsBean detailsBean;
    private UMShareListener umShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_video_layout);
        ButterKnife.bind(this);
        // On KitKat and above, both system bars are made translucent so the layout draws under
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Both branches hide the navigation bar: after Honeycomb but below KitKat through the
        // decor view, and from KitKat on through the window attributes, together with the
        // immersive flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;// hide nav bar
            window.setAttributes(params);
        }

        // Keeps the screen from turning off while this window is shown, since the video loops.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first, because initData calls mVodPlayer.startPlay and
        // mAdapter.notifyDataSetChanged, and both objects are created in initView.
        initView();
        initData();
    }

    /**
     * Parses the RESULT extra as JSON into BuildDetailsBean and pushes it into the views. Any
     * exception on the way, such as a missing extra or a null data object, lands in the catch and
     * shows a short failure toast. Steps finished before the failure stay done, so the video may
     * play while the list stays empty.
     */
    private void initData() {
        String extra = getIntent().getStringExtra("RESULT");
        try {
            detailsBean = JSON.parseObject(extra, BuildDetailsBean.class);
            // Appending an empty string turns a null URL into the text "null" instead of passing
            // null. The URL goes through the proxy object from MyApplication, and playback starts
            // with the address it returns.
            String proxyUrl = MyApplication.getProxy(this).getProxyUrl(detailsBean.getData().getVideoUrl() + "");
            mVodPlayer.startPlay(proxyUrl);
            //数据
            list.clear();
            // Clearing first keeps entries from an earlier fill out of the list. addAll throws on
            // a null abc list, and the catch turns that into the failure toast.
            list.addAll(detailsBean.getData().getAbc());
            mAdapter.notifyDataSetChanged();
            x.image().bind(activityBuildVideoLayoutCirIv, detailsBean.getData().getLogo() + "");
            activityBuildVideoLayoutCirTv.setText(detailsBean.getData().getName() + "");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sizes the overlay, builds CSS_STYLE, configures the WebView, wires every listener and
     * creates the player, all before initData runs.
     */
    private void initView() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = activityBuildVideoLayoutCirRel.getLayoutParams();
        // The overlay takes three quarters of the screen height and four fifths of its width.
        // Dividing first truncates: a 1920x1080 screen gives 1920/4*3 = 1440 high and 1080/5*4 =
        // 864 wide, while a height of 1917 gives 479*3 = 1437.
        layoutParams.height = (screenHeight / 4 * 3);
        layoutParams.width = (screenWidth / 5 * 4);
        activityBuildVideoLayoutCirRel.setLayoutParams(layoutParams);
        // These values, returned by SystemUtils.dip2px for 18, 13 and 19, go into the CSS below as
        // px, and the divisions there are integer. If textSizeLine came back as 57, the title
        // margin would be 57/4 = 14px; a titleSize of 54 would make videos 540px high.
        titleSize = SystemUtils.dip2px(getApplicationContext(), 18);
        textSize = SystemUtils.dip2px(getApplicationContext(), 13);
        textSizeLine = SystemUtils.dip2px(getApplicationContext(), 19);
        // .centerImg is centred over the poster by taking half of its 90px size off each side. The
        // "* span" and "p" rules set the size, indent and line height of body text once the click
        // handler has disabled the entry's own inline styles.
        CSS_STYLE =
                "<style>" +
                        ".detail{" +
                        "width: 94%;" +
                        "display: table;" +
                        "margin: 0 auto;" +
                        "background: #fff;" +
                        "height:auto;" +
                        "}" +
                        ".VideoPlay{" +
                        "width:100%;" +
                        "position:relative;" +
                        "display:table;" +
                        "}" +
                        ".centerImg{" +
                        "position:absolute;" +
                        "width:90px;" +
                        "height:90px;" +
                        "display:block;" +
                        "top: calc((100% - 90px) / 2);" +
                        "left: calc((100% - 90px) / 2);" +
                        "}" +
                        ".Dtitle{" +
                        "width:94%;" +
                        "display:block;" +
                        "margin:" + textSizeLine / 4 + "px 0;" +
                        "font-size: " + titleSize + "px;" +
                        "text-align:center;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "}" +
                        ".sponsor{" +
                        "width: 94%;" +
                        "display: table;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "}" +
                        ".sponsor p{" +
                        "float: left;" +
                        "display: block;" +
                        "width: 94%;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "}" +
                        "* span{" +
                        "width: 94%;" +
                        "display: block;" +
                        "font-size: " + textSize + "px;" +
                        "text-align:left;" +
                        "text-indent: 2em;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "}" +
                        "p{" +
                        "width: 94%;" +
                        "display: block;" +
                        "font-size: " + textSize + "px;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "color: #3C3C3C;" +
                        "line-height: " + textSizeLine + "px;" +
                        "margin-top:" + textSize / 4 + "px;" +
                        "}" +
                        "img{" +
                        "width: 95%;" +
                        "display: block;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "margin-top:" + textSize / 3 + "px;" +
                        "margin-bottom:" + textSize / 3 + "px;" +
                        "}" +
                        "video{" +
                        "width: 90%;" +
                        "height:" + titleSize * 10 + "px;" +
                        "display: block;" +
                        "margin-left:auto;" +
                        "margin-right:auto;" +
                        "background: #3C3C3C;" +
                        "margin-top:" + textSize / 4 + "px;" +
                        "margin-bottom:" + textSize / 4 + "px;" +
                        "}" +
                        "</style>";
        WebSettings webSettings = activityBuildVideoLayoutCirWeb.getSettings();
        // JavaScript must be on for the play image's onClick to reach the bridge. The wide
        // viewport with overview mode lays the page out to the WebView's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes a JsMethod instance to page scripts as window.video, the name the generated HTML
        // calls as window.video.VideoPlay().
        activityBuildVideoLayoutCirWeb.addJavascriptInterface(new JsMethod(), "video");
        activityBuildVideoLayoutFinishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button first hides an open overlay, and finishes the activity only
                // when no overlay is shown.
                if (activityBuildVideoLayoutCirRel.getVisibility() == View.VISIBLE) {
                    activityBuildVideoLayoutCirRel.setVisibility(View.GONE);
                } else finish();
            }
        });
        mAdapter = new BuildDetailsAdapter(getApplicationContext(), list);
        activityBuildVideoLayoutLv.setAdapter(mAdapter);
        activityBuildVideoLayoutLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With the overlay hidden, a click loads the entry into the WebView and shows the
                // overlay. With the overlay already shown, the reveal animation replays and the
                // new entry's content replaces the old one.
                if (activityBuildVideoLayoutCirRel.getVisibility() == View.GONE) {
                    content = list.get(position).getContent();
                    // Renaming style= to sty= turns each inline style attribute into an unknown
                    // attribute that the WebView ignores, so CSS_STYLE lays out the entry's
                    // markup. The content itself goes in as raw HTML, while names and URLs pass
                    // through htmlText.
                    if (content.contains("style=")) {
                        content = content.replace("style=", "sty=");
                    }
                    activityBuildVideoLayoutCirWeb.removeAllViews();
                    // Scrolling to the top before and after loading keeps a new entry from opening
                    // at the previous entry's scroll offset.
                    activityBuildVideoLayoutCirWeb.setScrollY(0);
                    if (!TextUtils.isEmpty(list.get(position).getVideo())) {
                        // The referrer meta tells the WebView not to send a Referer header when it
                        // fetches the video, poster and images.
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><video  src=\"" + htmlText(list.get(position).getVideo()) + "\"" + " poster=\"" + htmlText(list.get(position).getVideoImage()) + "\" controls=\"controls\" ></video><div>" + content + "</div>", "text/html", "UTF-8", null);
                    } else {
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><div>" + content + "</div>", "text/html", "UTF-8", null);
                    }
                    if (!TextUtils.isEmpty(list.get(position).getVideo())) {
                        // Remembers the entry's video, name and poster for JsMethod, which runs
                        // when the play image in the page below is tapped.
                        videoUrl = list.get(position).getVideo();
                        videoName = list.get(position).getName();
                        videoImg = list.get(position).getVideoImage();
                        // This page shows the escaped name as a .Dtitle heading, then the poster
                        // image with the .centerImg play image laid over it. That image's onClick
                        // calls window.video.VideoPlay(), which reaches JsMethod.
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><div class=\"Dtitle\">" + htmlText(list.get(position).getName()) + "</div><div class=\"VideoPlay\"> <img  src=\"" + htmlText(list.get(position).getVideoImage()) + "\" ></img><img class = \"centerImg\"\" onClick=\"window.video.VideoPlay()\" src=\"http://downloads.example/palyssssss.png\"></img></div> <div>" + content + "</div>", "text/html", "UTF-8", null);
                    } else {
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><div class=\"Dtitle\">" + htmlText(list.get(position).getName()) + "</div><div>" + content + "</div>", "text/html", "UTF-8", null);
                    }

                    activityBuildVideoLayoutCirWeb.setScrollY(0);
                    activityBuildVideoLayoutCirRel.setVisibility(View.VISIBLE);
                } else {
                    // Uses the overlay's measured size, which is available because the overlay is
                    // already shown. The end radius is the full diagonal: 600x800 gives
                    // sqrt(360000 + 640000) = 1000. The circle starts at radius 0 at the centre,
                    // and the end point is the top middle.
                    int w = activityBuildVideoLayoutCirRel.getMeasuredWidth();
                    int h = activityBuildVideoLayoutCirRel.getMeasuredHeight();
                    float endRadius = (float) Math.sqrt((w * w + h * h));
                    activityBuildVideoLayoutCirRel.setStartPoint(new Point(w / 2, h / 2))
                            .setEndPoint(new Point(w / 2, 0))
                            .setStartR(0)
                            .setEndR(endRadius)
                            .setOnAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }
                            });
                    // The listener's onAnimationEnd is empty, so nothing waits on the animation,
                    // and the new content below loads while it runs.
                    activityBuildVideoLayoutCirRel.startAnimation();

                    content = list.get(position).getContent();
                    if (content.contains("style=")) {
                        content = content.replace("style=", "sty=");
                    }
                    activityBuildVideoLayoutCirWeb.removeAllViews();
                    activityBuildVideoLayoutCirWeb.setScrollY(0);
                    // In this branch the page is either a video element with native controls and
                    // the poster, or the content alone. No title or play image is added, so
                    // JsMethod cannot be reached from this page.
                    if (!TextUtils.isEmpty(list.get(position).getVideo())) {
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><video  src=\"" + htmlText(list.get(position).getVideo()) + "\"" + " poster=\"" + htmlText(list.get(position).getVideoImage()) + "\" controls=\"controls\" ></video><div>" + content + "</div>", "text/html", "UTF-8", null);
                    } else {
                        activityBuildVideoLayoutCirWeb.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\"><div>" + content + "</div>", "text/html", "UTF-8", null);
                    }
                }
            }
        });
        mVodPlayer = new TXVodPlayer(getApplicationContext());
        // setLoop restarts the video at its end instead of stopping, and setVodListener(this)
        // routes playback events to onPlayEvent.
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setPlayerView(activityBuildVideoLayoutVideoView);
        activityBuildVideoLayoutVideoView.disableLog(true);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(this);
        // Shared by every share action started from the button below. Each outcome shows a toast,
        // and an error also logs the throwable's message when there is one.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

                LogUtils.e("plat", "platform" + platform);
                Toast.makeText(BuildVideoActivity.this.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(BuildVideoActivity.this.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    LogUtils.e("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(BuildVideoActivity.this.getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        };

        activityBuildVideoLayoutShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detailsBean is null, or has no data, when initData failed, and the button then
                // does nothing.
                if (detailsBean == null || detailsBean.getData() == null) return;
                // Shares the build's video URL as a web link titled with its name and thumbnailed
                // with its logo. The panel offers five SHARE_MEDIA targets and reports back
                // through umShareListener.
                UMWeb web = new UMWeb(detailsBean.getData().getVideoUrl());
                web.setTitle(detailsBean.getData().getName());//标题
                web.setThumb(new UMImage(BuildVideoActivity.this, detailsBean.getData().getLogo() + ""));  //缩略图
                new ShareAction(BuildVideoActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                        .setCallback(umShareListener)
                        .open();
            }
        });
    }

    /**
     * String.valueOf turns null into "null" instead of throwing. htmlEncode escapes characters
     * such as <, >, & and quotes, so names and URLs can sit in attribute values and text without
     * breaking the markup; a name of a<b becomes a&lt;b.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Progress events arrive again and again during playback, so the first one means the video
        // is showing. The bar is faded to alpha 0 over 200 ms rather than hidden, so it keeps its
        // place in the layout.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (activityBuildVideoLayoutBar != null && activityBuildVideoLayoutBar.isShown()) {
                activityBuildVideoLayoutBar.animate().alpha(0.0f).setDuration(200).start();
            }
        }
    }

    /**
     * Resume and pause follow the activity's visibility, so the video does not keep playing in the
     * background.
     */
    public void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Stops the player before releasing the view it renders into; both are null-checked.
            mVodPlayer.stopPlay(true);
        }
        if (activityBuildVideoLayoutVideoView != null) {
            activityBuildVideoLayoutVideoView.onDestroy();
        }
    }

    public class JsMethod {
        @JavascriptInterface
        public void VideoPlay() {
            // Opens FullVideoActivity with the video fields saved by the last list click that
            // stored them. The bridge calls this from a thread other than the main one, and a null
            // field travels as a null extra.
            Intent intent = new Intent(getApplicationContext(), FullVideoActivity.class);
            intent.putExtra("VIDEOURL", videoUrl);
            intent.putExtra("VIDEONAME", videoName);
            intent.putExtra("VIDEOIMG", videoImg);
            startActivity(intent);

        }
    }
}
