package com.live.honeylite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.live.honey.module.wallet.ui.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's API calls go sealed by its encryption interceptor, and it reads the encrypted answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiEncryptionTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void aCallGoesSealedAndItsEncryptedAnswerIsShown() {
        api.serve("/api/voice/wallet/balance", "{\"gems\":\"1234\",\"gold\":\"5678\"}");
        WalletActivity.start(Robolectric.setupActivity(Activity.class));
        WalletActivity wallet = Ui.started(WalletActivity.class);
        assertNotNull(Ui.await(() -> Ui.findText(wallet, "1,234")));
        String sealed = api.sealed("/api/voice/wallet/balance");
        assertTrue(sealed, sealed != null && sealed.contains("uuid="));
    }
}
