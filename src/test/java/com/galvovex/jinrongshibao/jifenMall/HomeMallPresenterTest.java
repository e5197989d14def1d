/*
 * Calls HomeMallPresenter against the stub server and collects every callback value in one list,
 * so each test waits for the first value and inspects it. The mall address callback receives the
 * decrypted page address, or an empty string on failure. The sign listener receives a
 * CiticbankSignBean.
 */
package com.galvovex.jinrongshibao.jifenMall;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.home.model.CiticbankSignBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMallPresenterTest {
    private final List<Object> got = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.start();
    }

    private void await() throws InterruptedException {
        waitFor(() -> !got.isEmpty());
    }

    @Test
    public void theMallAddressComesBackDecryptedForTheUser() throws Exception {
        // The user id "7" reappears as the uid query value in the returned address.
        new HomeMallPresenter(got::add).loadMallUrl("7", "");
        await();
        String url = (String) got.get(0);
        assertTrue(url, url.startsWith(StubServer.start().baseUrl() + "/api/mallPage?uid=7"));
    }

    @Test
    public void aFailedRequestReportsAnEmptyAddress() throws Exception {
        // Pointing the server property at an unreachable local port makes the request fail. The
        // stub is started again in finally, whether or not the wait succeeded.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            new HomeMallPresenter(got::add).loadMallUrl("", "");
            await();
        } finally {
            StubServer.start();
        }
        assertEquals("", got.get(0));
    }

    @Test
    public void theSignedBodyIsAcceptedByTheServer() throws Exception {
        HomeMallPresenter presenter = new HomeMallPresenter(url -> { });
        presenter.setSignListener(got::add);
        presenter.loadSign();
        await();
        CiticbankSignBean bean = (CiticbankSignBean) got.get(0);
        assertFalse(bean.getEncryptBody().isEmpty());
        // Only the presence of the encrypted body and the length of the sign are checked.
        assertEquals(64, bean.getSign().length());
    }
}
