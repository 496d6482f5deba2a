/*
 * Uploads a new avatar image: setUploadFile stores the file, then loadData sends it to the avatar
 * upload endpoint and posts the parsed BaseResponse, or null on a failed status, through
 * mainHandler. setUploadFile must come before loadData.
 */
package com.prirovia.duobao.present;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.http.OkHttpClientManager;
import com.prirovia.duobao.model.BaseResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class EditAvatarPresenter extends BasePresenter {

    private File uploadFile;

    public static EditAvatarPresenter newInstance() {
        return new EditAvatarPresenter();
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    @Override
    public void loadData() {
        if (call != null) {
            call.cancel();
        }

        // With no file set, loadData only cancels the earlier call and posts nothing, so no
        // DataRunnable arrives for that request.
        if (uploadFile != null) {
            call = OkHttpClientManager.upload("https://api.prizeapp.example/api/my/avatar/upload", null, null, null, uploadFile, new SimpleCallback(this) {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Outside 200 to 299 null is posted and the body is not parsed.
                    if (!response.isSuccessful()) {
                        mainHandler.post(new DataRunnable(EditAvatarPresenter.this, null));
                        return;
                    }

                    BaseResponse resp = DuobaoApp.sGson.fromJson(response.body().charStream(), BaseResponse.class);
                    mainHandler.post(new DataRunnable(EditAvatarPresenter.this, resp));
                }
            });
        }
    }
}
