/*
 * Displays one AbcBean's HTML in a WebView placed inside a ScrollView, styled by an injected
 * stylesheet, with an optional video cover whose play image calls JsMethod through the "video"
 * bridge. Two touch listeners turn vertical swipes of more than 200 px into local
 * "AD_DOWNLOAD_ACTION" broadcasts: CHANGE 3 for an upward swipe and CHANGE 4 for a downward one.
 * The WebView listener fires only when the ScrollView content fits without scrolling. The
 * ScrollView listener fires only at the matching edge. Hiding or pausing the fragment clears the
 * edge flags and reloads the page.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.VerticalViewPager;

public class VerticalDetailsFragment extends Fragment {

    private int textSize;
    private int titleSize;
    private int textSizeLine;
    private String CSS_STYLE;
    private WebView mWebView;
    private VerticalViewPager mVerticalViewPager;
    /**
     * Scroll container around the page; its first child's height against its own height decides
     * whether the content can scroll at all.
     */
    private ScrollView mScrollView;

    /**
     * Edge flags computed only in the ScrollView listener on ACTION_UP, then read straight away in
     * the same call.
     */
    private boolean isTop = false;
    private boolean isBottom = false;
    /**
     * Shared by both touch listeners; each ACTION_DOWN overwrites it before the matching ACTION_UP
     * measures the swipe.
     */
    int lastY = 0;
    private int deltaY;
    private int mPosition = 0;
    /**
     * Filled only for items with a video and handed to FullVideoActivity by JsMethod.
     */
    private String videoUrl;
    private String videoName;
    private String videoImg;
    private int mPostion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vertical_details_layout, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleSize = SystemUtils.dip2px(18);
        textSize = SystemUtils.dip2px(13);
        textSizeLine = SystemUtils.dip2px(19);

        // Sizes are baked in as px with integer division, e.g. textSize 39 px gives a 9 px
        // paragraph top margin and 13 px image margins.
        CSS_STYLE = "<style>" +
                ".detail{" +
                "width: 94%;" +
                "display: table;" +
                "margin: 0 auto;" +
                "background: #fff;" +
                "height:auto;" +
                "}"+
                ".VideoPlay{" +
                "width:100%;" +
                "position:relative;" +
                "display:table;" +
                "}"+
                ".centerImg{" +
                "position:absolute;" +
                "width:90px;" +
                "height:90px;" +
                "display:block;" +
                "top: calc((100% - 90px) / 2);" +
                "left: calc((100% - 90px) / 2);" +
                "}"+
                ".Dtitle{" +
                "width:94%;" +
                "display:block;" +
                "margin:" + (textSizeLine / 4) + "px 0;" +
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
                    "line-height: " +textSizeLine+"px;"+
                    "margin-top:"+(textSize / 4)+"px;"+
                "}" +
                "img{" +
                "width: 95%;" +
                "display: block;" +
                "margin-left:auto;" +
                "margin-right:auto;" +
                    "margin-top:"+(textSize / 3)+"px;"+
                    "margin-bottom:"+(textSize / 3)+"px;"+
                "}" +
                "video{" +
                "width: 90%;" +
                "height:"+(titleSize * 10)+"px;"+
                "display: block;" +
                "margin-left:auto;" +
                "margin-right:auto;" +
                    "background: #3C3C3C;"+
                    "margin-top:"+(textSize / 4)+"px;"+
                    "margin-bottom:"+(textSize / 4)+"px;"+
                "}" +
                "</style>";

        mWebView = view.findViewById(R.id.fragment_vertical_details_layout_wv);
        mScrollView = view.findViewById(R.id.fragment_vertical_details_layout_sc);
        WebSettings settings = mWebView.getSettings();
        // Needed for the play image's onClick to reach window.video.VideoPlay().
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置适应Html5　重点是这个设置
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.requestDisallowInterceptTouchEvent(true);
        //将JsMethod注入网页，网页中通过window.video调用其方法
        mWebView.addJavascriptInterface(new JsMethod(), "video");
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            // Requires an AbcBean under "VERTICAL" with non-null content whenever arguments are
            // present.
            BuildDetailsBean.DataBean.AbcBean mSecondBean = (BuildDetailsBean.DataBean.AbcBean) mBundle.getSerializable("VERTICAL");
            String content = mSecondBean.getContent();
            mPosition = mBundle.getInt("POSITION");
            // Unknown attribute names are ignored by the browser, so inline styles stop overriding
            // the injected CSS.
            if (content.contains("style=")) {
                content =  content.replace("style=", "sty=");
            }
            // An empty or null video yields title and content only; otherwise the cover and play
            // images are inserted.
            if (TextUtils.isEmpty(mSecondBean.getVideo())){
                mWebView.loadDataWithBaseURL(null, CSS_STYLE+"<meta name=\"referrer\" content=\"never\">" + "<div class=\"Dtitle\">"+mSecondBean.getName()+"</div>" + "<div>"+content+"</div>", "text/html", "UTF-8", null);
            }else {
                // Stored for JsMethod, which reads them when the play image is tapped.
                videoUrl = mSecondBean.getVideo();
                videoName = mSecondBean.getName();
                videoImg = mSecondBean.getVideoImage();
                mWebView.loadDataWithBaseURL(null, CSS_STYLE+"<meta name=\"referrer\" content=\"never\">" + "<div class=\"Dtitle\">"+mSecondBean.getName()+"</div>" +
                        "<div class=\"VideoPlay\"> <img  src=\"" +mSecondBean.getVideoImage()+"\" ></img>"+
                        "<img class = \"centerImg\"\" onClick=\"window.video.VideoPlay()\" src=\"http://cdn.example/palyssssss.png\"></img></div> "+
                        "<div>"+content+"</div>", "text/html", "UTF-8", null);
            }
        }
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveY = (int) event.getY();
                        deltaY = moveY - lastY;
                        // Only when the content fits, e.g. child 600 px in an 800 px ScrollView,
                        // because then the ScrollView cannot scroll and its own edge listener
                        // would not see the swipe end at an edge.
                        if (mScrollView.getChildAt(0).getHeight() <= mScrollView.getHeight()) {
                            // Finger moving down more than 200 px sends CHANGE 4; moving up more
                            // than 200 px sends CHANGE 3, the same mapping as the ScrollView
                            // listener.
                            if (deltaY > 200) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE",4);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            } else if (deltaY < -200) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE",3);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            }
                        }
                        break;
                }
                // Returning false leaves taps and scrolling to the WebView.
                return false;
            }
        });
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveY = (int) event.getY();
                        deltaY = moveY - lastY;
                        // Edges are judged when the finger lifts: scrollY 0 is the top, and
                        // scrollY equal to child height minus view height is the bottom, e.g. 2000
                        // − 800 = 1200. Top is tested first, so short content at scrollY 0 counts
                        // as top only.
                        if (mScrollView.getScrollY() == 0) {
                            isTop = true;
                            isBottom = false;
                        } else if ((mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight()) == mScrollView.getScrollY()) {
                            isTop = false;
                            isBottom = true;
                        }else {
                            isTop = false;
                            isBottom = false;
                        }
                        // Upward swipe at the bottom sends CHANGE 3; downward swipe at the top
                        // sends CHANGE 4; swipes of 200 px or less do nothing.
                        if (deltaY < -200) {
                            if ((isBottom)) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE",3);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            }
                        } else if (deltaY > 200) {
                            if ((isTop)) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE",4);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            }
                        }
                        break;
                }
                // Not consuming lets the ScrollView keep scrolling normally.
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, clear stale edge flags and reload so the page returns to its start; the
        // null check covers a hint set before the view exists.
        if (!isVisibleToUser){
            if (mWebView != null) {
                isTop = false;
                isBottom = false;
                mWebView.reload();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Same reset on pause, so a resumed page starts with no edge state.
        if (mWebView != null) {
            isTop = false;
            isBottom = false;
            mWebView.reload();
        }
    }
    /**
     * Runs on a WebView thread when page script calls window.video.VideoPlay(); it passes the
     * stored video fields to FullVideoActivity.
     */
    public class JsMethod {
        @JavascriptInterface
        public  void VideoPlay(){
            //当用户点击播放事件时调用
            Intent mIntent = new Intent(getActivity(), FullVideoActivity.class);
            mIntent.putExtra("VIDEOURL",videoUrl);
            mIntent.putExtra("VIDEONAME",videoName);
            mIntent.putExtra("VIDEOIMG",videoImg);
            startActivity(mIntent);
        }
    }
}
