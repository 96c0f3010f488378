/*
 * Shows the signed-in user's profile page and lets the user replace their avatar. Each time the
 * fragment becomes visible, loadUserInfo fetches the profile on an IO thread and decrypts and
 * parses it on the main thread. It stores the profile in MainApplication and posts a HEAD message,
 * whose handler fills in the avatar, nickname and three counters. Tapping the avatar checks
 * permissions, offers gallery or camera, and sends the image through the system crop activity
 * under request codes 1, 2 and 3. onActivityResult then saves the cropped bitmap to headDir and
 * uploads it as multipart form data, while heartbeat pushes of one type are forwarded to mineView
 * between onCreate and onDestroy.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.app.MainApplication;
import com.melsator.furturemap_2.base.Basefragment;
import com.melsator.furturemap_2.crypto.AesCrypto;
import com.melsator.furturemap_2.model.bean.BaseObserver;
import com.melsator.furturemap_2.model.bean.HeartbeatObserver;
import com.melsator.furturemap_2.model.bean.QuesitionInfo;
import com.melsator.furturemap_2.model.bean.ResponseResult;
import com.melsator.furturemap_2.model.bean.SetUserInfo;
import com.melsator.furturemap_2.model.net.RetrofitHelper;
import com.melsator.furturemap_2.presenter.InitPresenter;
import com.melsator.furturemap_2.ui.activitys.NewMyReportActivity;
import com.melsator.furturemap_2.ui.activitys.UserLoginActivity;
import com.melsator.furturemap_2.ui.views.CircleImageView;
import com.melsator.furturemap_2.ui.views.MineView;
import com.melsator.furturemap_2.util.AppUtils;
import com.melsator.furturemap_2.util.EncryptedRequestUtil;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.util.PermissionHelper;
import com.melsator.furturemap_2.util.ServerConfig;
import com.melsator.furturemap_2.util.TokenUtils;
import com.melsator.furturemap_2.widget.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Listens for clicks on the avatar and report button, and receives heartbeat updates from
 * MainApplication while registered.
 */
public class MineFragment extends Basefragment implements View.OnClickListener,
        HeartbeatObserver {
    private CircleImageView userIcon;
    private TextView userName;
    private MineView mineView;
    private LinearLayout reportBtn;
    /**
     * Last profile parsed in loadUserInfo; it stays null until the first successful fetch, which
     * is why UpdateHandler checks it before refreshing views.
     */
    SetUserInfo userInfo;
    /**
     * Created in onCreate with the no-argument constructor, so it delivers messages on the thread
     * that created the fragment.
     */
    UpdateHandler handler;
    private RelativeLayout iconRel;
    /**
     * Filled by tryLazyFetch; each shows a server value, or 0 when that value is empty, followed
     * by a string resource suffix.
     */
    private TextView companyNumTv, testNumTv, valueTv;

    // 选择图片权限相关
    private PermissionHelper permissionHelper;
    // 裁剪后的头像
    private Bitmap headBitmap;
    // 上传头像中
    private LoadingDialog uploadDialog;
    // 裁剪的uri
    private Uri cropUri;
    /**
     * Computed once when the class loads; saveHeadBitmap writes head.png here and onActivityResult
     * uploads from the same path, so both depend on this field.
     */
    private static String headDir = Environment.getExternalStorageDirectory() + "/myHead/";
    /**
     * Guards setJPushAlias so the alias is set at most once per fragment instance, even though
     * loadUserInfo runs on every onVisible.
     */
    private int firstStatus = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; heartbeatUpdate can only arrive between the
        // two.
        MainApplication.getInstance().addObserver(this);
        // loadUserInfo posts to this handler, so it has to exist before any profile result comes
        // back.
        handler = new UpdateHandler();
    }

    /**
     * Copies userInfo into the header views, so callers must ensure userInfo is non-null, as
     * UpdateHandler does. Avatar and nickname are only updated when head_icon is non-empty, so a
     * profile without an icon leaves both as they were.
     */
    private void tryLazyFetch() {
        if (!TextUtils.isEmpty(userInfo.getHead_icon()) &&
                userInfo.getHead_icon().length() > 0) {
            //加载头像
            GlideUtils
                    .loadImage(context, 0, userInfo.getHead_icon(), userIcon);
            LogUtils.debug("ContentValues", "setUserInfo.getHead_icon()=" + userInfo.getHead_icon());
            LogUtils.debug("ContentValues", "setUserInfo.getNickname()=" + userInfo.getNickname());
            //设置姓名
            userName.setText(userInfo.getNickname());
        }

        // Empty or null values fall back to "0": a company_cnt of "" shows "0" plus the suffix,
        // while "12" shows "12" plus the suffix.
        String companyNum = TextUtils.isEmpty(userInfo.getCompany_cnt()) ? "0" : userInfo.getCompany_cnt();
        String testNum = TextUtils.isEmpty(userInfo.getExame_times()) ? "0" : userInfo.getExame_times();
        String valueNum = TextUtils.isEmpty(userInfo.getValuation()) ? "0" : userInfo.getValuation();

        companyNumTv.setText(companyNum + context.getString(R.string.jia));
        testNumTv.setText(testNum + context.getString(R.string.ci));
        valueTv.setText(valueNum + context.getString(R.string.yi));

        // Hands the current context to the presenter again; skipped when either is null.
        if (null != presenter && null != context) {
            ((InitPresenter) presenter).setContext(context);
        }
    }

    /**
     * Uses the profile's phone number as the JPush alias. ServerConfig.count is incremented and
     * passed as the sequence number of this setAlias call.
     */
    private void setJPushAlias(SetUserInfo setUserInfo) {
        String phone = setUserInfo.getPhone_no();
        LogUtils.debug("initJPushAlias", "设置 别名 firstStatus=" + firstStatus + ",phone=" + phone);
        if (firstStatus == 0) {
            ++firstStatus;
            ServerConfig.count++;

            JPushInterface.setAlias(getContext(), ServerConfig.count, phone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeObserver(this);
        // Dropping pending messages stops a queued HEAD from calling tryLazyFetch after the
        // fragment is destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void heartbeatUpdate(BaseObserver content) {
        // Only the "NewPushMessage2" type is handled, and only once initView has set mineView;
        // other updates are ignored.
        if ("NewPushMessage2".equals(content.getType()) && null != mineView) {
            mineView.setRedHotState(content.getContent());
        }
    }

    @Override
    protected void onVisible() {
        // Refetches the profile every time the fragment becomes visible, so the counts and avatar
        // follow server changes.
        loadUserInfo();
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Builds an empty JSON object, passes it with a fresh 16-character random key through
     * EncryptedRequestUtil, and posts the output as form field param together with the stored
     * token.
     */
    private void loadUserInfo() {
        String key = TokenUtils.randomString(16);
        JSONObject json = new JSONObject();
        FormBody params = new FormBody.Builder()
                .add("param", EncryptedRequestUtil.decryptResponse(json.toString(), key))
                .build();
        // The request runs on an IO thread and the callbacks on the main thread, so handleResult
        // may touch fields and post to handler directly.
        RetrofitHelper.getUserCenterApi().getUserInfo(params, TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult responseResult) {
                        // The response is decrypted with the same random key generated above,
                        // which this callback captures; the plaintext is parsed into
                        // QuesitionInfo.
                        QuesitionInfo result = JSONObject.parseObject(
                                AesCrypto.decryptFromBase64(key,
                                        responseResult.getResult()), QuesitionInfo.class);
                        // Only a result of "success" changes anything; other results and network
                        // errors, whose handler is empty, leave the previous profile and views in
                        // place.
                        if (result.getResult().equals("success")) {
                            userInfo = JSONObject.parseObject(
                                    result.getData(), SetUserInfo.class);
                            // Shared through MainApplication so other code can read the latest
                            // profile.
                            MainApplication.getInstance().setUserInfo(userInfo);

                            setJPushAlias(userInfo);

                            LogUtils.info("setsss", "" + AesCrypto.decryptFromBase64(key,
                                    responseResult.getResult()));
                            LogUtils.warn("setsss::", "" + userInfo.getHead_icon());
                            // View updates go through the handler rather than calling tryLazyFetch
                            // here, so they run after this callback returns.
                            handler.sendEmptyMessage(UpdateHandler.HEAD);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        super.initView(inflater, rootView);
        // Created here because checkPhotoPermission uses it on every avatar tap.
        permissionHelper = new PermissionHelper(getActivity());
        mineView = (MineView) rootView.findViewById(R.id.mine);
        userIcon = (CircleImageView) rootView.findViewById(R.id.user_icon);
        userIcon.setOnClickListener(this);
        userName = (TextView) rootView.findViewById(R.id.user_name);

        companyNumTv = (TextView) rootView.findViewById(R.id.mine_cpmpany_num_tv);
        testNumTv = (TextView) rootView.findViewById(R.id.mine_test_num_tv);
        valueTv = (TextView) rootView.findViewById(R.id.mine_value_tv);

        // The presenter gets mineView as its view, plus the current context.
        presenter = new InitPresenter(mineView);
        ((InitPresenter) presenter).setContext(context);
        reportBtn = (LinearLayout) rootView.findViewById(R.id.report_btn);
        reportBtn.setOnClickListener(this);

        //提示自定义对话框
        uploadDialog = new LoadingDialog(context, R.style.Dialog_nobg, "头像上传中...");

        iconRel = (RelativeLayout) rootView.findViewById(R.id.icon_rel);
        // Pushes the header content down by the status bar height.
        iconRel.setPadding(0, AppUtils.statusBarHeight, 0, 0);

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) iconRel.getLayoutParams();
        // The header height is a fixed fraction of screen height, truncated to int: a 1920-pixel
        // screen gives (int) 1109.76 = 1109.
        relativeParams.height = (int) (AppUtils.screenHeight * 0.578);
        iconRel.setLayoutParams(relativeParams);

    }

    @Override
    public void onClick(View v) {
        // Before starting an activity, context falls back to getActivity() when it is null, so the
        // Intent always has a context to build from.
        switch (v.getId()) {
            //头像小区域
            case R.id.user_icon:
                checkPhotoPermission();
                break;
            case R.id.user_name:
                if (null == context) {
                    context = getActivity();
                }
                Intent intent = new Intent(context, UserLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.report_btn:
                if (null == context) {
                    context = getActivity();
                }
                Intent intentMyReport = new Intent(context,
                        NewMyReportActivity.class);
                startActivity(intentMyReport);
                break;
            default:
                break;
        }
    }

    private void checkPhotoPermission() {
        // Below API 23, permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT < 23) {
            showPhotoPicker();
            return;
        }
        if (permissionHelper.checkAllGranted()) {
            Log.d("ContentValues", "All of requested permissions has been granted, so run app logic directly.");
            showPhotoPicker();
        } else {
            Log.i("ContentValues", "Some of requested permissions hasn't been granted, so apply permissions first.");
            // When a permission is missing, only the request is made here; the picker does not
            // open in this call.
            permissionHelper.requestPermissions();
        }
    }

    //弹出窗
    private void showPhotoPicker() {
        // The dialog is final so that both row listeners can dismiss it after starting their
        // activity.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View contentView = View.inflate(getActivity(), R.layout.dialog_select_photo, null);
        TextView tvSelectGallery = (TextView) contentView.findViewById(R.id.tv_select_gallery);
        TextView tvSelectCamera = (TextView) contentView.findViewById(R.id.tv_select_camera);

        tvSelectGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery pick returns under request code 1, with the chosen image's URI in
                // the result intent.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        tvSelectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.创建路径，用来存储照相后的照片
                Uri outPutImageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outPutImageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.melsator.furturemap_2.fileProvider",
                            new File(Environment.getExternalStorageDirectory(), "head.png"));
                } else {
                    outPutImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.png"));
                }
                //2.打开照相机
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Lets the camera app write to the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                //3.指定拍照后照片的存储路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutImageUri);
                // The camera result arrives under request code 2; the photo is in head.png, not in
                // the returned intent.
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });
        dialog.setView(contentView);
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes set by showPhotoPicker (1 and 2) and cropPhoto (3).
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {//相册返回

                    // data.getData() is the URI of the picked image, which goes straight to the
                    // crop step.
                    cropPhoto(data.getData());//裁剪图片
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {//调用相机返回
                    // This reads back the same head.png the camera was told to write. A content
                    // URI is used here from API 24 on.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/head.png");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropPhoto(FileProvider.getUriForFile(context.getApplicationContext(), "com.melsator.furturemap_2.fileProvider", tempFile));
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case 3://裁剪图片后返回
                // Only the returned intent decides this branch; a crop that returns no intent does
                // nothing.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Because cropPhoto sets return-data, the cropped bitmap may arrive here
                        // as the data extra.
                        headBitmap = extras.getParcelable("data");
                    }
                    // Fallback: read the cropped image from cropUri, where cropPhoto asked the
                    // crop activity to write it.
                    if (headBitmap == null) {
                        try {
                            headBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), cropUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("ContentValues", "onActivityResult: " + e);
                        }
                    }
                    if (headBitmap != null) {
                        /**
                         * 上传服务器代码
                         */
                        uploadDialog.show();    // 显示对话框
                        // Writes the bitmap to headDir/head.png; the exists check below then
                        // chooses between uploading and a failure toast, for example when storage
                        // is not mounted.
                        saveHeadBitmap(headBitmap);    // 保存头像

                        if (new File(headDir + "head.png").exists()) {
                            uploadHeadIcon2(headDir + "head.png");
                        } else {
                            uploadDialog.dismiss();
                            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        }

                        userIcon.setImageBitmap(headBitmap);
                        // Cleared so the null check above starts fresh on the next crop result
                        // instead of reusing this bitmap.
                        headBitmap = null;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     *
     * @param imagePath 头像文件路径
     */
    private void uploadHeadIcon2(String imagePath) {
        // 图片的媒体类型
        MediaType mediaType = MediaType.parse("image/png");
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM); // 设置为表单类型
        // Sent as part head_icon with the file's own name, head.png for the path onActivityResult
        // passes, typed image/png.
        File file = new File(imagePath);
        builder.addFormDataPart("head_icon", file.getName(), RequestBody.create(mediaType, file)); // 添加文件参数
        //创建MultipartBody，所谓请求体其实就是这东西。
        MultipartBody multipartBody = builder.build();

        String key = TokenUtils.randomString(16);
        JSONObject json = new JSONObject();
        json.put("head_icon", "");
        // Only the multipart body and the token go into the request; callbacks run on the main
        // thread.
        RetrofitHelper.getUserCenterApi().uploadHeadIcon(multipartBody,
                TokenUtils.loadTokens(context).getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult result) {
                        LogUtils.info("setsss:::", "" + result.getResult());
                        // Unlike loadUserInfo, the result string is parsed directly, without AES
                        // decryption.
                        QuesitionInfo info = JSONObject.parseObject(result.getResult(), QuesitionInfo.class);
                        if (info.getResult().equals("success")) {
                            // The dialog is closed here on success, on any other result, and in
                            // the error callback below.
                            uploadDialog.dismiss();
                            Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                            SetUserInfo setUserInfo = JSONObject.parseObject(info.getData(),
                                    SetUserInfo.class);
                        } else {
                            uploadDialog.dismiss();
                            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        uploadDialog.dismiss();
                    }
                });
    }

    // 裁剪图片
    public void cropPhoto(Uri uri) {
        // Launches the system crop activity on uri; its result returns under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 授权应用读取 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // Kept in a field so onActivityResult can read the crop output when no bitmap comes back;
        // it points at the same head.png the camera writes.
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.png"));
        // Also asks for the bitmap inline, which onActivityResult tries first.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    private void saveHeadBitmap(Bitmap headBitmap) {
        // Does nothing unless external storage is mounted, which leaves no file for the caller's
        // exists check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(headDir);
            file.mkdirs();
            String headImagePath = headDir + "head.png";
            // Deleting the old file first means head.png exists afterwards only if this save
            // opened it, so the caller sees a failed open as a missing file.
            new File(headImagePath).delete();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(headImagePath);
                // PNG is lossless, so the quality value 100 is ignored.
                headBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run whether or not compress succeeded, as long as the stream was
                // opened.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs the header refresh on the handler's thread; loadUserInfo posts HEAD after each
     * successful fetch.
     */
    class UpdateHandler extends Handler {
        public UpdateHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HEAD:
                    // userInfo stays null until a fetch succeeds, so a HEAD that arrives earlier
                    // is ignored.
                    if (null != userInfo) {
                        tryLazyFetch();
                    }
                    break;
                default:
                    break;
            }
        }

        public static final int HEAD = 4102;
    }
}
