/*
 * Renders one detail page in a WebView as a generated stylesheet, an escaped title and the bean's
 * HTML content, with inline style attributes disabled so that the stylesheet's rules apply. When
 * the bean has a video, the page also shows its preview image and a play button. A click on that
 * button calls the JavaScript bridge registered as video, which opens FullVideoActivity with the
 * saved video URL, name and image. The page is reloaded when the fragment pauses or stops being
 * visible.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.utils.SystemUtils;

public class HorizontalDetailsFragment extends Fragment{
    private boolean isTop = false;
    private boolean isBottom = false;
    private WebView mWebView;
    int lastX = 0;
    int lastY = 0;
    private int mPosition = 0;
    /**
     * Set only when the bean has a video; the bridge passes them on as extras.
     */
    private String videoUrl;
    private String videoName;
    private String videoImg;

    private int titleSize;
    private int textSize;
    private int textSizeLine;
    private String CSS_STYLE;
    private int deltaY;

    private int mPostion;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horizontal_details_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleSize = SystemUtils.dip2px(18);
        textSize = SystemUtils.dip2px(13);
        textSizeLine = SystemUtils.dip2px(19);
        // Integer arithmetic shapes the derived lengths. If dip2px(13) returned 26, the paragraph
        // top margin would be 26 / 4 = 6px and the image margins 26 / 3 = 8px. The video height is
        // ten times the title size.
        CSS_STYLE = "<style>" + ".detail{" + "width: 94%;" + "display: table;" + "margin: 0 auto;" + "background: #fff;" + "height:auto;"
                + "}" + ".VideoPlay{" + "width:100%;" + "position:relative;" + "display:table;"
                + "}" + ".centerImg{" + "position:absolute;" + "width:90px;" + "height:90px;" + "display:block;"
                + "top: calc((100% - 90px) / 2);" + "left: calc((100% - 90px) / 2);"
                + "}" + ".Dtitle{" + "width:94%;" + "display:block;" + "margin:" + textSizeLine / 4 + "px 0;" + "font-size: " + titleSize + "px;" + "text-align:center;" + "margin-left:auto;" + "margin-right:auto;"
                + "}" + ".sponsor{" + "width: 94%;" + "display: table;" + "margin-left:auto;" + "margin-right:auto;"
                + "}" + ".sponsor p{" + "float: left;" + "display: block;" + "width: 94%;" + "margin-left:auto;" + "margin-right:auto;"
                + "}" + "* span{" + "width: 94%;" + "display: block;" + "font-size: " + textSize + "px;" + "text-align:left;" + "text-indent: 2em;" + "margin-left:auto;" + "margin-right:auto;"
                + "}" + "p{" + "width: 94%;" + "display: block;" + "font-size: " + textSize + "px;" + "margin-left:auto;" + "margin-right:auto;" + "color: #3C3C3C;" + "line-height: " + textSizeLine + "px;" + "margin-top:" + textSize / 4 + "px;"
                + "}" + "img{" + "width: 95%;" + "display: block;" + "margin-left:auto;" + "margin-right:auto;" + "margin-top:" + textSize / 3 + "px;" + "margin-bottom:" + textSize / 3 + "px;"
                + "}" + "video{" + "width: 90%;" + "height:" + titleSize * 10 + "px;" + "display: block;" + "margin-left:auto;" + "margin-right:auto;" + "background: #3C3C3C;" + "margin-top:" + textSize / 4 + "px;" + "margin-bottom:" + textSize / 4 + "px;"
                + "}" + "</style>";
        mWebView = view.findViewById(R.id.fragment_horizontal_details_layout_wv);
        WebSettings mWebSetting = mWebView.getSettings();
        // JavaScript must be on for the play button's onClick to reach the bridge.
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        // Exposes JsMethod to page scripts as window.video, and only its @JavascriptInterface
        // methods can be called.
        mWebView.addJavascriptInterface(new JsMethod(), "video");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean under HORIZONTAL and its content must be non-null, since they are
            // dereferenced right away.
            BuildDetailsBean.DataBean.AbcBean horibean = (BuildDetailsBean.DataBean.AbcBean) bundle.getSerializable("HORIZONTAL");
            String content = horibean.getContent();
            mPosition = bundle.getInt("POSITION");
            if (content.contains("style=")) {
                // Renaming every style= to sty= leaves the attribute unknown to the browser, so
                // inline styles in the content no longer override the stylesheet. The text is
                // changed wherever it appears, including visible text.
                content = content.replace("style=", "sty=");
            }
            if (TextUtils.isEmpty(horibean.getVideo())) {
                // The name is HTML-escaped, with String.valueOf turning a null name into the text
                // null, while the content is inserted unescaped. The referrer meta asks the
                // WebView not to send a referrer with resource requests.
                mWebView.loadDataWithBaseURL(null,
                        CSS_STYLE
                                + "<meta name=\"referrer\" content=\"never\">"
                                + "<div class=\"Dtitle\">"
                                + TextUtils.htmlEncode(String.valueOf(horibean.getName()))
                                + "</div>"
                                + "<div>"
                                + content
                                + "</div>",
                        "text/html", "UTF-8", null);
            } else {
                videoUrl = horibean.getVideo();
                videoName = horibean.getName();
                videoImg = horibean.getVideoImage();
                // The preview image URL is escaped the same way as the name, and the play button's
                // click calls VideoPlay through the bridge.
                mWebView.loadDataWithBaseURL(null,
                        CSS_STYLE
                                + "<meta name=\"referrer\" content=\"never\">"
                                + "<div class=\"Dtitle\">"
                                + TextUtils.htmlEncode(String.valueOf(horibean.getName()))
                                + "</div>"
                                + "<div class=\"VideoPlay\"> "
                                + "<img  src=\"" + TextUtils.htmlEncode(String.valueOf(horibean.getVideoImage())) + "\" ></img>" // 视频预览图
                                + "<img class = \"centerImg\"\""
                                + " onClick=\"window.video.VideoPlay()\""
                                + " src=\"http://down.vendor.example/palyssssss.png\"" + "></img>" // 播放按钮
                                + "</div> "
                                + "<div>"
                                + content
                                + "</div>",
                        "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated has set mWebView, hence the null check. Hiding
        // the page loads it again.
        if (!isVisibleToUser&& mWebView != null){
                mWebView.reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null){
            mWebView.reload();
        }
    }
    public class JsMethod{
        @JavascriptInterface
        public void VideoPlay() {
            Intent intent = new Intent(getActivity(), FullVideoActivity.class);
            intent.putExtra("VIDEOURL", videoUrl);
            intent.putExtra("VIDEONAME",videoName);
            intent.putExtra("VIDEOIMG",videoImg);
            startActivity(intent);
        }
    }
}
