/*
 * Fetches one system announcement by GET, using a positive integer id. The id passes through a
 * Bundle into announcementId, and loadData reports failure without a request when no valid id is
 * held.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;

import com.prirovia.duobao.http.OkHttpClientManager;

public class SystemAnnouncementPresenter extends BasePresenter {

    private int announcementId;

    public static SystemAnnouncementPresenter newInstance(int announcementId) {

        SystemAnnouncementPresenter presenter = new SystemAnnouncementPresenter();

        // Ids of 0 or less skip setArguments, leaving announcementId at its default of 0.
        if (announcementId > 0) {

            Bundle args = new Bundle();
            args.putInt("_id", announcementId);
            presenter.setArguments(args);
        }

        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            // Bundle.getInt returns 0 for a missing key, and loadData treats 0 as no announcement.
            announcementId = args.getInt("_id");
        }
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        // Zero or negative ids send no request; a null result is posted to the main thread so the
        // callback receives failed.
        if (announcementId <= 0) {

            mainHandler.post(new DataRunnable(this, null));
            return;
        }

        // %s formats the int in decimal; for example, id 42 requests ".../announcement/42".
        call = OkHttpClientManager.get(
                String.format("https://api.prizeapp.example/api/announcement/%s", announcementId),
                new SystemAnnouncementCallback(this));
    }
}
