/*
 * Builds a text/plain ACTION_SEND intent from a ShareModel's title and content and offers it
 * through the system chooser.
 */
package com.prirovia.duobao.util;

import android.content.Context;
import android.content.Intent;

import com.prirovia.duobao.model.ShareModel;

public class ShareUtil {

    /**
     * A plain-text share of the model's title and content.
     */
    public static Intent createShareIntent(ShareModel model) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, model.title);
        intent.putExtra(Intent.EXTRA_TEXT, model.content);
        return intent;
    }

    public static void share(ShareModel model, Context context, String chooserTitle) {
        // The chooser asks the user for the target app each time, and chooserTitle heads that
        // dialog.
        context.startActivity(Intent.createChooser(createShareIntent(model), chooserTitle));
    }
}
