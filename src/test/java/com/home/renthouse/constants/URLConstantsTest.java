package com.home.renthouse.constants;

import static org.junit.Assert.assertEquals;

import com.home.renthouse.server.RentHouseServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The setting: in DEV mode both bases the code names go to the backend replacement on this
 * machine; in OP mode the given URLs stay.
 */
@RunWith(RobolectricTestRunner.class)
public class URLConstantsTest {

    private static final String[] BASES = {"http://203.0.113.10/api/", "http://203.0.113.51/api/"};

    @After
    public void backToDev() {
        AppConfig.setEnvMode(AppConfig.EnvMode.DEV);
    }

    @Test
    public void devModeMapsBothBasesToTheReplacementAndOpModeKeepsThem() {
        for (String base : BASES) {
            assertEquals(RentHouseServer.HOST + "/api/", URLConstants.getUrl(base));
        }
        AppConfig.setEnvMode(AppConfig.EnvMode.OP);
        for (String base : BASES) {
            assertEquals(base, URLConstants.getUrl(base));
        }
    }
}
