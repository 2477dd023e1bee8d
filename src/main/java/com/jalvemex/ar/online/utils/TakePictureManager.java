/*
 * Starts either the system camera or a content picker for an image, and hands the result to a
 * takePictureCallBackListener as a file in the app's cache directory. The host activity must
 * forward its onRequestPermissionsResult and onActivityResult calls here, and the request codes
 * route them. The camera path first checks the CAMERA permission. When it is missing, it requests
 * it and opens the camera only after every requested permission comes back granted. openCamera
 * stores the target file and its content URI in fields that the camera result later passes to the
 * listener, so both calls must reach the same instance.
 */
package com.jalvemex.ar.online.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图(调用系统相机/相册)，结果以文件交给回调。
 * 调用方需在 onRequestPermissionsResult 和 onActivityResult 中转发给本类。
 */
public class TakePictureManager {

    /**
     * Request codes given to startActivityForResult and requestPermissions; any other code
     * arriving in the forwarded callbacks is ignored.
     */
    private static final int CODE_CAMERA = 1001;
    private static final int CODE_ALBUM = 1002;
    private static final int CODE_PERMISSION = 1003;

    /**
     * 失败原因：权限被拒绝、读取图片失败
     */
    private static final int ERROR_PERMISSION = 1;
    private static final int ERROR_READ = 2;

    private Activity mActivity;
    private takePictureCallBackListener mListener;
    private File mOutFile;
    private Uri mOutUri;

    public TakePictureManager(Activity activity) {
        mActivity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        mListener = listener;
    }

    /**
     * 拍照
     */
    public void startTakeWayByCarema() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION);
        }
    }

    /**
     * 从相册选择
     */
    public void startTakeWayByAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, CODE_ALBUM);
    }

    private void openCamera() {
        mOutFile = newImageFile(mActivity);
        // A content URI for the cache file lets the camera app write into it through the write
        // grant added below.
        mOutUri = FileProvider.getUriForFile(mActivity, "com.jalvemex.ar.online.fileprovider", mOutFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, CODE_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults array, as when the request is interrupted, counts as a failure and
        // reports an empty denied list.
        if (grantResults.length > 0 && denied.isEmpty()) {
            openCamera();
        } else if (mListener != null) {
            mListener.failed(ERROR_PERMISSION, denied);
        }
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and any result that arrives while no listener is set, are dropped
        // without a callback.
        if (resultCode != Activity.RESULT_OK || mListener == null) {
            return;
        }
        if (requestCode == CODE_CAMERA) {
            // The camera has written the image into mOutFile, which openCamera prepared.
            mListener.successful(true, mOutFile, mOutUri);
        } else if (requestCode == CODE_ALBUM) {
            // The picked content is copied into a fresh cache file; the listener gets the copy
            // together with the picked content URI, not a URI for the copy.
            Uri uri = data.getData();
            File file = newImageFile(mActivity);
            try {
                InputStream in = mActivity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                // Read failures report ERROR_READ with an empty list, since no permission was
                // denied.
                mListener.failed(ERROR_READ, new ArrayList<String>());
                return;
            }
            mListener.successful(true, file, uri);
        }
    }

    /**
     * 把图片保存为 JPEG 文件
     */
    public File outputIamge(Context context, Bitmap bitmap) throws IOException {
        // The bitmap is compressed as JPEG at quality 100 into a new cache file, which the caller
        // then owns.
        File file = newImageFile(context);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private static File newImageFile(Context context) {
        // Names come from the current time in milliseconds, under the cache directory.
        return new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
    }

    public interface takePictureCallBackListener {

        void successful(boolean successful, File outFile, Uri filePath);

        /**
         * deniedPermissions holds the permission names that were not granted for ERROR_PERMISSION,
         * and is empty for ERROR_READ.
         */
        void failed(int errorCode, List<String> deniedPermissions);
    }
}
