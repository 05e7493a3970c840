/*
 * Tests AccountApi and PingClient against a local SyncServer that holds one account. setUp gives
 * each test a fresh server and client and tearDown stops the server; uri turns a path on that
 * server into the address each call takes. The cases cover sign-in and its refusal, password reset
 * and the message shown for an unknown user, a non-200 answer reported as ServerProblem, and the
 * result of ping.
 */
package com.evrivo.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrivo.core.RegistrationErrorMessages;
import com.evrivo.stubs.SyncServer;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private SyncServer server;
    private AccountApi api;

    @Before
    public void setUp() throws Exception {
        server = new SyncServer();
        server.addAccount("ann@example.com", "s3cret");
        api = new AccountApi("0289", 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private URI uri(String path) {
        return URI.create(server.getUrl(path));
    }

    @Test
    public void authenticateKnownAccount() throws Exception {
        assertEquals(ApiResult.OK, api.authenticate(uri("/auth"), "ann@example.com", "s3cret"));
    }

    @Test
    public void authenticateUnknownUserOrWrongPassword() throws Exception {
        assertEquals(ApiResult.InvalidEmail, api.authenticate(uri("/auth"), "bob@example.com", "s3cret"));
        // A wrong password reports InvalidEmail just as an unknown address does.
        assertEquals(ApiResult.InvalidEmail, api.authenticate(uri("/auth"), "ann@example.com", "wrong"));
    }

    @Test
    public void passwordResetForUnknownUserIsReportedWithItsMessage() throws Exception {
        ApiResult result = api.requestPasswordReset(uri("/reset"), "bob@example.com");
        assertEquals(ApiResult.UnknownUser, result);
        assertEquals("Unknown user or wrong password.",
                RuntimeEnvironment.getApplication().getString((Integer)RegistrationErrorMessages.messages.get(result)));
        assertEquals(ApiResult.OK, api.requestPasswordReset(uri("/reset"), "ann@example.com"));
    }

    @Test
    public void answerOtherThan200IsServerProblem() throws Exception {
        // The /closed path answers with a status other than 200, which maps to ServerProblem
        // whatever the credentials.
        assertEquals(ApiResult.ServerProblem, api.authenticate(uri("/closed"), "ann@example.com", "s3cret"));
    }

    @Test
    public void pingReportsTheAnswerStatus() throws Exception {
        assertTrue(new PingClient(uri("/sync"), "ann@example.com", "s3cret", "289").ping());
        // Ping is true only for the right password.
        assertFalse(new PingClient(uri("/sync"), "ann@example.com", "wrong", "289").ping());
    }
}
