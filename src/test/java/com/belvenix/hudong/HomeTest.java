/*
 * Checks that the interaction home lists one module per server row, that modules open their
 * screens through code-based routing with the title passed along, and that signed-in-only modules
 * send a logged-out user to login instead.
 */
package com.belvenix.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belvenix.act.LoginActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.NativeWheelActivity;
import com.belvenix.act.SystemMSGActivity;
import com.belvenix.weinan.R;

import org.junit.Test;

/** The interaction home and its routing through ActivityLauncher.routeByCode. */
public class HomeTest extends HudongTest {

    @Test
    public void homeShowsModulesAndRoutesByCode() {
        login(1);
        MainActivity main = openHudongTab();
        RecyclerView modules = hudong(main).getView().findViewById(R.id.rv_module);
        // The module list must match the server's `hudong_modulars` row count, one item per row
        // with no headers.
        assertEquals(server.store.all("hudong_modulars").size(), modules.getAdapter().getItemCount());
        Activity notices = openModule(main, "公告");
        assertTrue(notices instanceof SystemMSGActivity);
        assertEquals("公告", notices.getIntent().getStringExtra("title"));
        assertTrue(openModule(main, "大转盘") instanceof NativeWheelActivity);
    }

    @Test
    public void loginGateSendsLoggedOutUserToLogin() {
        MainActivity main = openHudongTab();
        // With no `login` call, both the wheel and shake-for-points lead to the login screen.
        assertTrue(openModule(main, "大转盘") instanceof LoginActivity);
        assertTrue(openModule(main, "摇积分") instanceof LoginActivity);
    }
}
