/*
 * Collects a video, a category, a name, a description and, on the AR tab, a recognition picture,
 * then posts them to the server through xUtils. A video arrives either from the system picker
 * (permission request 23, result 206) or from the recording and join-choose screens through
 * PublicStaticData, which onResume reads and then clears. Both routes set videoPath and write a
 * thumbnail file to videoNativeImagePath. Camera or album pictures pass checkImage, are
 * recompressed by cropImage when too large, and become picturePath only after checkSimilarity's
 * server check returns status 0. The submit button validates the fields and opens the upload
 * dialog with videoPath, and submit posts to the video or AR endpoint according to the tab index
 * pos.
 */
package com.jalvemex.ar.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nanchen.compresshelper.CompressHelper;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.AddPhotoDialog;
import com.jalvemex.ar.online.dialog.AddVideoDialog;
import com.jalvemex.ar.online.dialog.ChooseVideoTypeDialog;
import com.jalvemex.ar.online.dialog.UpVideoDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.AddArBean;
import com.jalvemex.ar.online.model.SimilarityBean;
import com.jalvemex.ar.online.model.VideoTypeBean;
import com.jalvemex.ar.online.shortvideo.videorecord.TCVideoRecordActivity;
import com.jalvemex.ar.online.shortvideo.videorecord.choose.TCVideoJoinChooseActivity;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.PublicStaticData;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.utils.TakePictureManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The photo, video and category dialogs are built with this activity as their second argument, and
 * onClick handles their button ids alongside the screen's own views; onItemClick receives the
 * category choice.
 */
public class MakeArActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {


    @Bind(R.id.activity_make_ar_pic_iv)
    ImageView activityMakeArPicIv;
    @Bind(R.id.activity_make_ar_video_iv)
    ImageView activityMakeArVideoIv;
    @Bind(R.id.activity_make_ar_add_video_iv)
    ImageView activityMakeArAddVideoIv;
    @Bind(R.id.activity_make_ar_name_edit)
    EditText activityMakeArNameEdit;
    @Bind(R.id.activity_make_ar_introduce_edit)
    EditText activityMakeArIntroduceEdit;
    @Bind(R.id.activity_make_ar_submit_tv)
    TextView activityMakeArSubmitTv;
    @Bind(R.id.activity_make_ar_layout_finish_iv)
    ImageView activityMakeArLayoutFinishIv;
    @Bind(R.id.activity_make_ar_one_tv)
    TextView activityMakeArOneTv;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.activity_make_ar_add_pic_iv)
    ImageView activityMakeArAddPicIv;
    @Bind(R.id.activity_make_ar_add_pic_tv)
    TextView activityMakeArAddPicTv;
    /**
     * Offers recording, joining clips, picking a stored video or quitting, each handled by id in
     * onClick; it is opened by the add button and by a long press on the video preview.
     */
    private AddVideoDialog mDialog;

    /**
     * Recreated for each camera, album or thumbnail job, and kept in a field because
     * onRequestPermissionsResult and onActivityResult forward results to it whenever it is
     * non-null.
     */
    private TakePictureManager takePictureManager;

    /**
     * Holds the session token that both upload requests send as sessionId.
     */
    private SharedPreferences mSP;

    /**
     * Local path of the chosen video; empty means none yet, which stops the submit button. It is
     * set in onActivityResult or onResume and parsed into a Uri for playback.
     */
    private String videoPath = "";
    /**
     * Description and name, read at submit with every space removed, then sent by both upload
     * methods.
     */
    private String info;

    private String name;

    /**
     * 视频预览图
     */
    private String videoNativeImagePath;

    /**
     * Latest candidate picture, replaced at each capture or compression step and before the server
     * has accepted it, unlike picturePath; tab 1 uses its emptiness to decide whether the
     * add-picture button shows.
     */
    private String imagePath = "";

    /**
     * 图片
     */
    private AddPhotoDialog mPhotoDialog;

    /**
     * 上传视频
     */
    private UpVideoDialog mUpVideoDialog;


    /**
     * 分类
     */
    private ChooseVideoTypeDialog mTypeDialog;

    /**
     * Categories from the last getVideoType reply; the same list is handed to mTypeDialog, so the
     * positions given to onItemClick index into it.
     */
    private List<VideoTypeBean.DataBean.CategoryListBean> list;

    /**
     * Chosen category id as text; empty until onItemClick, and the submit button refuses to
     * continue while it is empty.
     */
    private String twoType = "";


    private TabLayout tabLayout;
    /**
     * Selected tab: 0 for a plain video upload, 1 for AR with a recognition picture; it decides
     * the extra submit check and which endpoint submit uses.
     */
    private int pos = 0;
    private String[] tabTitle = {
            "视频上传", "AR识别视频"
    };
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to follow setView so the bound views exist, and mSP is opened
        // before anything that reads the session token.
        setView(R.layout.activity_make_ar_layout);
        ButterKnife.bind(this);
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
        initView();
    }

    /**
     * Picture accepted by checkSimilarity with status 0; null until then, required on tab 1 and
     * sent as imageUrl by UpAr.
     */
    private String picturePath;

    /**
     * Builds the dialogs once and routes clicks of the screen views to onClick; a plain click on
     * the video preview plays it, so changing the video needs the long press.
     */
    private void initView() {

        tabInit();

        mUpVideoDialog = new UpVideoDialog(this);

        mTypeDialog = new ChooseVideoTypeDialog(this, this);

        mDialog = new AddVideoDialog(this, this);
        mPhotoDialog = new AddPhotoDialog(this, this);
        activityMakeArAddVideoIv.setOnClickListener(this);
        activityMakeArVideoIv.setOnClickListener(this);
        activityMakeArSubmitTv.setOnClickListener(this);
        activityMakeArOneTv.setOnClickListener(this);
        activityMakeArVideoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDialog.showDialog(-1);
                return true;
            }
        });
        activityMakeArLayoutFinishIv.setOnClickListener(this);
        activityMakeArAddPicIv.setOnClickListener(this);

        activityMakeArPicIv.setOnClickListener(this);
    }

    /**
     * Adds the two tabs and hides the picture controls to match tab 0; the listener then toggles
     * them and sets pos.
     */
    private void tabInit() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle[i]));
        }
        activityMakeArAddPicTv.setVisibility(View.GONE);
        activityMakeArAddPicIv.setVisibility(View.GONE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // On the AR tab the add button shows only while imagePath is empty; once a
                // candidate exists only the preview remains, and checkSimilarity resets both views
                // itself when the server rejects a picture.
                if (tab.getPosition() == 1) {

                    pos = 1;

                    activityMakeArAddPicTv.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(imagePath)) {
                        activityMakeArAddPicIv.setVisibility(View.VISIBLE);
                        activityMakeArPicIv.setVisibility(View.VISIBLE);
                    } else {
                        activityMakeArPicIv.setVisibility(View.VISIBLE);

                        activityMakeArAddPicIv.setVisibility(View.GONE);
                    }


                } else if (tab.getPosition() == 0) {
                    // On the video tab every picture view is hidden, but picturePath and imagePath
                    // are kept, so switching back to tab 1 shows the earlier picture again.
                    pos = 0;
                    activityMakeArAddPicTv.setVisibility(View.GONE);
                    activityMakeArAddPicIv.setVisibility(View.GONE);
                    activityMakeArPicIv.setVisibility(View.GONE);


                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single switch serves the activity's views and the dialog buttons, keyed by view id.
        switch (v.getId()) {
            case R.id.activity_make_ar_layout_finish_iv:
                finish();
                break;

            case R.id.add_photo_dialog_take_photo_tv:
                mPhotoDialog.dismiss();
                // A new manager per request; onActivityResult and onRequestPermissionsResult
                // forward to whichever manager the field holds at that moment.
                takePictureManager = new TakePictureManager(this);//传入Activity或者Fragment即可
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {


                    @Override
                    public void successful(boolean successful, File outFile, Uri filePath) {
                        // A picture within the size limit goes straight to the server check; a
                        // larger one is recompressed by cropImage, which also ends in
                        // checkSimilarity.
                        imagePath = outFile.getAbsolutePath();
                        boolean isSuccess = checkImage(BitmapFactory.decodeFile(imagePath));
                        if (isSuccess) {
                            checkSimilarity(imagePath);
                        } else {
                            cropImage(imagePath);
                        }

                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                break;
            case R.id.add_photo_dialog_phone_photo_tv:
                mPhotoDialog.dismiss();
                takePictureManager = new TakePictureManager(this);//传入Activity或者Fragment即可
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean successful, File outFile, Uri filePath) {
                        imagePath = outFile.getAbsolutePath();
                        boolean isSuccess = checkImage(BitmapFactory.decodeFile(imagePath));
                        if (isSuccess) {
                            checkSimilarity(imagePath);
                        } else {
                            cropImage(imagePath);
                        }
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.add_photo_dialog_quit_tv:
                mPhotoDialog.dismiss();
                break;
            case R.id.add_video_dialog_take_video_tv:
                // Clearing the shared fields before launching means onResume only picks up a video
                // path set after this launch, and isVideo tells onResume to look.
                PublicStaticData.isVideo = true;
                PublicStaticData.videoPath = "";
                PublicStaticData.videoImagePath = "";
                // 录制参数：最短/最长录制时间（毫秒）、分辨率、推荐码率、横竖屏、是否进入编辑
                Intent intent = new Intent(this, TCVideoRecordActivity.class);
                // Durations are in milliseconds: 5 * 1000 = 5000 ms minimum and 60 * 1000 = 60000
                // ms maximum.
                intent.putExtra(RECORD_CONFIG_MIN_DURATION, 5 * 1000);
                intent.putExtra(RECORD_CONFIG_MAX_DURATION, 60 * 1000);
                intent.putExtra(RECORD_CONFIG_ASPECT_RATIO, 0);
                intent.putExtra(RECORD_CONFIG_RECOMMEND_QUALITY, 1);
                intent.putExtra(RECORD_CONFIG_HOME_ORIENTATION, 1);
                intent.putExtra(RECORD_CONFIG_NEED_EDITER, false);
                startActivity(intent);
                mDialog.dismiss();
                break;
            case R.id.add_video_dialog_image_video_tv:
                PublicStaticData.isVideo = true;
                PublicStaticData.videoPath = "";
                PublicStaticData.videoImagePath = "";
                startActivity(TCVideoJoinChooseActivity.class);
                mDialog.dismiss();
                break;
            case R.id.add_video_dialog_video_tv:
                mDialog.dismiss();
                // A stored video needs read-storage permission; requestPermission either opens the
                // picker or asks, and a grant continues in onRequestPermissionsResult.
                requestPermission();
                break;


            case R.id.add_video_dialog_quit_tv:
                mDialog.dismiss();
                break;
            case R.id.activity_make_ar_add_video_iv:
                mDialog.showDialog(-1);
                break;
            case R.id.activity_make_ar_video_iv:
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoPath);
                playIntent.setDataAndType(uri, "video/*");
                startActivity(playIntent);
                break;
            case R.id.activity_make_ar_one_tv:
                // "-1" makes getVideoType send no code parameter; its reply fills and opens the
                // category dialog.
                getVideoType("-1");

                break;
            case R.id.activity_make_ar_add_pic_iv:
                mPhotoDialog.showDialog(-1);
                break;
            case R.id.activity_make_ar_pic_iv:
                mPhotoDialog.showDialog(-1);
                break;
            case R.id.activity_make_ar_submit_tv:
                // Checks run in the order video, category, name, description, then the accepted
                // picture on tab 1; the first failure shows a toast and returns, and passing them
                // all opens the upload dialog with videoPath.
                info = activityMakeArIntroduceEdit.getText().toString().replace(" ", "");
                name = activityMakeArNameEdit.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(videoPath)) {
                    showToast("请上传视频");
                    return;
                }

                if (TextUtils.isEmpty(twoType)) {
                    showToast("请选择分类");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    showToast("请输入名称");
                    return;
                }

                if (TextUtils.isEmpty(info)) {
                    showToast("请输入视频介绍");
                    return;
                }

                if (pos == 1) {
                    if (TextUtils.isEmpty(picturePath)) {
                        showToast("请上传AR图片");
                        return;
                    }
                }

                mUpVideoDialog.showDialog(videoPath);
                break;

        }
    }


    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 206);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//判断系统版本
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        23);
        }
    }

    private void getVideoType(String code) {
        // Shows the progress dialog, which onFinished dismisses after success, error or parse
        // failure alike.
        SystemUtils.showPD(this);

        RequestParams params = new RequestParams(HttpUrl.GET_VIDEO_TYPE);
        if (!code.equals("-1")) {
            params.addBodyParameter("code", code);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    VideoTypeBean typeBean = JSON.parseObject(result, VideoTypeBean.class);
                    // Status 0 stores the category list and opens the dialog; any other status
                    // shows the server's desc text, and a parse exception shows a generic toast.
                    if (typeBean.getMsg().getStatus() == 0) {


                        list = typeBean.getData().getCategoryList();
                        mTypeDialog.setData(typeBean.getData().getCategoryList());
                        mTypeDialog.showDialog();

                    } else {
                        showToast(typeBean.getMsg().getDesc() + "");
                    }

                } catch (Exception e) {
                    showToast("数据解析失败，请检查网络连接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the picked name and keeps its id as text, so an id of 7 becomes "7", later sent as
        // categoryId.
        activityMakeArOneTv.setText(list.get(position).getName());
        mTypeDialog.dismiss();

        twoType = list.get(position).getId() + "";
    }


    /**
     * Extra keys placed on the recording intent in onClick, paired with the durations and flags
     * set there.
     */
    public static final String RECORD_CONFIG_HOME_ORIENTATION = "record_config_home_orientation";
    public static final String RECORD_CONFIG_ASPECT_RATIO = "record_config_aspect_ratio";
    public static final String RECORD_CONFIG_RECOMMEND_QUALITY = "record_config_recommend_quality";
    public static final String RECORD_CONFIG_MAX_DURATION = "record_config_max_duration";
    public static final String RECORD_CONFIG_MIN_DURATION = "record_config_min_duration";
    public static final String RECORD_CONFIG_NEED_EDITER = "record_config_go_editer";


    /**
     * 应用缓存目录下的文件路径（外部存储不可用时使用内部缓存）
     *
     * @param context
     * @param fileName 文件名
     * @return
     */
    public static String getAppFile(Context context, String fileName) {
        String cacheParent;
        // Falls back to internal storage when external storage is both unmounted and removable, or
        // when there is no external cache dir. The result is the cache dir's parent joined with
        // the name, so a cache dir "/x/cache" and name "a.jpg" give "/x/a.jpg".
        if ((!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable())
                || context.getExternalCacheDir() == null) {
            cacheParent = context.getCacheDir().getParent();
        } else {
            cacheParent = context.getExternalCacheDir().getParent();
        }
        return cacheParent + File.separator + fileName;
    }


    /**
     * 提交上传
     *
     * @param videoFilePath 视频路径
     */
    public void submit(String videoFilePath) {
        // Tab 0 posts with the video's thumbnail as the image; any other pos posts to the AR
        // endpoint with the accepted recognition picture.
        if (pos == 0) {
            UpVideo(videoFilePath);
        } else {
            UpAr(videoFilePath);
        }

    }

    /**
     * @param path 视频路径
     */
    private void UpVideo(String path) {
        checkImage(BitmapFactory.decodeFile(videoNativeImagePath));

        // Multipart POST carrying session token, name, thumbnail file, video path, description,
        // shared latitude and longitude, and the category id when one is chosen.
        RequestParams params = new RequestParams(HttpUrl.ADD_VIDEO);
        params.setMultipart(true);
        // A missing token is sent as an empty string.
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));

        params.addBodyParameter("name", name);//名字
        params.addBodyParameter("imageUrl", new File(videoNativeImagePath), "multipart/form-data");//图片
        params.addBodyParameter("videoUrl", path);//视频地址


        params.addBodyParameter("info", info);//视频视频介绍或简述
        params.addBodyParameter("lat", PublicStaticData.lat + "");//纬度
        params.addBodyParameter("lng", PublicStaticData.lng + "");//经度
        // Connect timeout of 500000 ms, i.e. 500 seconds.
        params.setConnectTimeout(500000);


        if (!TextUtils.isEmpty(twoType)) {
            params.addBodyParameter("categoryId", twoType);//视频分类
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    AddArBean arBean = JSON.parseObject(result, AddArBean.class);
                    // Status 0 shows the server message, opens MainActivity and finishes this
                    // screen; any other status shows the message and stays here.
                    if (arBean.getMsg().getStatus() == 0) {
                        showToast(arBean.getMsg().getDesc() + "");
                        startActivityWithFinish(MainActivity.class);
                    } else {
                        showToast(arBean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("失败", ex.toString());
                showToast("操作失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismisses the progress dialog after any outcome.
                SystemUtils.dismissPD();
            }
        });

    }

    /**
     * 上传本地视频AR
     *
     * @param path
     */
    private void UpAr(String path) {

        // Same fields as UpVideo, except imageUrl is picturePath; the submit button requires that
        // path on tab 1 before the upload dialog opens.
        RequestParams params = new RequestParams(HttpUrl.ADD_NET_AR);
        params.setMultipart(true);

        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("name", name);

        params.addBodyParameter("imageUrl", new File(picturePath), "multipart/form-data");//图片
        params.addBodyParameter("videoUrl", path);//视频地址
        params.addBodyParameter("info", info);
        params.addBodyParameter("lat", PublicStaticData.lat + "");
        params.addBodyParameter("lng", PublicStaticData.lng + "");
        params.setConnectTimeout(500000);
        if (!TextUtils.isEmpty(twoType)) {
            params.addBodyParameter("categoryId", twoType);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw reply before parsing so a malformed response still appears in the
                // log.
                LogUtils.e("成功", result);
                try {
                    AddArBean arBean = JSON.parseObject(result, AddArBean.class);
                    if (arBean.getMsg().getStatus() == 0) {
                        showToast(arBean.getMsg().getDesc() + "");
                        startActivityWithFinish(MainActivity.class);
                    } else {
                        showToast(arBean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("失败", ex.toString());
                showToast("操作失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards first to the current manager for camera and album permissions; request 23 is
        // requestPermission's, and a grant opens the same video picker under 206, while a denial
        // does nothing more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (takePictureManager != null)
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 23) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 206);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the current manager first, since camera and album captures return
        // through it; request 206 is then handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (takePictureManager != null)
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);//订阅activity/fragment的onActivityResult事件

        if (requestCode == 206) {
            try {
                // A cancelled pick leaves data null, so data.getData() throws and the empty catch
                // below leaves the screen unchanged; a null or empty resolved path is skipped too.
                String chosen = getPhotoPathFromContentUri(this, data.getData());
                if (!TextUtils.isEmpty(chosen)) {
                    // The thumbnail is written to a file because UpVideo sends it as a file part;
                    // the manager is replaced here, so later forwarded results reach this
                    // instance.
                    Bitmap bitmap = SystemUtils.getVideoThumbnail(chosen);
                    takePictureManager = new TakePictureManager(this);//传入Activity或者Fragment即可
                    videoNativeImagePath = takePictureManager.outputIamge(this, bitmap).getAbsolutePath();
                    videoPath = chosen;
                    activityMakeArAddVideoIv.setVisibility(View.GONE);
                    activityMakeArVideoIv.setVisibility(View.VISIBLE);
                    activityMakeArVideoIv.setImageBitmap(bitmap);
                }
            } catch (Exception e) {

            }
        }

    }


    /**
     * 压缩图片
     *
     * @param imagePath
     */
    private void cropImage(String imagePath) {

        // Repeats decode, checkImage and compress until the check passes, compressing the previous
        // round's output each time rather than the original. The parameter shadows the imagePath
        // field; the final path reaches checkSimilarity, which also stores it in the field.
        boolean isSuccess;

        do {

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            isSuccess = checkImage(bitmap);

            if (!isSuccess) {
                File thumb = new File(imagePath);

                //压缩图片质量
                File file = CompressHelper.getDefault(getApplicationContext())
                        .compressToFile(thumb);

                imagePath = file.getAbsolutePath();
            }
        } while (!isSuccess);

        checkSimilarity(imagePath);


    }

    /**
     * 检查图片质量(2M)
     *
     * @param bitmap
     * @return
     */
    private boolean checkImage(Bitmap bitmap) {
        // Measures a JPEG re-encoding at quality 100 in memory, not the file's size. The limit is
        // whole KB: 2,048,999 bytes / 1024 = 2000 passes, while 2,049,024 / 1024 = 2001 fails. A
        // null bitmap from an undecodable file throws a NullPointerException.
        boolean isSuccess = false;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        showToast("" + baos.toByteArray().length);
        //小于2M的图片可以上传
        isSuccess = (baos.toByteArray().length / 1024) <= 2000;

        return isSuccess;
    }

    /**
     * 判断图片相似度
     *
     * @param path
     */
    private void checkSimilarity(final String path) {
        // Stores path as imagePath, shows progress and posts the picture. Status 0 makes it
        // picturePath and previews it; another status, a parse failure or a network error hides
        // the preview and shows the add button again, leaving picturePath at its earlier value.
        imagePath = path;
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams(HttpUrl.GET_CHECK_SAME);
        params.setMultipart(true);
        params.addBodyParameter("imageUrl", new File(path), "multipart/form-data");//图片

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("成功", result);
                try {

                    SimilarityBean similarityBean = JSON.parseObject(result, SimilarityBean.class);

                    if (similarityBean.getMsg().getStatus() == 0) {
                        picturePath = path;
                        activityMakeArPicIv.setVisibility(View.VISIBLE);
                        activityMakeArAddPicIv.setVisibility(View.GONE);
                        activityMakeArPicIv.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                    } else {
                        activityMakeArPicIv.setVisibility(View.GONE);
                        activityMakeArAddPicIv.setVisibility(View.VISIBLE);
                        showToast(similarityBean.getMsg().getDesc() + "");
                    }
                } catch (Exception e) {
                    activityMakeArPicIv.setVisibility(View.GONE);
                    activityMakeArAddPicIv.setVisibility(View.VISIBLE);
                    showToast("检查图片相似度失败，请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                activityMakeArPicIv.setVisibility(View.GONE);
                activityMakeArAddPicIv.setVisibility(View.VISIBLE);
                LogUtils.e("失败", ex.toString());
                showToast("检查图片相似度失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();

            }
        });
    }

    /**
     * Turns a content or file Uri into a filesystem path; it returns "" for null input or an
     * unmatched document form, and null when a provider query finds no row.
     */
    @SuppressLint("NewApi")
    @TargetApi(19)
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        String photoPath = "";
        if (context == null || uri == null) {
            return photoPath;
        }
        // Document Uris are told apart by provider authority, then by the form of the document id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // "primary:DCIM/v.mp4" gives the external storage directory + "/DCIM/v.mp4"; any
                // other volume leaves the result "".
                String[] idArr = documentId.split(":");
                if (idArr.length >= 2) {
                    // 通过ID解析
                    String type = idArr[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        photoPath = Environment.getExternalStorageDirectory() + "/" + idArr[1];
                    }
                }
            } else if (isDownloadsDocument(uri) && documentId.startsWith("raw:")) {
                // A "raw:" id holds the path itself: "raw:/storage/x.mp4" gives "/storage/x.mp4".
                photoPath = documentId.substring(4);
            } else if (isDownloadsDocument(uri) && documentId.startsWith("msf:")) {
                // An "msf:17" id is looked up as _id 17 in the external Files table.
                photoPath = getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{documentId.substring(4)});
            } else if (isDownloadsDocument(uri)) {
                // Other download ids must be numeric, because Long.valueOf throws a
                // NumberFormatException on anything else.
                Uri downloadUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(documentId));
                photoPath = getDataColumn(context, downloadUri, null, null);
            } else if (isMediaDocument(uri)) {
                // "video:42" queries the video table with _id=42; image and audio ids use their
                // own tables in the same way.
                String[] idArr = documentId.split(":");
                if (idArr.length >= 2) {
                    String type = idArr[0];
                    Uri mediaContentUri = null;
                    if ("image".equals(type)) {
                        mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        // 音频
                        mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    String selection = "_id=?";
                    String[] sids = new String[]{idArr[1]};
                    photoPath = getDataColumn(context, mediaContentUri, selection, sids);
                }
            }
        } else {
            // Non-document Uris: a file scheme yields its path directly, and anything else is
            // queried for its _data column.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                // 通过URL解析
                photoPath = uri.getPath();
            } else {
                // 通过查询方式
                photoPath = getDataColumn(context, uri, null, null);
            }
        }
        return photoPath;
    }

    /**
     * 外部储存
     *
     * @param uri
     * @return
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 下载文件
     *
     * @param uri
     * @return
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 媒体文件
     *
     * @param uri
     * @return
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the _data column and returns the first row's value, or null when there is no
     * cursor or no row. The finally block closes the cursor even on the early return, and
     * getColumnIndexOrThrow throws when the provider has no _data column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);

        try {


            // Takes the video path left in PublicStaticData when isVideo is set. It uses the
            // supplied thumbnail path if present, or else builds one the way onActivityResult
            // does.
            if (PublicStaticData.isVideo) {
                if (!TextUtils.isEmpty(PublicStaticData.videoPath)) {
                    videoPath = PublicStaticData.videoPath;
                    if (!TextUtils.isEmpty(videoPath)) {
                        if (TextUtils.isEmpty(PublicStaticData.videoImagePath)) {
                            Bitmap bitmap = SystemUtils.getVideoThumbnail(videoPath);
                            takePictureManager = new TakePictureManager(this);//传入Activity或者Fragment即可
                            videoNativeImagePath = takePictureManager.outputIamge(this, bitmap).getAbsolutePath();
                            activityMakeArAddVideoIv.setVisibility(View.GONE);
                            activityMakeArVideoIv.setVisibility(View.VISIBLE);
                            activityMakeArVideoIv.setImageBitmap(bitmap);
                        } else {
                            videoNativeImagePath = PublicStaticData.videoImagePath;
                            activityMakeArAddVideoIv.setVisibility(View.GONE);
                            activityMakeArVideoIv.setVisibility(View.VISIBLE);
                            activityMakeArVideoIv.setImageBitmap(BitmapFactory.decodeFile(videoNativeImagePath));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Cleared even after an exception, so each shared value is applied once, and later
        // resumes, such as the one after the system picker returns, leave videoPath alone.
        PublicStaticData.isVideo = false;
        PublicStaticData.videoPath = "";
        PublicStaticData.videoImagePath = "";


    }

    /**
     * One name used by both onPageStart and onPageEnd, so both calls refer to the same page.
     */
    private String mPageName = "MakeArEndActivity";


    @Override
    public void onPause() {
        // Ends the page timing and session that onResume started.
        super.onPause();
        //统计时长
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
