/*
 * Walks each account flow end to end from the screen that starts it: login from the me tab,
 * third-party sign-in with phone binding, password reset, registration, daily sign-in, profile and
 * avatar, addresses, and password change. Each test types and clicks through the screens with the
 * AccountCase helpers and follows each started activity with next(). It then checks the result in
 * three places: the visible views, SessionStore's auth and user, and the rows of server.store. An
 * SMS or voice code is read with code() only after the click that requested it, since the server
 * creates the row on that request. MOBILE is the stored account that logs in as uid 1 with
 * password 123456.
 */
package com.belvenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.belvenix.act.AddressActivity;
import com.belvenix.act.BindNumActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.FindPasswordActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.MyProfileActivity;
import com.belvenix.act.RegisterActivity;
import com.belvenix.contract.LoginPresenter;
import com.belvenix.fragment.me.LoginFragment;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** The account screens, one test each, from the screen the program starts them on. */
public class AccountScreensTest extends AccountCase {

    @Test
    public void logInFromMeTabShowsTheUser() {
        MainActivity main = start(MainActivity.class);
        openMe(main);
        // With no session, tapping the user header on the me tab starts LoginActivity; the cast
        // fails if any other activity was started.
        click(main, R.id.layout_user);
        LoginActivity login = (LoginActivity) next(main);
        logIn(login, MOBILE, "123456");
        assertTrue(login.isFinishing());
        // The session must hold uid 1 and the exact token the server issued for it, looked up
        // through server.tokenFor.
        assertEquals("1", SessionStore.getAuth().uid);
        assertEquals(server.tokenFor("1"), SessionStore.getAuth().token);
        // LoginSuccessEvent made the me tab fetch the user
        assertEquals("演示用户", text(main, R.id.tv_username));
        // The user record fetched for the me tab carries the same token as the auth record.
        assertEquals(SessionStore.getAuth().token, SessionStore.getUser().token);
    }

    @Test
    public void thirdPartyAccountBindsAPhone() {
        LoginActivity login = start(LoginActivity.class);
        // The first fragment in the manager is the login fragment, and its loginCallback field
        // holds the presenter that receives its sign-in results.
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().getFragments().get(0);
        // The ShareSDK stand-in cannot sign in: hand the presenter what its onLogin would.
        LoginPresenter presenter = ReflectionHelpers.getField(fragment, "loginCallback");
        // The arguments are access token, platform name and open id; qq-open-7 is looked up in the
        // sns table at the end.
        presenter.thirdPartyLogin("qq-access-token", "QQ", "qq-open-7");
        settle();
        Activity bind = next(login);
        assertTrue(bind instanceof BindNumActivity);
        type(bind, R.id.et_mobile, "13900000009");
        // Binding uses the login kind of code, and the bind screen takes it in its password field.
        click(bind, R.id.btn_send_code);
        type(bind, R.id.et_password, code("login", "13900000009"));
        click(bind, R.id.btn_bind_phonenum);
        // a new account: it gets a password on the reset screen
        Activity reset = next(bind);
        // Setting a password on the reset screen finishes it and stores qq2024 on the new user
        // row.
        type(reset, R.id.et_new_password, "qq2024");
        click(reset, R.id.btn_commit);
        assertTrue(reset.isFinishing());
        JsonObject user = user("13900000009");
        assertEquals("qq2024", Store.text(user, "password"));
        // The sns row for the open id points at the new user's uid, which shows the bind linked
        // the two, and the session token is the one issued for that uid.
        assertEquals(Store.text(user, "uid"), Store.text(server.store.find("sns", "openId", "qq-open-7"), "uid"));
        assertEquals(server.tokenFor(Store.text(user, "uid")), SessionStore.getAuth().token);
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        // Reset runs in three steps on one FindPasswordActivity: mobile and captcha request a
        // code, the code is checked with btn_login, then the new password is committed.
        click(login, R.id.tv_find_password);
        Activity find = next(login);
        assertTrue(find instanceof FindPasswordActivity);
        type(find, R.id.et_username, MOBILE);
        type(find, R.id.et_vcode, captcha());
        click(find, R.id.btn_get_sms_code);
        // tv_phone repeats the mobile the code was sent to.
        assertEquals(MOBILE, text(find, R.id.tv_phone));
        type(find, R.id.et_voice_code, code("findpwd", MOBILE));
        click(find, R.id.btn_login);
        type(find, R.id.et_new_password, "wn7788");
        click(find, R.id.btn_commit);
        assertTrue(find.isFinishing());
        assertEquals("wn7788", Store.text(user(MOBILE), "password"));

        // Logging out clears the session, so the new LoginActivity can only get in with the
        // changed password.
        SessionStore.logout(app);
        LoginActivity again = start(LoginActivity.class);
        logIn(again, MOBILE, "wn7788");
        assertEquals("1", SessionStore.getAuth().uid);
    }

    @Test
    public void registerCreatesAnAccountAndLogsIn() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_mobile, "13900000001");
        click(register, R.id.btn_get_sms_code);
        // Requesting a code disables the send button.
        assertTrue(!register.findViewById(R.id.btn_get_sms_code).isEnabled());
        type(register, R.id.et_sms_code, code("register", "13900000001"));
        type(register, R.id.et_invite_code, "WN0001");
        click(register, R.id.btn_register);
        assertTrue(register.isFinishing());
        String uid = Store.text(user("13900000001"), "uid");
        assertEquals(uid, SessionStore.getAuth().uid);
        assertEquals(server.tokenFor(uid), SessionStore.getAuth().token);
        assertEquals("13900000001", SessionStore.getUser().username);
        // MOBILE starts at 120 credits, as the me-tab test shows, so 130 means that registering
        // with invite code WN0001 added 10 to MOBILE.
        assertEquals(130, user(MOBILE).get("credits").getAsInt());
    }

    @Test
    public void meTabShowsTheUserAndSignsInOncePerDay() throws Exception {
        login(1);
        MainActivity main = start(MainActivity.class);
        openMe(main);
        assertEquals("演示用户", text(main, R.id.tv_username));
        // tv_level shows the credit total: 120 before, and 125 after a sign-in worth 5, which
        // matches the dialog text.
        assertEquals("120", text(main, R.id.tv_level));
        click(main, R.id.iv_sign);
        assertTrue(dialogText().contains("签到成功，获得5积分"));
        assertEquals("125", text(main, R.id.tv_level));
        // The sign icon is disabled once the sign-in succeeds.
        assertTrue(!main.findViewById(R.id.iv_sign).isEnabled());
        Thread.sleep(600); // the me tab ignores a second tap within 500 ms
        click(main, R.id.iv_sign);
        assertEquals("已经签到", ShadowToast.getTextOfLatestToast());
        // Credits stay at 125 and uid 1 has one credit record, so the repeat tap added nothing.
        assertEquals(125, user(MOBILE).get("credits").getAsInt());
        assertEquals(1, server.store.where("credit_records", "uid", "1").size());
    }

    @Test
    public void profileIsSavedReadBackAndAvatarUploaded() throws Exception {
        login(1);
        MainActivity main = start(MainActivity.class);
        openMe(main);
        click(main, R.id.layout_profile);
        Activity profile = next(main);
        assertEquals("演示用户", text(profile, R.id.et_nickname));
        assertEquals("王建华", text(profile, R.id.et_realname));

        // Tapping the avatar starts a picker for a result; the test writes a 200x200 PNG into the
        // cache dir and returns its file URI as the picked data.
        click(profile, R.id.layout_avatar);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands RESULT_OK and the file to the profile screen as the picker's answer,
        // and settle lets the upload that follows complete.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        // The url of uid 1's avatars row must appear on the user row's avator field and on the
        // session's user.
        String avatar = Store.text(server.store.find("avatars", "uid", "1"), "url");
        assertEquals(avatar, Store.text(user(MOBILE), "avator"));
        assertEquals(avatar, SessionStore.getUser().avator);

        type(profile, R.id.et_nickname, "渭南老王");
        type(profile, R.id.et_realname, "王建国");
        click(profile, R.id.btn_save);
        assertTrue(profile.isFinishing());
        // A new MyProfileActivity loads its fields again, so these checks read back the saved
        // nickname and real name and the unchanged gender.
        MyProfileActivity again = start(MyProfileActivity.class);
        assertEquals("渭南老王", text(again, R.id.et_nickname));
        assertEquals("王建国", text(again, R.id.et_realname));
        assertEquals("男", text(again, R.id.tv_gender));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        login(1);
        MyProfileActivity profile = start(MyProfileActivity.class);
        click(profile, R.id.tv_set_address);
        // The address list is built through a controller from the intent the profile screen
        // started, so the test can pause and resume it to make it reload.
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        settle();
        AddressActivity addresses = list.get();
        click(addresses, R.id.buttonNewAddress);
        Activity edit = next(addresses);
        type(edit, R.id.editTextName, "王建华");
        type(edit, R.id.editTextPhone, MOBILE);
        type(edit, R.id.editTextZone, "陕西省渭南市临渭区");
        type(edit, R.id.editTextStreet, "东风大街66号");
        type(edit, R.id.editTextPostcode, "714000");
        click(edit, R.id.buttonSave);
        assertTrue(edit.isFinishing());

        // Reopening the only address and saving it edits that row in place: uid 1's address row
        // now has the new street.
        edit = openAddress(list);
        assertEquals("东风大街66号", text(edit, R.id.editTextStreet));
        type(edit, R.id.editTextStreet, "东风大街88号");
        click(edit, R.id.buttonSave);
        assertEquals("东风大街88号", Store.text(server.store.find("addresses", "uid", "1"), "street"));

        edit = openAddress(list);
        click(edit, R.id.buttonDelete);
        assertTrue(edit.isFinishing());
        // After the delete, the store has no address rows for uid 1 and the reloaded list shows
        // the new-address button.
        list.pause().resume();
        settle();
        assertEquals(0, server.store.where("addresses", "uid", "1").size());
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.buttonNewAddress).getVisibility());
    }

    /** Back on the address list (it reloads), taps its only address. */
    private Activity openAddress(ActivityController<AddressActivity> list) {
        // Pausing and resuming makes the list reload, and settle lets the response arrive before
        // the rows are counted.
        list.pause().resume();
        settle();
        ListView rows = list.get().findViewById(R.id.address_list);
        assertEquals(1, rows.getAdapter().getCount());
        // Exactly one row is expected; getView builds the view for position 0 so that
        // performItemClick has a view to pass.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return next(list.get());
    }

    @Test
    public void changedPasswordRefusesTheOldOne() {
        login(1);
        MyProfileActivity profile = start(MyProfileActivity.class);
        click(profile, R.id.tv_modify_password);
        Activity change = next(profile);
        // The change-password form opens in a CommonActivity.
        assertTrue(change instanceof CommonActivity);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "wn2468");
        type(change, R.id.et_confirm_password, "wn2468");
        click(change, R.id.btn_login);
        assertTrue(change.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        SessionStore.logout(app);
        LoginActivity login = start(LoginActivity.class);
        // After logout the old password gets the wrong-password toast and the screen stays open,
        // while the new one logs in.
        logIn(login, MOBILE, "123456");
        assertEquals("密码或验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        logIn(login, MOBILE, "wn2468");
        assertTrue(login.isFinishing());
    }
}
