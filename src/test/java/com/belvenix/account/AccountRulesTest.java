/*
 * Drives the login, register, password-change and me-tab screens with inputs that the app or the
 * stub server must refuse, and reads each outcome from the latest toast, the activity started
 * next, the stored session and the rows of server.store. Each test starts its screen with start()
 * and fills fields with type(). click() and logIn() settle queued work before returning, so a
 * toast check reads the result of the tap just made. Codes and captchas are read back from the
 * server's codes table instead of being fixed, so the tests follow whatever the server issued.
 */
package com.belvenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belvenix.act.FindPasswordActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.MyProfileActivity;
import com.belvenix.act.RegisterActivity;
import com.belvenix.util.LoadingDialog;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Rules and error paths the account screens rest on. */
public class AccountRulesTest extends AccountCase {

    @Test
    public void thirdWrongPasswordAsksForTheCaptcha() {
        LoginActivity login = start(LoginActivity.class);
        // MOBILE with 111111 is a wrong password, since 123456 logs in below; each of the three
        // tries must give the same toast, and the captcha row is checked only after the third.
        for (int i = 0; i < 3; i++) {
            logIn(login, MOBILE, "111111");
            assertEquals("密码或验证码错误", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_imagecode).getVisibility());
        // Once the captcha row shows, even the right password is refused until the captcha field
        // is filled, so this tap ends with the empty-captcha error instead of a login.
        logIn(login, MOBILE, "123456");
        assertEquals(app.getString(R.string.error_invalid_vcode_null), ShadowToast.getTextOfLatestToast());
        // captcha() returns the code of the last captcha row in the codes table, which is the
        // image the screen just loaded.
        type(login, R.id.et_vcode, captcha());
        logIn(login, MOBILE, "123456");
        assertTrue(login.isFinishing());
    }

    @Test
    public void validatorStopsABadPhoneAndAnEmptyPassword() {
        LoginActivity login = start(LoginActivity.class);
        // Comparing this count at the end proves that every refusal below came from the screen's
        // own checks and sent nothing to the server.
        long requests = server.requestCount();
        // Ten digits starting with 2 fails the phone check; the send-code button is tried too,
        // because it checks the same field on its own.
        logIn(login, "2380000000", "123456");
        assertEquals(app.getString(R.string.error_invalid_phone), ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_send_code);
        assertEquals(app.getString(R.string.error_invalid_phone), ShadowToast.getTextOfLatestToast());
        // A valid MOBILE with an empty password tests the password rule alone.
        logIn(login, MOBILE, "");
        assertEquals(app.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void smsThenVoiceCodeLogsInANewMobile() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, "13700000007");
        click(login, R.id.btn_send_code);
        // The SMS code is kept to show, after the voice request, that it no longer logs in.
        String sms = code("login", "13700000007");
        assertFalse(login.findViewById(R.id.btn_send_code).isEnabled());
        // advance(45000) moves the clock far enough for the disabled button to come back, now
        // labeled for a voice code.
        advance(45000);
        assertEquals(app.getString(R.string.prompt_get_voice_code_btn), text(login, R.id.btn_send_code));
        click(login, R.id.btn_send_code);
        // the voice code replaced the SMS code
        logIn(login, "13700000007", sms);
        assertEquals("密码或验证码错误", ShadowToast.getTextOfLatestToast());
        // code() walks every codes row for the key and keeps the last one of the kind, which is
        // now the voice code.
        logIn(login, "13700000007", code("login", "13700000007"));
        assertTrue(login.isFinishing());
        // a new account: the app opens the screen that sets its password
        Activity set = next(login);
        assertTrue(set instanceof FindPasswordActivity);
        assertEquals(Store.text(user("13700000007"), "uid"), SessionStore.getAuth().uid);
    }

    @Test
    public void expiredCodeIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.btn_send_code);
        String code = code("login", MOBILE);
        // Setting expires 1 ms in the past on every code row for MOBILE leaves the code correct
        // but expired, so the refusal can only come from the expiry.
        for (JsonObject row : server.store.where("codes", "key", MOBILE)) {
            row.addProperty("expires", System.currentTimeMillis() - 1);
        }
        logIn(login, MOBILE, code);
        assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
        // The refusal stores no session.
        assertNull(SessionStore.getAuth());
    }

    @Test
    public void thirdPartySignInFailureIsShown() {
        LoginActivity login = start(LoginActivity.class);
        // The QQ authorization fails here, so the screen must show the failure toast, close the
        // loading dialog and stay open.
        click(login, R.id.btn_qq);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.getInstance(login).isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeredMobileIsSentToLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_mobile, MOBILE);
        // MOBILE already has a user row, so asking for a register code sends the user to the login
        // screen and finishes the register screen.
        click(register, R.id.btn_get_sms_code);
        assertEquals("该手机号已经注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(next(register) instanceof LoginActivity);
        assertTrue(register.isFinishing());
    }

    @Test
    public void newPasswordsThatDoNotMatchAreNotSent() {
        login(1);
        MyProfileActivity profile = start(MyProfileActivity.class);
        click(profile, R.id.tv_modify_password);
        Activity change = next(profile);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "wn2468");
        // The confirmation differs from the new password by one digit; after the mismatch warning
        // the stored password is still 123456.
        type(change, R.id.et_confirm_password, "wn2469");
        click(change, R.id.btn_login);
        assertEquals(app.getString(R.string.warn_no_same_password), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", Store.text(user(MOBILE), "password"));
    }

    @Test
    public void loginGateSendsALoggedOutUserToLogin() {
        // No login() call precedes this, so the me tab's layout_fav entry must open the login
        // screen.
        MainActivity main = start(MainActivity.class);
        openMe(main);
        click(main, R.id.layout_fav);
        assertTrue(next(main) instanceof LoginActivity);
    }
}
