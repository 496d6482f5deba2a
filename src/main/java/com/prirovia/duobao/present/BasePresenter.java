/*
 * Shared base for the request presenters. A subclass's loadData starts an HTTP call and stores it
 * in call. The result comes back on the main thread through a DataRunnable, which calls
 * deliverResult to notify the registered Callback. Request inputs come from arguments, postParams
 * and queryUrl and are set before loadData. page counts successful deliveries, so paged subclasses
 * ask for the next page on their next load.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BasePresenter {

    /**
     * Receives outcomes on the thread that calls deliverResult, which is the main thread when
     * results arrive through DataRunnable; failed carries no error detail.
     */
    public interface Callback {

        void success(BasePresenter presenter, Object data);

        void failed(BasePresenter presenter);
    }

    /**
     * First page index is 0.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Static, so every presenter posts its results onto the same main-looper handler.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Bundle arguments;
    protected Map<String, String> postParams;
    protected String queryUrl;// extra query string appended to request URLs
    protected Callback callback;
    protected Call call;
    protected int page = FIRST_PAGE;
    /**
     * Holds the latest delivered value, including null after a failure.
     */
    protected Object result;

    protected static final Gson gson = new Gson();

    public int getPage() {
        return page;
    }

    public abstract void loadData();

    /**
     * Resets paging before reloading, so a resumed screen asks for page 0 again rather than the
     * next page.
     */
    public void onResume() {

        page = FIRST_PAGE;
        loadData();
    }

    /**
     * Cancels the request still in progress; call is not cleared, so the next loadData calls
     * cancel on it again.
     */
    public void onStop() {

        if (call != null) {

            call.cancel();
        }
    }

    public void setCallBack(Callback callback) {

        this.callback = callback;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {

        this.arguments = arguments;
    }

    public void setPost(Map<String, String> postParams) {

        this.postParams = postParams;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    /**
     * page advances only when the result is non-null and a callback is registered. For example,
     * page 0 plus one success makes the next buildPageUrl ask for page 1, while a failure or a
     * missing callback leaves page unchanged.
     */
    protected void deliverResult(Object data) {

        result = data;

        if (data == null) {

            if (callback != null) {
                callback.failed(this);
            }
        } else {

            if (callback != null) {

                page += 1;
                callback.success(this, data);
            }
        }
    }

    /**
     * Transport failures are logged and then routed to the main thread as a null result, which
     * deliverResult turns into failed.
     */
    public static class SimpleCallback implements okhttp3.Callback {

        final BasePresenter presenter;

        public SimpleCallback(BasePresenter presenter) {

            this.presenter = presenter;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("BasePresenter", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
            mainHandler.post(new DataRunnable(presenter, null));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
        }
    }

    /**
     * Carries a result from the network thread to the main thread; posting it on mainHandler makes
     * deliverResult and the Callback run there.
     */
    public static class DataRunnable<T> implements Runnable {

        final T result;
        final BasePresenter presenter;

        DataRunnable(BasePresenter presenter, T result) {

            this.presenter = presenter;
            this.result = result;
        }

        @Override
        public void run() {

            presenter.deliverResult(result);
        }
    }
}
