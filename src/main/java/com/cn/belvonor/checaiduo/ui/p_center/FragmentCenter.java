/*
 * Shows the user's avatar, account name and certification tag, loaded from the server by initData,
 * and routes taps on the screen's rows. The loggedOut flag, refreshed by each successful info
 * response, decides whether protected rows open their screen or the login screen, and a login
 * result reloads the info. A new avatar passes through onActivityResult three times (pick or
 * capture, then crop, then upload). tempFile is the camera target shared across these steps, and
 * it survives recreation through onSaveInstanceState and onCreate.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.controller.Core;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseIndividualCenter;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.util.BitmapUtil;
import com.cn.belvonor.checaiduo.util.FileUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Personal centre screen. Flow: the avatar tap opens a camera/gallery picker (REQUEST_CODE_TAKE or
 * REQUEST_CODE_ALBUM), the result goes to ActivityClipImage (REQUEST_CODE_CROP), and the cropped
 * image is uploaded. REQUEST_CODE_FORM_PCENTER is the login screen; RESULT_CODE_FOR_PCENTER from it
 * reloads this screen's data.
 */
public class FragmentCenter extends FragmentBase {
    @Bind(R.id.sdvAvatar)
    SimpleDraweeView sdvAvatar;
    @Bind(R.id.tvAccountName)
    TextView tvAccountName;
    /**
     * Holds the last Fresco controller built. Each new one is given the view's current controller
     * through setOldController so Fresco can reuse it.
     */
    private DraweeController controller;
    /**
     * Created in onCreate, before any view or click exists. It serves as the camera output, and
     * its name is the upload file name for camera and album images alike.
     */
    private File tempFile;//拍照，裁剪图片存储位置
    @Bind(R.id.tvCertificateTag)
    TextView tvCertificateTag; //认证标签
    /**
     * Starts false, so taps made before the first info response arrives open protected screens
     * without asking for login. It changes only on an HTTP 200 info response; failures and other
     * status codes leave it as it was.
     */
    private boolean loggedOut = false;

    /**
     * tempFile must exist before any click can start the camera. It is restored from the bundle
     * when one holds it, so a photo taken before recreation is still found.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHeadImageTempFile(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_personal_center;
    }

    /**
     * Binding must happen before initData, because the response callback writes to the bound
     * views.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation. Without it a new timestamped file would
        // be made, and the camera result would point at an empty file.
        outState.putSerializable("tempFile", tempFile);
    }

    /**
     * 获取个人中心信息
     */
    private void initData() {
        // The loading dialog is dismissed in both callbacks. In onResponse this happens even when
        // the fragment is no longer added.
        showDialog();
        Call<ResponseIndividualCenter> infoCall = ServiceCarAnt.Factory.initializeApi().getIndividualInfo();
        infoCall.enqueue(new Callback<ResponseIndividualCenter>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(final Call<ResponseIndividualCenter> call, final Response<ResponseIndividualCenter> response) {
                // The response may arrive after the fragment is detached, when getString and
                // getActivity cannot be used. In that case only dismissDialog runs.
                if (isAdded()) {
                    if (response.code() == 200) {
                        // An isLogged value of 0 sets loggedOut to true, and any other value sets
                        // it to false. This runs before the code check, so a response with code
                        // other than 1 still updates the flag.
                        loggedOut = response.body().getIsLogged() == 0;
                        if (response.body().getCode() == 1) {
                            final Uri uri = Uri.parse(response.body().getData().getHeadimgurl());
                            String username = getString(R.string.string_center_is_login_account, response.body().getData().getMobile());
                            String auth_status = response.body().getData().getAuth_status();
                            if (uri != null) {
                                // Tap-to-retry is off for the server image here, unlike the
                                // controller built after an upload.
                                controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(uri)
                                        .setTapToRetryEnabled(false)
                                        .setOldController(sdvAvatar.getController())
                                        .build();
                                sdvAvatar.setController(controller);
                            }

                            tvAccountName.setText(username == null ? "NULL" : username);

                            if (auth_status != null) {
                                // Only 0 and 1 restyle the tag. For example, "2" matches no case,
                                // so the tag keeps its layout or previous look.
                                switch (Integer.parseInt(auth_status)) {
                                    case 0:
                                        tvCertificateTag.setText(getString(R.string.string_text_view_certificate_value, "未"));
                                        tvCertificateTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_text_font_common));
                                        tvCertificateTag.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_flag_uncertification));
                                        break;
                                    case 1:
                                        tvCertificateTag.setText(getString(R.string.string_text_view_certificate_value, "已"));
                                        tvCertificateTag.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                        tvCertificateTag.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_flag_certification));
                                        break;
                                }
                            }
                        } else {
                            // When code is not 1, an isLogged value of 0 fills the account name
                            // with the not-logged-in text. Any other value passes the server's msg
                            // to TT.showShort.
                            if (response.body().getIsLogged() == 0) {
                                tvAccountName.setText(getString(R.string.string_center_is_login_account, "未登录"));
                            } else {
                                TT.showShort(response.body().getMsg(), Core.getInstance());
                            }
                        }
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseIndividualCenter> call, Throwable t) {
                // A network failure leaves loggedOut and every view unchanged.
                TT.showShort(t.getMessage(), Core.getInstance());
                dismissDialog();
            }
        });
    }

    /**
     * A saved file takes precedence. Otherwise the name is the current millisecond count plus
     * ".jpg", in an "image" folder under external storage that checkDirPath creates if needed.
     */
    private void createHeadImageTempFile(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis()
                    + ".jpg");
        }
    }

    /**
     * Empty input returns "" at once. Otherwise a missing directory is created together with its
     * parents, the result of mkdirs is not checked, and the input path is returned unchanged.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }


    /**
     * 点击事件
     */
    @OnClick({
            R.id.sdvAvatar,
            R.id.llMyMessage,
            R.id.llMyFavorite,
            R.id.llCertification,
            R.id.llMyIntegral,
            R.id.llAboutUs,
            R.id.llHelpCenter,
            R.id.llContactUs,
            R.id.llPersonalSettings})
    void click(View v) {
        // Four rows (contact, help, about, settings) open with no login check. The avatar and four
        // protected rows use REQUEST_CODE_FORM_PCENTER, so the login result comes back to
        // onActivityResult.
        switch (v.getId()) {
            case R.id.sdvAvatar:
                // The avatar and the next four entries share one rule. While loggedOut is
                // false the target opens; while it is true the login screen opens for a result.
                if (!isLoggedOut()) {
                    Popup();
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class).putExtra("login_enter", 2), Constants.PCenter.REQUEST_CODE_FORM_PCENTER);
                }
                break;
            case R.id.llMyMessage:
                if (!isLoggedOut()) {
                    startActivity(new Intent(getActivity(), ActivityMyMessage.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class).putExtra("login_enter", 2), Constants.PCenter.REQUEST_CODE_FORM_PCENTER);
                }
                break;
            case R.id.llMyFavorite:
                if (!isLoggedOut()) {
                    startActivity(new Intent(getActivity(), ActivityMyFavorite.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class).putExtra("login_enter", 2), Constants.PCenter.REQUEST_CODE_FORM_PCENTER);
                }
                break;
            case R.id.llCertification:
                if (!isLoggedOut()) {
                    startActivity(new Intent(getActivity(), ActivityCertification.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class).putExtra("login_enter", 2), Constants.PCenter.REQUEST_CODE_FORM_PCENTER);
                }
                break;
            case R.id.llMyIntegral:
                if (!isLoggedOut()) {
                    startActivity(new Intent(getActivity(), ActivityMyIntegral.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class).putExtra("login_enter", 2), Constants.PCenter.REQUEST_CODE_FORM_PCENTER);
                }
                break;
            // These four rows ignore loggedOut.
            case R.id.llContactUs:
                startActivity(new Intent(getActivity(), ActivityContactUs.class));
                break;
            case R.id.llHelpCenter:
                startActivity(new Intent(getActivity(), ActivityHelpCenter.class));
                break;
            case R.id.llAboutUs:
                startActivity(new Intent(getActivity(), ActivityAboutUs.class));
                break;
            case R.id.llPersonalSettings:
                startActivity(new Intent(getActivity(), ActivityIndividualSettings.class));
                break;
        }
    }


    private boolean isLoggedOut() {
        return loggedOut;
    }

    /**
     * Resolves the cropped URI to a file path, decodes it to a Bitmap, and turns that into bytes
     * through BitmapUtil.bitmap2Bytes. The bytes go in a multipart form part named "avatar" with
     * type image/jpeg. The avatar view shows the local URI only after the server returns code 1,
     * so a rejected or failed upload keeps the old picture.
     */
    private void uploadAvatar(final Uri uri) {
        // 上传图片
        String cropImagePath = FileUtil.getRealFilePathFromUri(Core.getInstance(), uri);
        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
        byte[] mBytes = BitmapUtil.bitmap2Bytes(bitMap);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("avatar", tempFile.getName(), RequestBody.create
                (MediaType.parse("image/jpeg"), mBytes));
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = builder.build();
        Call<ResponseBase> uploadCall = ServiceCarAnt.Factory.initializeApi().getUploadAvatarInfo(requestBody);
        uploadCall.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 1) {
                        // Tap-to-retry is on here, unlike the controller built in initData.
                        controller = Fresco.newDraweeControllerBuilder()
                                .setUri(uri)
                                .setTapToRetryEnabled(true)
                                .setOldController(sdvAvatar.getController())
                                .build();
                        sdvAvatar.setController(controller);
                    } else {
                        TT.showShort(response.body().getMsg(), getActivity());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                TT.showShort(t.getMessage(), getActivity());
            }
        });

    }


    /**
     * 底部单选弹框
     */
    private void Popup() {
        // The switch in the item listener depends on this order: position 0 is the camera, 1 is
        // the album and 2 is cancel. Reordering the names requires reordering the cases.
        String[] names = {"拍照", "从相册中选取", "取消"};
        List<Map<String, String>> datas = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, String> data = new HashMap<>();
            data.put("name", names[i]);
            datas.add(data);
        }
        // The adapter maps each row's "name" value into the simple_text_name view of the item
        // layout.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), datas, R.layout.simple_avatar_text_list_item, new String[]{"name"}, new int[]{R.id.simple_text_name});

        DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setAdapter(adapter)
                .setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The dialog is closed before any activity starts. Position 2 and any
                        // other position only close it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        switch (position) {
                            case 0:
                                Intent CaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its photo into tempFile, so the camera result
                                // reads the image from there rather than from the returned Intent.
                                CaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                startActivityForResult(CaptureIntent, Constants.PCenter.REQUEST_CODE_TAKE);
                                break;
                            case 1:
                                // The chooser's result arrives under REQUEST_CODE_ALBUM with the
                                // picked image's URI in the returned Intent.
                                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(pickIntent, "请选择图片"), Constants.PCenter.REQUEST_CODE_ALBUM);
                                break;
                            case 2:
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * 跳转到图片裁剪页面
     */
    private void gotoClipActivity(Uri uri) {
        // A null URI ends the flow with no crop screen and no upload, for example when a gallery
        // result carries no data URI.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityClipImage.class);
        intent.setData(uri);
        startActivityForResult(intent, Constants.PCenter.REQUEST_CODE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes other than these four are ignored.
        switch (requestCode) {
            case Constants.PCenter.REQUEST_CODE_FORM_PCENTER:
                // This is the only result code from the login screen that triggers a reload.
                if (resultCode == Constants.PCenter.RESULT_CODE_FOR_PCENTER) {
                    initData();
                }
                break;
            case Constants.PCenter.REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop screen returns the cropped image's URI as the Intent data. A null
                    // URI skips the upload.
                    Uri uri = data.getData();
                    if (uri != null) {
                        uploadAvatar(uri);// 上传
                    }
                }
                break;

            case Constants.PCenter.REQUEST_CODE_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image goes to cropping first. The upload happens only when the
                    // crop result returns.
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case Constants.PCenter.REQUEST_CODE_TAKE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result's Intent is not read. The photo is taken from tempFile,
                    // which is why its path has to survive recreation.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
        }
    }
}
