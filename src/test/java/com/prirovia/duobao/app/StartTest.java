package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashLoadsConfigAndOpensMainWithItsTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = Jobs.next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Jobs.open(intent);
        Jobs.until(() -> Jobs.texts(main).contains("Phone X 64G"));
    }
}
