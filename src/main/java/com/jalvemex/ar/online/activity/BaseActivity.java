/*
 * Base class for the app's activities. It sets a shared base layout, runs xUtils view injection,
 * subscribes a UIObserver to the UIPublisher singleton for the activity's lifetime, and asks for a
 * translucent status bar on KitKat and later. Subclasses call setView from their own onCreate,
 * after super.onCreate, to add their layout into the base container. It also offers lazily cached
 * screen metrics, one Toast shared by all activities, and helpers that trim EditText input and
 * start activities by class.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.utils.Definition;
import com.jalvemex.ar.online.utils.UIObserver;
import com.jalvemex.ar.online.utils.UIPublisher;

import org.xutils.x;

/**
 * 通用Activity基类
 */
public class BaseActivity extends AppCompatActivity implements Definition {

    /**
     * Set to this in onCreate and null before then.
     */
    public Context mContext;


    // UI通知观察者
    private UIObserver uiObserber;

    /**
     * Container in activity_base that holds each subclass's layout; it is found in onCreate, so
     * setView works only after super.onCreate has run.
     */
    private LinearLayout baseLlAddview;

    private DisplayMetrics metrics;
    /**
     * width, height and density stay 0 until getDisplayMetrics is first called.
     */
    public int width;
    public int height;
    public float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        x.view().inject(this);
        // The same observer instance is cancelled in onDestroy, so the field must not be replaced
        // in between or the subscribed one would never be removed.
        uiObserber = new UIObserver(this);
        baseLlAddview = (LinearLayout) findViewById(R.id.ll_base_addview);
        // 注册UI通知观察者
        UIPublisher.getInstance().subscribe(uiObserber);
        mContext = this;
        /**
         * 状态栏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setView(int layoutId) {
        // With a null parent the root's layout_ attributes are not applied, and addView then gives
        // the view the LinearLayout's default layout parameters.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        baseLlAddview.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销UI通知观察者
        UIPublisher.getInstance().cancel(uiObserber);
    }

    public DisplayMetrics getDisplayMetrics() {
        // Computed once and cached; later calls return the same object and do not refresh width,
        // height or density, for example after a rotation.
        if (metrics != null)
            return metrics;
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        return metrics;
    }

    /**
     * toast提示
     */
    private static Toast toast;

    /**
     * The static toast is built from the application context and shared by every activity, so a
     * new message replaces the text of the one already showing instead of queueing another; null
     * or empty text is ignored.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {

        } else {
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }

    }

    /**
     * toast提示
     *
     * @param resId 資源文件
     */
    public void showToast(int resId) {
        // The string is looked up once to test it and again to show it; an unknown resId makes
        // getString throw Resources.NotFoundException.
        if (TextUtils.isEmpty(mContext.getResources().getString(resId))) {

        } else {
            if (toast == null)
                toast = Toast.makeText(getApplicationContext(), getResources()
                        .getString(resId), Toast.LENGTH_SHORT);
            else
                toast.setText(getResources().getString(resId));
            toast.show();
        }
    }

    /**
     * 清除前后空格
     */
    public String getTrimString(EditText editText) {
        // The EditText must not be null; trim strips leading and trailing whitespace only.
        return editText.getText().toString().trim();
    }

    /**
     * 启动Activity的封装
     *
     * @param tag 跳转的类的Class对象
     */
    public void startActivity(Class<?> tag) {
        // The Intent carries no extras; callers that need extras build their own Intent, as
        // BaseCaseActivity does.
        Intent intent = new Intent(getBaseContext(), tag);
        startActivity(intent);
    }

    /**
     * 启动Activity的封装
     *
     * @param tag 跳转的类的Class对象
     */
    public void startActivityWithFinish(Class<?> tag) {
        Intent intent = new Intent(getBaseContext(), tag);
        startActivity(intent);
        // finish runs after startActivity, so this activity closes as the new one opens and is not
        // left on the back stack.
        finish();
    }
}
