/*
 * Shows the stored nickname and avatar and lets the user change either one. Tapping the avatar
 * starts a picker. onActivityResult copies the picked content to avatar.jpg in the cache dir and
 * asks the presenter to upload it with the bucket and key pair. saveAvatarUrl turns the uploaded
 * object key into an address and sends it with the current nickname. Saving a name sends the
 * current avatar address with the new name. updateUserInfo takes the result of either update,
 * hides the progress and shows the values it is given.
 */
package com.lanterel.toutiao.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanterel.common.image.ImageLoader;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.view.activity.base.BaseActivity;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.usercenter.contract.XnAccountUserInfoContract;
import com.lanterel.toutiao.usercenter.presenter.XnAccountUserInfoPresenter;
import com.lanterel.toutiao.utils.AccountUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The logged-in user's profile (opened from the mine page's avatar): a picked picture is uploaded
 * to OSS and becomes the avatar; the nickname can be changed.
 */
public class XnAccountUserInfoActivity extends BaseActivity implements XnAccountUserInfoContract.XnAccountUserInfoView {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private ImageView avatarImage;
    private EditText nicknameEdit;
    private XnAccountUserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xn_account_user_info);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nicknameEdit = (EditText) findViewById(R.id.edt_nickname);
        presenter = new XnAccountUserInfoPresenter(this);
        nicknameEdit.setText(AccountUtils.getNickname());
        ImageLoader.display(this, avatarImage, AccountUtils.getAvatarUrl(), R.drawable.login_sj_white_new);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any app that offers images return a
                // content uri.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name made only of spaces counts as empty and is refused
                // before any loading starts.
                String name = nicknameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage("昵称不能为空");
                    return;
                }
                showLoading();
                // Passes the current avatar address unchanged, so this save changes only the
                // nickname.
                presenter.updateNickAndAvatar(AccountUtils.getAvatarUrl(), name);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a uri returns here silently,
        // with no message and no upload.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The file name is fixed, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams even when opening or copying fails. Any such
        // failure shows the read-error message and skips the upload.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            showMessage("图片读取失败");
            return;
        }
        showLoading();
        // The upload works from the local copy's absolute path, not from the picker's uri.
        presenter.uploadAvatar(ApiConstants.OSS_BUCKET, ApiConstants.OSS_KEY_ID, ApiConstants.OSS_KEY_SECRET,
                file.getAbsolutePath());
    }

    /** The uploaded picture's object key becomes the avatar's address. */
    public void saveAvatarUrl(String objectKey) {
        // For an object key of a.jpg this gives OSS_ENDPOINT + "/lanterel-avatar/a.jpg". The
        // stored nickname goes with it, so only the avatar changes.
        presenter.updateNickAndAvatar(ApiConstants.OSS_ENDPOINT + "/" + ApiConstants.OSS_BUCKET + "/" + objectKey,
                AccountUtils.getNickname());
    }

    public void updateUserInfo(String avatarUrl, String nickName) {
        // Shows exactly the values passed in, which replaces whatever the user had typed in the
        // field.
        hideProgress();
        nicknameEdit.setText(nickName);
        ImageLoader.display(this, avatarImage, avatarUrl, R.drawable.login_sj_white_new);
    }
}
