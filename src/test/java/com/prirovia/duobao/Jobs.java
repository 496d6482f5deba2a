package com.prirovia.duobao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.model.UserInfo;

import me.teldevex.thirdparty.login.WXLoginManager;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helpers of the job tests: the backend stand-in, waiting for the app's replies, and what a
 * screen shows.
 */
public final class Jobs {

    private Jobs() {
    }

    /**
     * A fresh backend stand-in, the app pointed at it, logged out with an empty cart and no WeChat
     * API made for an earlier test's activity (the app's statics outlive one test).
     */
    public static Backend backend() {
        UserSession.getInstance().setUserInfo(null);
        ShoppingCartManager.getInstance().destroy();
        try {
            Field api = WXLoginManager.class.getDeclaredField("api");
            api.setAccessible(true);
            api.set(null, null);
            return Backend.startForApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in at the backend as a new WeChat user, the way LoginActivity does, and returns them. */
    public static User signIn(String openid) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("duobao.api") + "/api/auth/login").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(("platform=wechat&access_token=t&openid=" + openid).getBytes("UTF-8"));
            UserInfo info = DuobaoApp.sGson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), UserInfo.class);
            info.user.token = info.token;
            UserSession.getInstance().setUserInfo(info);
            return info.user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET at the backend as the signed-in user; the reply's JSON. */
    public static String get(String path) {
        try {
            String token = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().token : "";
            URL url = new URL(System.getProperty("duobao.api") + path + (path.contains("?") ? "&" : "?") + "x_token=" + token);
            return new java.util.Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST at the backend as the signed-in user; the reply's JSON. */
    public static String post(String path, String form) {
        try {
            String token = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().token : "";
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("duobao.api") + path + "?x_token=" + token).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes("UTF-8"));
            return new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds, then a little more
     * so that the views are laid out.
     */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                if (condition.call()) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent next(final Activity from) {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
