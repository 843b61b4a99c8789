/*
 * Uploads a head picture to OSS and, separately, updates the user's nickname and avatar through
 * the API. initOssAndUpload builds an OSS client from the given key pair and stores it in
 * ossClient, then starts uploadHeadPic. uploadHeadPic names the object, puts the file
 * asynchronously and reports back through the ProgressView on the main thread. The object key is
 * kept in a field that the upload callback reads when it completes.
 */
package com.lanterel.toutiao.usercenter.data;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.usercenter.contract.ProgressView;
import com.lanterel.toutiao.usercenter.contract.XnAccountUserInfoContract;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OssUploadRepositoryImpl implements XnAccountUserInfoContract.XnAccountUserInfoModel {

    /**
     * Holds the last key built by uploadHeadPic. The success callback reads this field, not a
     * local copy, so it reports whatever key the latest call set.
     */
    String objectKey;
    /**
     * Set only by initOssAndUpload; uploadHeadPic needs it set first because it calls
     * asyncPutObject on it.
     */
    OSS ossClient;

    @Override
    public void updateNickAndAvatar(String imageUrl, String nickName, EntitySubscriber<BaseEntity> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // imageUrl and nickName are passed through as given, and no upload is started here.
        service.upUserMessage(imageUrl, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 初始化OSS客户端
     *
     * @param bucket       用户图片空间名
     * @param key          accessKey
     * @param secret       accessKeySecret
     * @param path         图片路径
     * @param progressView UI
     */
    @Override
    public void initOssAndUpload(String bucket, String key, String secret, String path, ProgressView progressView) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(key, secret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The client talks to the endpoint setting, so the bucket passed in must be served there.
        // Each call replaces any earlier client.
        ossClient = new OSSClient(AppUtils.getContext(), ApiConstants.OSS_ENDPOINT, credentialProvider, conf);
        // The upload starts right away with the new client, so this one call both sets up and
        // uploads.
        uploadHeadPic(bucket, path, progressView);
    }

    /**
     * 开始上传
     *
     * @param filePath path
     */
    @Override
    public void uploadHeadPic(final String bucketName, final String filePath, final ProgressView progressView) {
        // 构造上传请求
        ObjectMetadata meta = new ObjectMetadata();
        // The content type is image/jpeg whatever format the file at filePath actually has.
        meta.setContentType("image/jpeg");
        // Example: at currentTimeMillis 1234567 with user id u1, the key is
        // android/image/headpic_1234_u1. Two uploads by the same user within one second get the
        // same key.
        objectKey = "android/image/headpic_" + timestampSuffix() + "_"
                + AccountUtils.getUserId();
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        put.setMetadata(meta);

        // 上传进度监听
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                // Progress is only logged; the ProgressView gets no progress updates from here.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // 异步上传结果回调通知
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // On success only showMessage runs; hideProgress is called on the failure path
                // alone.
                Log.d("PutObject", "UploadSuccess");
                // Reports the object key rather than a full URL, on the main thread.
                AppUtils.post(() -> progressView.showMessage(objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Either exception may be null, so each is checked separately. The view is told to
                // hide its progress whatever the cause.
                AppUtils.post(progressView::hideProgress);
            }
        });
    }


    public String timestampSuffix() {
        // Seconds since the epoch as a decimal string: 1234567 ms becomes 1234567 / 1000 = 1234,
        // giving "1234".
        return (System.currentTimeMillis() / 1000L) + "";
    }
}
