/*
 * Completes a registration after a social login by loading the social profile, showing the
 * portrait and name fields, and taking a new portrait from the gallery or the camera. onCreate
 * restores the pending camera URI, builds the views and dialogs, then calls loginWithSocial.
 * loginWithSocial reads the socialId and type extras, and for a non-zero type it shows the loading
 * dialog and asks the share manager for the user, with PortraitUserInfoCallback receiving the
 * result. Picked images return through onActivityResult and are sent to CropImageActivity under
 * request 10051. The cropped result sets portraitPath and is shown in portraitView. start writes
 * the two extras that loginWithSocial reads.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.User;
import com.selvono.android.common.ui.album.CropImageActivity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.BottomSelectDialog;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 更改用户头像界面
 *
 */
public class ChangeUserPortraitActivity extends BaseActivity {

    /** 加载旋转框 */
    Dialog loadingDialog;

    /** 头像显示框 */
    ImageView portraitView;

    /** 输入用户名输入框 */
    EditText userNameInput;

    /** 注册对话框 */
    Dialog registeringDialog;

    /** 底部选择栏 */
    Dialog bottomSelectDialog;

    /** 保存相机图片 */
    Uri cameraImageUri;

    /** 裁剪后的头像路径 */
    String portraitPath;

    /** socialId用户ID标识 */
    String socialId;

    /** 登录类型 */
    int loginType;

    /** 头像配置 */
    private DisplayImageOptions portraitOptions;

    /** 返回按钮 */
    private View backButton;

    /** 标题 */
    private TextView titleView;

    /** 错误日志记录 */
    ErrorLogger errorLogger = new ErrorLogger();

    /** 头像加载器 */
    private ImageLoader imageLoader;

    /** 登录回调 */
    static LoginActivity.LoginCallback loginListener;

    /** 用户信息回调 */
    private ResultCallback<User> userCallback = new PortraitUserInfoCallback(
            this);

    /** socialLoginCallback 社交登陆回调 */
    ResultCallback<LoginWrapper> socialLoginCallback = new PortraitLoginCallback(
            this);

    /**
     * One listener serves the portrait view, the back button, the header and the bottom select
     * dialog, so taps on all four are handled in PortraitClickListener.
     */
    private View.OnClickListener clickListener = new PortraitClickListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraImageUri is restored here because the camera app may cause this activity to be
        // recreated. If it came back null, the 10011 branch of onActivityResult would skip the
        // crop step.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }

        // initViews must run first, because loginWithSocial shows loadingDialog, which initViews
        // creates.
        initViews();
        loginWithSocial();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 初始化控件
        backButton = findViewById(R.id.header_left);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText("用户注册");
        portraitView = (ImageView) findViewById(R.id.phoneRegister_chooiceIcon);
        userNameInput = (EditText) findViewById(R.id.phoneRegister_userName);

        // 设置标题栏
        pageTracker.setRightText("完成");
        pageTracker.setHeaderListener(clickListener);

        // 初始化常量数据
        imageLoader = ImageLoader.getInstance();

        // 设置监听器
        portraitView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // 头像显示选项与对话框
        portraitOptions = UIHelper.getManAvatarOptions();
        registeringDialog = DialogFactory.createLoadingDialog(this,
                R.string.registering_please_wait);
        loadingDialog = DialogFactory.createLoadingDialog(this,
                R.string.loading_please_wait);
        bottomSelectDialog = BottomSelectDialog.create(this, clickListener);
    }

    /**
     * 使用社交登录方式登录
     */
    private void loginWithSocial() {
        // 获取登录信息
        Intent intent = getIntent();
        socialId = intent.getStringExtra("socialId");
        // The type extra defaults to 0 when it is missing, and a type of 0 skips the profile
        // request, so no loading dialog appears.
        loginType = intent.getIntExtra("type", 0);

        // 登录类型有效
        if (loginType != 0) {
            // 显示加载圈并载入信息
            loadingDialog.show();
            AppContext
                    .getInstance()
                    .getShareManager()
                    .showUser(
                            userCallback, this, loginType, socialId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly. It asks for confirmation, and the exit is left
        // to PortraitExitClickListener.
        UIHelper.showConfirmDialogDefault(context, "提示",
                "注册还未完成，要退出吗？", "确定", new PortraitExitClickListener(
                        this));
    }

    /**
     * 显示头像框
     *
     * @param url 地址
     * @param view 头像框
     */
    final void displayPortrait(String url, ImageView view) {
        // imageLoader is only assigned in initViews, so this guard covers calls made before that.
        if (imageLoader != null) {
            imageLoader.displayImage(url, view, portraitOptions);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera result can still find its file after
        // recreation.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 相册选择返回
            case 10010:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String imagePath = null;
                    Uri uri = data.getData();
                    String[] proj = {
                        MediaStore.Images.Media.DATA
                    };
                    Cursor cursor = getContentResolver().query(uri, proj, null,
                            null, null);
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(proj[0]);
                        String value = null;
                        // getColumnIndex returns -1 when the column is absent, and moveToFirst
                        // fails on an empty cursor. Either case leaves value null, which falls
                        // back to the URI string.
                        if (index >= 0 && cursor.moveToFirst()) {
                            value = cursor.getString(index);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            imagePath = "file://" + value;
                        } else {
                            imagePath = uri.toString();
                        }
                        cursor.close();
                    } else {
                        imagePath = uri.toString();
                    }

                    if (imagePath != null) {
                        Intent intent = new Intent(ChangeUserPortraitActivity.this,
                                CropImageActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        intent.putExtra("type", 10002);
                        // Both source paths send the same type extra and request code 10051, so
                        // every crop result arrives in the third case below.
                        startActivityForResult(intent, 10051);
                        UIHelper.playActivityAnim(this,
                                UIHelper.AnimDisplayMode.PUSH_LEFT);
                    } else {
                        ToastUtils.showToast(this, R.string.tips_select_image_error);
                    }
                }
                break;
            // 相机拍摄返回
            case 10011:
                // This depends on cameraImageUri having been set before the camera was launched.
                // Unlike the gallery branch, this one plays no transition animation.
                if (resultCode == Activity.RESULT_OK && cameraImageUri != null) {
                    Intent intent = new Intent(ChangeUserPortraitActivity.this,
                            CropImageActivity.class);
                    intent.putExtra("imagePath", cameraImageUri.toString());
                    intent.putExtra("type", 10002);
                    startActivityForResult(intent, 10051);
                }
                break;
            // 裁剪返回
            case 10051:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 设置个人头像
                    Uri uri = data.getData();
                    // The cropped image's URI string is kept in portraitPath and also drawn with
                    // the avatar options set up in initViews.
                    portraitPath = uri.toString();
                    displayPortrait(uri.toString(), portraitView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfophonenumber;
    }

    /**
     * 显示用户信息填写活动页面
     *
     * @param context 源上下文对象
     * @param socialID 用户唯一标识
     * @param type 登录类型
     */
    public static void start(Context context, String socialID, int type) {
        // The context is later cast to Activity, so passing a non-Activity context throws
        // ClassCastException after the activity has been started.
        Intent intent = new Intent(context, ChangeUserPortraitActivity.class);
        intent.putExtra("socialId", socialID);
        intent.putExtra("type", type);
        context.startActivity(intent);

        // 过渡效果
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
