package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.teldevex.thirdparty.ThirdPartyException;
import me.teldevex.thirdparty.login.AuthInfo;
import me.teldevex.thirdparty.login.ILoginListener;
import me.teldevex.thirdparty.login.WeiboLoginManager;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.lang.reflect.Constructor;

/**
 * Jobs 5 and 6: signing in with WeChat, QQ or Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Plays WeChat: the sign-in answer it hands to the app's WXEntryActivity. */
    private static LoginActivity wechatAnswer(LoginActivity login, int errCode) {
        // This button starts WeChat sign-in; Jobs.next waits until the login screen has started
        // WXEntryActivity.
        login.findViewById(R.id.phone_login).performClick();
        Intent answer = Jobs.next(login);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // wx_err_code carries the answer WeChat would give; WXEntryActivity reads it during setup,
        // so it must be set before the activity is built.
        answer.putExtra("wx_err_code", errCode);
        // Building and setting up the entry activity is what hands the answer back to the waiting
        // login flow.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        return login;
    }

    @Test
    public void wechatSignInLogsInAndKeepsTheSession() {
        LoginActivity login = wechatAnswer(Robolectric.buildActivity(LoginActivity.class).setup().get(), 0);
        // The login screen finishes only on success, so this marks the end of sign-in.
        Jobs.until(login::isFinishing);
        assertTrue(UserSession.getInstance().isLogin());
        assertTrue(backend.requests.contains("GET /sns/oauth2/access_token"));
        assertEquals("wechat", UserSession.getInstance().getUser().from);

        // Clearing the in-memory session and reloading from storage proves that the sign-in was
        // saved, as after a restart.
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().loadConfig();
        assertTrue("kept across restarts", UserSession.getInstance().isLogin());
    }

    @Test
    public void cancelledWechatSignInSaysSo() {
        LoginActivity login = wechatAnswer(Robolectric.buildActivity(LoginActivity.class).setup().get(), -2);
        // The cancel is reported asynchronously, so the test waits for any toast before it checks
        // the text.
        Jobs.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLogin());
        // A cancelled sign-in leaves the screen open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This button's sign-in needs no outside answer and ends with a qq user.
        login.findViewById(R.id.account_login).performClick();
        Jobs.until(login::isFinishing);
        assertEquals("qq", UserSession.getInstance().getUser().from);
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy_agreement).performClick();
        // The page address travels in the _id extra of the started intent.
        assertEquals("https://api.shop.example/app/agreement", shadowOf(login).getNextStartedActivity().getStringExtra("_id"));
        login.findViewById(R.id.cover_agreement).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://api.shop.example/app/privacy", privacy.getStringExtra("_id"));
    }

    @Test
    public void weiboSignInHandsAWeiboIdentity() throws Exception {
        // Holds whichever callback arrives, AuthInfo or exception, so one wait covers both.
        final Object[] got = new Object[1];
        WeiboLoginManager manager = new WeiboLoginManager(Robolectric.buildActivity(LoginActivity.class).setup().get());
        manager.login(new ILoginListener() {
            @Override
            public void onComplete(AuthInfo authInfo) {
                got[0] = authInfo;
            }

            @Override
            public void onError(ThirdPartyException e) {
                got[0] = e;
            }

            @Override
            public void onCancel() {
            }
        });
        Jobs.until(() -> got[0] != null);
        // A successful Weibo sign-in is typed wb and carries a non-empty token.
        assertEquals("wb", ((AuthInfo) got[0]).type);
        assertFalse(((AuthInfo) got[0]).accessToken.isEmpty());

        // Weibo hands no token: the sign-in ends in an error.
        Constructor<?> listener = Class.forName("me.teldevex.thirdparty.login.WeiboLoginListener")
                .getDeclaredConstructor(WeiboLoginManager.class);
        // The constructor is made accessible so the test can build the listener the manager uses,
        // bound to this manager, and give it a reply directly.
        listener.setAccessible(true);
        ((WeiboAuthListener) listener.newInstance(manager)).onComplete(new Bundle());
        // The error replaces the earlier AuthInfo in got[0], which shows the reply still reaches
        // the listener given to login.
        assertTrue(got[0] instanceof ThirdPartyException);
    }
}
