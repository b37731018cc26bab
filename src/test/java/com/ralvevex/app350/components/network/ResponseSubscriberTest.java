/*
 * Sends requests through the app's request manager to the test backend and checks what each
 * failure gives a ResponseSubscriber: the RetrofitException kind, the string resource id and the
 * server's message. setUp registers the test on the default EventBus, so the two subscriber
 * methods collect any UnauthorizedReceivedEvent or ShowBlockScreenEvent posted during a request.
 * tearDown unregisters the test and restarts the backend, which some tests stop or change.
 */
package com.ralvevex.app350.components.network;

import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app350.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;
import com.ralvevex.app350.models.settings.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How a failed request reaches its ResponseSubscriber, through the app's own client and Retrofit.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {

    /**
     * Collected events in arrival order; the tests assert on the first one or on the count.
     */
    private final List<Object> mEvents = new ArrayList<>();
    private TestBackend mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = new TestBackend(RuntimeEnvironment.getApplication());
        // register needs the @Subscribe methods below; EventBus throws for a subscriber that has
        // none.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters first, so later tests no longer post into this instance's list.
        EventBus.getDefault().unregister(this);
        TestBackend.stop();
        TestBackend.start();
    }

    @Subscribe
    public void onUnauthorized(UnauthorizedReceivedEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onBlocked(ShowBlockScreenEvent event) {
        mEvents.add(event);
    }

    @Test
    public void unauthorizedIsReportedWithoutReadingTheBody() {
        // getAccount with no user signed in must fail with an HTTP error that maps to the
        // unauthorized string.
        TestBackend.Call<Account> call = TestBackend.failure(c -> mBackend.requestManager.getAccount(c));

        assertEquals(RetrofitException.Kind.HTTP, call.exception.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_USER_IS_UNAUTHORIZED), call.errorId);
        // errorMessage stays null because the body of this answer is not read.
        assertNull(call.errorMessage);
        assertTrue(mEvents.get(0) instanceof UnauthorizedReceivedEvent);
    }

    @Test
    public void serverMessageIsGivenWithItsString() {
        TestBackend.Call<AccessTokenResponseModel> call =
                TestBackend.failure(c -> mBackend.requestManager.login(TestBackend.newEmail(), "wrong1", c));

        // The server's message arrives as its raw key, next to the string resource of the same
        // name.
        assertEquals("ERROR_USERNAME_OR_PASSWORD_IS_INVALID", call.errorMessage);
        assertEquals(Integer.valueOf(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID), call.errorId);
        // A wrong password posts no event, neither unauthorized nor block.
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void blockedAppAlsoAsksForTheBlockScreen() throws Exception {
        String[][] states = {{"trialExpired", "ERROR_TRIAL_PERIOD_IS_EXPIRED"},
                {"stopped", "ERROR_APPLICATION_IS_STOPPED"}, {"feeExpired", "ERROR_MONTHLY_FEE_IS_EXPIRED"}};
        int[] strings = {R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED, R.string.ERROR_APPLICATION_IS_STOPPED,
                R.string.ERROR_MONTHLY_FEE_IS_EXPIRED};
        for (int i = 0; i < states.length; i++) {
            TestBackend.restartWithAppState(states[i][0]);
            // Cleared on each pass, so a size of 1 counts the events of this request alone.
            mEvents.clear();

            TestBackend.Call<AppConfig> call = TestBackend.failure(c -> mBackend.requestManager.getAppConfig(c));

            assertEquals(states[i][1], call.errorMessage);
            assertEquals(Integer.valueOf(strings[i]), call.errorId);
            assertEquals(1, mEvents.size());
            assertTrue(mEvents.get(0) instanceof ShowBlockScreenEvent);
        }
    }

    @Test
    public void anErrorThrownInOnSuccessReachesTheErrorCallback() throws Exception {
        final RetrofitException[] error = new RetrofitException[1];
        // Uses the request manager directly rather than TestBackend's helpers, with a subscriber
        // whose onSuccess throws.
        mBackend.requestManager.getAppConfig(new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                throw new IllegalStateException("broken");
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                error[0] = exception;
            }
        });
        // Polls because the callback does not come back before the call returns.
        AppHarness.idleUntil(() -> error[0] != null);

        // An exception thrown in onSuccess must reach onError as an UNEXPECTED RetrofitException.
        assertEquals(RetrofitException.Kind.UNEXPECTED, error[0].getKind());
    }

    @Test
    public void noServerMeansNoNetwork() {
        // With the server stopped the request cannot connect, which must give NETWORK and the
        // no-network string; tearDown starts the server again.
        TestBackend.stop();

        TestBackend.Call<AppConfig> call = TestBackend.failure(c -> mBackend.requestManager.getAppConfig(c));

        assertEquals(RetrofitException.Kind.NETWORK, call.exception.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_NO_NETWORK), call.errorId);
    }
}
