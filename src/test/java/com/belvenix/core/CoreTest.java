package com.belvenix.core;

import com.belvenix.AppTest;
import com.belvenix.config.AppConfig;

import org.junit.Before;

/**
 * The core tests' requests go to the server stand-in under /core/<host>/<path>: only the routes a
 * test registers there answer them (each test shapes its own replies), whatever the areas serve at
 * <host>/<path>. Request parsing, the q cipher and the tokens are the server's own.
 */
abstract class CoreTest extends AppTest {
    @Before
    public void routeUnderCore() {
        AppConfig.serverUrl = server.url() + "/core";
    }
}
