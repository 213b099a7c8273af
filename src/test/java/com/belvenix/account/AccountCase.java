package com.belvenix.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.AppTest;
import com.belvenix.act.LoginActivity;
import com.google.gson.JsonObject;

import com.belvenix.weinan.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** Helpers of the account tests: codes the server issued, typing, clicking, the me tab, dialog texts. */
abstract class AccountCase extends AppTest {
    static final String MOBILE = "13800000001";

    /** The code the server last issued of this kind (captcha, verify, login, findpwd, register) for key. */
    String code(String kind, String key) {
        String code = null;
        for (JsonObject row : server.store.where("codes", "key", key)) {
            if (kind.equals(Store.text(row, "kind"))) {
                code = Store.text(row, "code");
            }
        }
        if (code == null) {
            throw new AssertionError("no " + kind + " code for " + key);
        }
        return code;
    }

    /** The text of the captcha image last served. */
    String captcha() {
        List<JsonObject> rows = server.store.where("codes", "kind", "captcha");
        return Store.text(rows.get(rows.size() - 1), "code");
    }

    JsonObject user(String mobile) {
        return server.store.find("users", "mobile", mobile);
    }

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Types mobile and password on the login screen and taps login. */
    void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Taps the me item of MainActivity's bottom menu. */
    void openMe(Activity main) {
        GridView menu = layout(main).findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        settle();
    }

    /** All texts of the dialog shown last. */
    String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
