package com.belvenix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvenix.act.MainActivity;
import com.belvenix.act.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashHandsOverToMain() {
        SplashActivity splash = start(SplashActivity.class);
        advance(10000);
        Activity main = next(splash);
        assertTrue(main instanceof MainActivity);
    }
}
