/*
 * Wraps one upload to the OSS object store. The constructor fixes the client, bucket, object key
 * and local file path, and asyncPutObjectFromLocalFile builds the put request from them and hands
 * it to the client's asynchronous put. The outcome is logged by a completion callback and is also
 * available from the returned task.
 */
package xsj.com.tonghanghulian.utils.aliyunuploadphoto;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Puts one local file into the OSS store as bucket/objectKey.
 */
public class PutObjectSamples {

    private OSS oss;
    private String testBucket;
    private String testObject;
    private String uploadFilePath;

    /**
     * The OSS client must already be configured with endpoint and credentials; this class only
     * issues the request.
     */
    public PutObjectSamples(OSS client, String testBucket, String testObject, String uploadFilePath) {
        this.oss = client;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
    }

    /** Starts the upload; the task's getResult() waits for it and throws when it failed. */
    public OSSAsyncTask<PutObjectResult> asyncPutObjectFromLocalFile() {
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Logs the object key and the ETag the store returned for the stored object.
                Log.d("PutObject", "UploadSuccess " + request.getObjectKey() + " ETag " + result.getETag());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The client exception covers local and network errors, and the service exception
                // covers an error reply from the store. The client one is logged when both are
                // set.
                Log.e("PutObject", "UploadFailure " + request.getObjectKey(), clientExcepion != null ? clientExcepion : serviceException);
            }
        });
    }
}
