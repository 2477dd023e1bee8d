/*
 * Renders one child item's HTML in a WebView, with a stylesheet sized from dp values placed before
 * it and, when the item has a video, a cover image plus a play image whose click reaches JsMethod
 * through the "video" bridge. The scroll listener and the load-progress callback keep the
 * isTop/isBottom edge flags up to date. The touch listener reads those flags when the finger
 * lifts. On a vertical swipe of more than 200 px it can send a local "AD_DOWNLOAD_ACTION"
 * broadcast and reload the page. The page is also reloaded whenever the fragment is hidden or
 * paused.
 */
package com.jalvemex.ar.online.arnavi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.view.FoundWebView;
import com.jalvemex.ar.online.view.VerticalViewPager;

public class SecondFragment extends Fragment {

    /**
     * Pixel sizes converted from dp in onViewCreated; they are baked into CSS_STYLE as literal px
     * values, so they must be set before the string is built.
     */
    private int textSize;
    private int titleSize;
    private int textSizeLine;
    /**
     * Stylesheet placed before every page this fragment loads; built once per view creation.
     */
    private String CSS_STYLE;
    private FoundWebView mWebView;
    private VerticalViewPager mVerticalViewPager;
    private static final String TAG = "SecondFragment";

    /**
     * Edge flags for the page scroll position, written by the scroll listener and the progress
     * callback and read on ACTION_UP.
     */
    private boolean isTop = false;
    private boolean isBottom = false;
    /**
     * Touch-down coordinates; lastY is the reference point for the swipe distance measured on
     * ACTION_UP.
     */
    int lastX = 0;
    int lastY = 0;
    private int deltaY;
    /**
     * Value of the POSITION argument; 0 enables consuming ACTION_MOVE and sending the edge
     * broadcasts.
     */
    private int mPosition = 0;
    /**
     * Video fields are filled only when the item has a video; JsMethod passes them on to
     * FullVideoActivity.
     */
    private String videoUrl;
    private String videoName;
    private String videoImg;
    private int mPostion;
    /**
     * POS and ALLNUM arguments; they decide whether a swipe reloads the page, so the first POS
     * skips reloading on a downward swipe and the last skips it on an upward one.
     */
    private int mPos;
    private int mAllNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second_layout, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleSize = SystemUtils.dip2px(18);
        textSize = SystemUtils.dip2px(13);
        textSizeLine = SystemUtils.dip2px(19);

        // Integer division applies to the derived margins, e.g. with textSize 39 px the paragraph
        // top margin is 39 / 4 = 9 px and the image margins 39 / 3 = 13 px; video height is
        // titleSize * 10, so 54 px gives 540 px.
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

        mWebView = view.findViewById(R.id.fragment_second_layout_wv);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the play image's onClick handler to call
        // window.video.VideoPlay().
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缓存模式如下：
        // LOAD_CACHE_ELSE_NETWORK 缓存可用,不管是否同步,均使用缓存
        // LOAD_NO_CACHE 不适用缓存,只从网络获取数据.
        // LOAD_CACHE_ONLY 不使用网络,只读取本地缓存数据
        // LOAD_DEFAULT 根据cache-control　决定是否从网络上取数据
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //设置适应Html5　重点是这个设置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.requestDisallowInterceptTouchEvent(true);
        // Exposes JsMethod to page script as window.video, which is how the play image opens the
        // full-screen video.
        mWebView.addJavascriptInterface(new JsMethod(), "video");
        mWebView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height times scale gives the rendered height in screen pixels; if less
                // than 3 px remain below the visible area the page is at the bottom, e.g. 1000 ×
                // 2.0 − (800 + 1198) = 2. Bottom is tested first, so a page at both edges counts
                // as bottom only.
                if ((mWebView.getContentHeight() * mWebView.getScale() - (mWebView.getHeight() + mWebView.getScrollY())) < 3) {
                    isTop = false;
                    isBottom = true;
                } else if (mWebView.getScrollY() == 0) {
                    isTop = true;
                    isBottom = false;

                } else {
                    isTop = false;
                    isBottom = false;
                }
            }
        });
        Bundle mBundle = this.getArguments();
        if (mBundle != null){
            // Requires the arguments to hold a ChildrenBean under "SECONDBEAN" whose content is
            // not null, otherwise the calls below throw.
            BuildDetailsBean.DataBean.AbcBean.ChildrenBean mSecondBean = (BuildDetailsBean.DataBean.AbcBean.ChildrenBean) mBundle.getSerializable("SECONDBEAN");
            String content = mSecondBean.getContent();
            mPosition = mBundle.getInt("POSITION");
            mPos = mBundle.getInt("POS");
            mAllNum = mBundle.getInt("ALLNUM");
            mWebView.removeAllViews();
            // Renaming inline style attributes to an unknown attribute makes the browser ignore
            // them, so the injected CSS alone controls layout and font sizes.
            if (content.contains("style=")) {
                content = content.replace("style=", "sty=");
            }
            // Without a video the page is title plus content; with one, a cover image and a
            // centred play image are inserted between them.
            if (TextUtils.isEmpty(mSecondBean.getVideo())) {
                // The referrer meta tag asks the WebView not to send a Referer header when
                // fetching the page's images.
                mWebView.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\">" + "<div class=\"Dtitle\">" + mSecondBean.getName() + "</div>" + "<div>" + content + "</div>", "text/html", "UTF-8", null);
            } else {
                // Saved for JsMethod, which runs later when the play image is tapped.
                videoUrl = mSecondBean.getVideo();
                videoName = mSecondBean.getName();
                videoImg = mSecondBean.getVideoImage();
                mWebView.loadDataWithBaseURL(null, CSS_STYLE + "<meta name=\"referrer\" content=\"never\">" + "<div class=\"Dtitle\">" + mSecondBean.getName() + "</div>" +
                        "<div class=\"VideoPlay\"> <img  src=\"" + mSecondBean.getVideoImage() + "\" ></img>" +
                        "<img class = \"centerImg\"\" onClick=\"window.video.VideoPlay()\" src=\"http://cdn.example/palyssssss.png\"></img></div> " +
                        "<div>" + content + "</div>", "text/html", "UTF-8", null);
            }

        }

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Record where the gesture starts; only the Y value feeds the swipe test.
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Returning true consumes the move, so on the POSITION 0 page the WebView
                        // does not scroll itself and the edge flags come from the progress
                        // callback.
                        if (mPosition==0){
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveY = (int) event.getY();
                        // Positive deltaY means the finger moved down, e.g. down at 100 and up at
                        // 350 gives 250, which passes the 200 px threshold.
                        deltaY = moveY - lastY;
                        if (deltaY > 200) {
                            // A downward swipe sends CHANGE 1 only on the POSITION 0 page while it
                            // sits at the bottom.
                            if ((mPosition==0) &&isBottom) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE" , 1);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            }
                            // Reloading resets the page to its top; it is skipped for POS 0.
                            if (mPos != 0) {
                                mWebView.reload();
                            }
                        } else if (deltaY < -200) {
                            // An upward swipe sends CHANGE 0 only on the POSITION 0 page while it
                            // is at the top.
                            if ((mPosition==0) && isTop) {
                                Intent sIntent = new Intent("AD_DOWNLOAD_ACTION");
                                sIntent.putExtra("CHANGE" , 0);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sIntent);
                            }
                            // Skipped for the last POS, e.g. with ALLNUM 5 only POS 0 to 3 reload.
                            if (mPos < (mAllNum - 1)) {
                                mWebView.reload();
                            }
                        }
                        break;
                }
                // Not consuming DOWN and UP lets the WebView still handle taps and clicks.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("mWebView",""+newProgress);
                // Once loading finishes, a page that fits within the view height plus 5 px is at
                // both edges; a longer one starts at the top only.
                if (newProgress==100){
                    if (mWebView.getHeight() + 5 >= mWebView.getContentHeight()*mWebView.getScale()){
                        isTop = true;
                        isBottom = true;
                    }else {
                        isTop = true;
                        isBottom = false;
                    }
                }
                // Runs after the check above, so for any page other than POSITION 0 both flags end
                // up false on every progress update.
                if (mPosition!=0){
                    isTop = false;
                    isBottom = false;
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onViewCreated, hence the null check; hiding the page reloads
        // it so it returns to its initial state.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reload on pause as well, so the page starts fresh when shown again.
        if (mWebView != null) {
            mWebView.reload();
        }
    }
    public class JsMethod {
        @JavascriptInterface
        public void VideoPlay() {
            //当用户点击播放事件时调用
            Intent mIntent = new Intent(getActivity(), FullVideoActivity.class);
            mIntent.putExtra("VIDEOURL", videoUrl);
            mIntent.putExtra("VIDEONAME", videoName);
            mIntent.putExtra("VIDEOIMG", videoImg);
            startActivity(mIntent);
        }
    }
}
