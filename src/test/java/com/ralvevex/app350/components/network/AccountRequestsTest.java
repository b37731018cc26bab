package com.ralvevex.app350.components.network;

import com.ralvevex.app350.testing.TestBackend;
import static org.junit.Assert.assertEquals;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    private TestBackend mBackend;
    private RequestManager mRequests;

    @Before
    public void setUp() throws Exception {
        mBackend = new TestBackend(RuntimeEnvironment.getApplication());
        mRequests = mBackend.requestManager;
    }

    @Test
    public void signedUpUserGetsAndSavesTheirAccount() {
        String email = mBackend.signUp();

        Account account = TestBackend.success(c -> mRequests.getAccount(c));
        assertEquals(email, account.email());
        account.setFirstName("Ann");
        account.settings().setCurrencyId(2);
        TestBackend.<Account>success(c -> mRequests.saveAccount(account, c));

        Account saved = TestBackend.success(c -> mRequests.getAccount(c));
        assertEquals("Ann", saved.firstName());
        assertEquals(2, saved.settings().currencyId());
    }

    @Test
    public void emailIsTakenOnlyOnce() {
        String email = mBackend.signUp();

        TestBackend.Call<ResponseBody> call = TestBackend.failure(c -> mRequests.register(email, "other1", c));

        assertEquals(Integer.valueOf(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS), call.errorId);
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() {
        String email = mBackend.signUp();

        TestBackend.Call<ResponseBody> wrong = TestBackend.failure(c -> mRequests.changePassword("wrong1", "newpass1", c));
        assertEquals(Integer.valueOf(R.string.ERROR_PASSWORD_IS_INVALID), wrong.errorId);

        TestBackend.<ResponseBody>success(c -> mRequests.changePassword(TestBackend.PASSWORD, "newpass1", c));
        AccessTokenResponseModel token = TestBackend.success(c -> mRequests.login(email, "newpass1", c));
        assertEquals(email, token.email);
    }
}
