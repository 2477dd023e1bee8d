/*
 * Shows the signed-in user's profile and lets the user change the avatar, name, gender, birth date
 * and introduction. onCreate binds the views, then initData fetches the profile with the stored
 * session token and fills the labels, keeping name and intro in fields. A single onClick handles
 * both the screen's rows and the buttons of the two dialogs, which get this activity as listener.
 * Name and introduction are edited in other activities and come back through onActivityResult. A
 * new avatar is uploaded at once by editImage, while the save button sends the other fields
 * through upUserData.
 */
package com.jalvemex.ar.online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.datepicker.DatePicker;
import com.jalvemex.ar.online.dialog.AddPhotoDialog;
import com.jalvemex.ar.online.dialog.ChooseGenderDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.EditInfoBackBean;
import com.jalvemex.ar.online.model.EditUserImageBean;
import com.jalvemex.ar.online.model.UserInfoBean;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.utils.TakePictureManager;
import com.jalvemex.ar.online.view.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acting as the permission-result callback lets runtime permission answers reach the picture
 * manager.
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.activity_edit_info_layout_title_rel)
    RelativeLayout activityEditInfoLayoutTitleRel;
    @Bind(R.id.activity_edit_info_photo_civ)
    CircleImageView activityEditInfoPhotoCiv;
    @Bind(R.id.activity_edit_info_photo_lay)
    LinearLayout activityEditInfoPhotoLay;
    @Bind(R.id.activity_edit_info_name_lay)
    LinearLayout activityEditInfoNameLay;
    @Bind(R.id.activity_edit_info_gender_lay)
    LinearLayout activityEditInfoGenderLay;
    @Bind(R.id.activity_edit_info_birth_lay)
    LinearLayout activityEditInfoBirthLay;
    @Bind(R.id.activity_edit_info_introduce_lay)
    LinearLayout activityEditInfoIntroduceLay;
    @Bind(R.id.activity_edit_info_save_tv)
    TextView activityEditInfoSaveTv;
    @Bind(R.id.activity_edit_info_finish_iv)
    ImageView activityEditInfoFinishIv;
    @Bind(R.id.activity_edit_info_name_tv)
    TextView activityEditInfoNameTv;
    @Bind(R.id.activity_edit_info_gender_tv)
    TextView activityEditInfoGenderTv;
    @Bind(R.id.activity_edit_info_birth_tv)
    TextView activityEditInfoBirthTv;
    @Bind(R.id.activity_edit_info_introduce_tv)
    TextView activityEditInfoIntroduceTv;
    /**
     * A new manager is created each time the camera or album option is chosen. It stays null until
     * then, which is why the permission and activity-result handlers check it.
     */
    private TakePictureManager takePictureManager;
    private AddPhotoDialog mDialog;//添加图片Dialog
    private ChooseGenderDialog mChooseDialog;//选择性别Dialog
    private String path;
    /**
     * Path of the most recent local image that was taken or picked, which editImage uploads.
     */
    private String imagePath;
    /**
     * Current user name, filled from the profile fetch or from the name editor. It is passed to
     * that editor and, when not empty, sent on save.
     */
    private String name = "";
    /**
     * Plays the same role as name, for the introduction text.
     */
    private String intro = "";
    private ImageOptions imageOptions;
    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private String mPageName = "EditInfoActivity";
    /**
     * Holds the access token that every request in this class sends as sessionId. A missing token
     * yields an empty string.
     */
    private SharedPreferences mSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_info_layout);//View视图
        ButterKnife.bind(this);
        // Used by the avatar load in initData: the image is cropped to fill the circular view and
        // rotated according to its orientation data.
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setAutoRotate(true).build();
        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        initView();//视图初始化
        initData();//数据初始化
    }

    private void initData() {
        // The loading dialog shown here is closed in onFinished, which the callback runs whatever
        // the outcome of the request.
        SystemUtils.showPD(this);//显示加载框
        RequestParams params = new RequestParams(HttpUrl.GET_USER_INFO);//创建指向服务器的URL对象
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));//添加参数
        x.http().get(params, new Callback.CommonCallback<String>() {//发送请求
            @Override
            public void onSuccess(String result) {//服务器获取数据成功
                LogUtils.e("获取个人信息", result);
                try {
                    UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                    // Only status 0 fills the screen, and any other status leaves the views
                    // unchanged without a message. Each value is applied only when it is
                    // non-empty, so blank server values keep the layout defaults.
                    if (userInfoBean.getMsg().getStatus() == 0) {//解析数据成功
                        if(!TextUtils.isEmpty(userInfoBean.getData().getAdmin().getImage())){//头像数据为空否
                            x.image().bind(activityEditInfoPhotoCiv,userInfoBean.getData().getAdmin().getImage(),imageOptions);
                        }
                        if(!TextUtils.isEmpty(userInfoBean.getData().getAdmin().getUsername())){//用户名为空否
                            activityEditInfoNameTv.setText(userInfoBean.getData().getAdmin().getUsername());
                            name = userInfoBean.getData().getAdmin().getUsername();
                        }
                        if(!TextUtils.isEmpty(userInfoBean.getData().getAdmin().getSex())){//性别数据为空否
                            // Server codes map to labels: 1 shows as male, 2 as female, and
                            // anything else as undisclosed. upUserData maps these labels back to
                            // 1, 2 and 0.
                            if ("1".equals(userInfoBean.getData().getAdmin().getSex())) {//判断性别
                                activityEditInfoGenderTv.setText("男");
                            } else if ("2".equals(userInfoBean.getData().getAdmin().getSex())) {
                                activityEditInfoGenderTv.setText("女");
                            } else {
                                activityEditInfoGenderTv.setText("保密");
                            }
                        }
                        if(!TextUtils.isEmpty(userInfoBean.getData().getAdmin().getBirthday())){//生日数据为空否
                            // The birthday string is parsed as a number and divided by 1000 before
                            // formatting, so 1500000000000 becomes 1500000000. A non-numeric value
                            // throws and lands in the catch below.
                            activityEditInfoBirthTv.setText(""+ SystemUtils.getDateToString(Long.valueOf(userInfoBean.getData().getAdmin().getBirthday()) / 1000));//转换数据
                        }
                        if(!TextUtils.isEmpty(userInfoBean.getData().getAdmin().getInfomation())){//个人简介数据为空否
                            activityEditInfoIntroduceTv.setText(userInfoBean.getData().getAdmin().getInfomation());
                            intro = userInfoBean.getData().getAdmin().getInfomation();
                        }
                    }
                } catch (Exception e) {//解析数据失败
                    // Any failure while reading the response ends here, including a missing nested
                    // object or a bad birthday number.
                    Toast.makeText(getApplicationContext(), "数据解析失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//服务器获取数据失败
                LogUtils.e("获取个人信息", ex.toString());
                Toast.makeText(getApplicationContext(), "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();//取消加载框
            }
        });
    }

    /**
     * The two dialogs get this activity as click listener, so their buttons are dispatched by the
     * same onClick as the screen rows.
     */
    private void initView() {
        activityEditInfoFinishIv.setOnClickListener(this);//完成
        activityEditInfoSaveTv.setOnClickListener(this);//保存
        activityEditInfoBirthLay.setOnClickListener(this);//出生日期
        activityEditInfoPhotoLay.setOnClickListener(this);//头像
        mDialog = new AddPhotoDialog(this, this);//添加图片Dialog
        activityEditInfoNameLay.setOnClickListener(this);//用户名
        activityEditInfoIntroduceLay.setOnClickListener(this);//个人简介
        activityEditInfoGenderLay.setOnClickListener(this);//性别
        mChooseDialog = new ChooseGenderDialog(this, this);//选择性别Dialog
    }

    @Override
    public void onClick(View v) {
        // Ids from the activity layout and from both dialogs share this switch, and an id that is
        // not listed does nothing.
        switch (v.getId()) {
            case R.id.activity_edit_info_finish_iv://完成
                finish();
                break;
            case R.id.activity_edit_info_photo_lay://头像
                mDialog.showDialog(-1);//添加图片Dialog
                break;
            case R.id.activity_edit_info_name_lay://用户名
                Intent nameIntent = new Intent(getApplicationContext(),EditUserNameActivity.class);
                nameIntent.putExtra("USERNAME",name);
                // Request code 101 is matched in onActivityResult, which takes the edited name
                // from the USERNAME extra.
                startActivityForResult(nameIntent,101);
                break;
            case R.id.activity_edit_info_gender_lay://选择性别
                // The gender label is passed with its spaces removed, the same cleanup upUserData
                // applies before mapping the label to a code.
                mChooseDialog.showDialog(activityEditInfoGenderTv.getText().toString().replaceAll(" ", ""));
                break;
            case R.id.activity_edit_info_birth_lay://出生日期
                // Today's date in yyyy-MM-dd form is handed to the picker together with the birth
                // label, which is what upUserData later reads.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                DatePicker datePicker = new DatePicker(this);//出生日期
                datePicker.selectDateDialog(activityEditInfoBirthTv, date);
                break;
            case R.id.activity_edit_info_introduce_lay://个人简介
                Intent introIntent = new Intent(getApplicationContext(),EditUserIntroActivity.class);
                introIntent.putExtra("USERINTRO",intro);
                // Request code 102 comes back with the text in the USERINTRO extra.
                startActivityForResult(introIntent,102);
                break;
            case R.id.activity_edit_info_save_tv://保存
                upUserData();
                break;
            case R.id.add_photo_dialog_take_photo_tv://拍照
                mDialog.dismiss();
                // A new manager replaces any earlier one, so permission and activity results go
                // only to the latest request.
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean b, File f, Uri imgUri) {
                        // Both capture paths end in editImage, which uploads the file straight
                        // away instead of waiting for the save button.
                        imagePath = f.getAbsolutePath();
                        editImage(imagePath);
                    }

                    @Override
                    public void failed(int erroCode, List<String> deniedPermissions) {
                        // Only the denied permissions are logged, and the user gets no message.
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                break;
            case R.id.add_photo_dialog_phone_photo_tv://从手机相册获取
                mDialog.dismiss();
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean b, File file, Uri imgUri) {
                        imagePath = file.getAbsolutePath();
                        editImage(imagePath);
                    }

                    @Override
                    public void failed(int erroCode, List<String> deniedPermissions) {
                    }
                });
                break;
            case R.id.add_photo_dialog_quit_tv://取消
                mDialog.dismiss();
                break;
            case R.id.choose_genter_dialog_nan_tv://男
                // Choosing a gender only changes the label, and the new value reaches the server
                // on the next save.
                activityEditInfoGenderTv.setText("男");
                mChooseDialog.dismiss();
                break;
            case R.id.choose_genter_dialog_nv_tv://女
                activityEditInfoGenderTv.setText("女");
                mChooseDialog.dismiss();
                break;
            case R.id.choose_genter_dialog_wei_tv://保密
                activityEditInfoGenderTv.setText("保密");
                mChooseDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager exists only after a camera or album choice, so permission results that
        // arrive earlier are not forwarded.
        if(takePictureManager != null){
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void upUserData(){//修改用户信息
        SystemUtils.showPD(this);
        // Gender and birth date are read back from the labels at save time, while name and intro
        // come from the fields.
        String gender = activityEditInfoGenderTv.getText().toString().replaceAll(" ", "");
        String birth = activityEditInfoBirthTv.getText().toString().replaceAll(" ","");
        RequestParams params = new RequestParams(HttpUrl.EDIT_USER_INFO);//创建指向服务器的URL对象
        params.addBodyParameter("sessionId",mSP.getString("com.jalvemex.ar.online_access_token", ""));//添加参数
        // An empty name, birthday or introduction is left out of the request, but sex is always
        // sent. 男 gives 1, 女 gives 2, and any other label, an empty one included, gives 0.
        if(!TextUtils.isEmpty(name)){//用户名为空否
            params.addBodyParameter("username",name);
        }
        if (!TextUtils.isEmpty(birth)) {//生日为空否
            params.addBodyParameter("birthday",birth);
        }
        if (gender.equals("男")) {//选择性别
            params.addBodyParameter("sex", "1");
        } else if (gender.equals("女")) {
            params.addBodyParameter("sex", "2");
        } else {
            params.addBodyParameter("sex", "0");
        }
        if (!TextUtils.isEmpty(intro)) {//个人简介为空否
            params.addBodyParameter("infomation",intro);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {//发送请求
            @Override
            public void onSuccess(String result) {//数据获取成功
                LogUtils.e("修改资料",result);
                try {
                    EditInfoBackBean infoBackBean = JSON.parseObject(result,EditInfoBackBean.class);
                    // The server's description is shown for any parsed reply. The string
                    // concatenation turns a null description into the text null instead of
                    // failing.
                    showToast(""+infoBackBean.getMsg().getDesc());
                    // Only status 0 closes the screen, and otherwise the user stays on it to try
                    // again.
                    if(infoBackBean.getMsg().getStatus() == 0){
                        finish();
                    }
                }catch (Exception e){//数据解析失败
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//数据获取失败
                LogUtils.e("修改个人信息", ex.toString());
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

    /**
     * 获取App缓存目录的上级目录下的文件路径
     */
    public static String getAppFile(Context context, String fileName){
        String mPath;
        // External storage is preferred when it is mounted or built in, with a fallback to the
        // internal cache when no external cache dir is available. In every case the parent of the
        // cache dir is used, so fileName lands beside the cache dir, not inside it.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            mPath = context.getExternalCacheDir() != null ?
                    context.getExternalCacheDir().getParent() : context.getCacheDir().getParent();
        }else{
            mPath = context.getCacheDir().getParent();
        }
        // For example, a parent of /data/data/pkg and a fileName of a.jpg give
        // /data/data/pkg/a.jpg.
        return mPath + File.separator + fileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture manager sees every result first, before the request codes below are handled
        // here.
        if(takePictureManager != null){
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
        // Results other than RESULT_OK are ignored for every request code, so the name and
        // introduction stay as they were in that case.
        if (resultCode == RESULT_OK){
            if (requestCode == 203) { // 拍照
                // The photo path is rebuilt from the path field through getAppFile.
                imagePath = getAppFile(this,path);//获取照片路径
                editImage(imagePath);//上传头像
            }else if (requestCode == 204) { // 选择照片
                try {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if(cursor == null){
                        String imgPath = uri.toString();
                        imagePath = Uri.parse(imgPath.substring(7)).toString();
                    }else {
                        cursor.moveToFirst();
                        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                        int column_index = cursor
                                .getColumnIndex(proj[0]);
                        // The file path column of the first row becomes imagePath.
                        imagePath = cursor.getString(column_index);
                        // 最后根据索引值获取图片路径
                        cursor.close();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // An empty path, for instance from a null column value, skips the upload.
                if(!TextUtils.isEmpty(imagePath)){//上传头像
                    editImage(imagePath);
                }
            }else if(requestCode == 101){//修改名字
                // The returned name replaces both the field and the label, so a later save sends
                // it.
                name = data.getStringExtra("USERNAME");
                activityEditInfoNameTv.setText(name);
            }else if(requestCode == 102){//修改个人简介
                intro = data.getStringExtra("USERINTRO");
                activityEditInfoIntroduceTv.setText(intro);
            }
        }
    }

    private void editImage(String path) {//修改头像
        SystemUtils.showPD(this);//显示加载框
        RequestParams params = new RequestParams(HttpUrl.EDIT_USER_IMAGE);//创建服务器接口
        // Multipart mode lets the file travel in the imageUrl part next to the sessionId text
        // part.
        params.setMultipart(true);
        params.addBodyParameter("imageUrl",new File(path),"multipart/form-data");//设置参数
        params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));//设置参数
        x.http().post(params, new Callback.CommonCallback<String>() {//发送请求
            @Override
            public void onSuccess(String result) {//服务器获取数据成功
                LogUtils.e("修改头像",result);
                try {
                    EditUserImageBean editUserImageBean = JSON.parseObject(result,EditUserImageBean.class);
                    if (editUserImageBean.getMsg().getStatus() == 0){
                        // The new avatar is decoded from the local file and shown only when the
                        // server reports status 0. The toast below shows the server message either
                        // way.
                        activityEditInfoPhotoCiv.setImageBitmap(BitmapFactory.decodeFile(path));
                    }
                    showToast(""+editUserImageBean.getMsg().getDesc());

                }catch (Exception e){//解析数据失败
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//服务器获取数据失败
                showToast("修改头像失败，请检查网络连接");
                LogUtils.e("修改头像", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                SystemUtils.dismissPD();//取消加载框
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end calls are paired under the same page name so the analytics agent can time
        // this screen.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
}
