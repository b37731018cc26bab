/*
 * Runs one local BackendServer from the seed file and builds the app's network objects by hand
 * from their Dagger module factories. The chain runs application, preferences, account manager,
 * HTTP cache and client, Retrofit, API, and finally request manager. Tests make requests through
 * run, success or failure, which hand a Call subscriber to RequestManager and idle the main looper
 * until it gets an answer. The server is a single static instance shared across tests. start does
 * nothing if the server is already up, and restartWithSeed swaps its seed on the port taken from
 * the backend.port system property.
 */
package com.ralvevex.app350.testing;

import android.app.Application;
import android.content.SharedPreferences;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.modules.AccountManagerModule;
import com.ralvevex.app350.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app350.components.modules.AppModule;
import com.ralvevex.app350.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app350.components.modules.RequestManagerModule;
import com.ralvevex.app350.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app350.components.modules.RestModule;
import com.ralvevex.app350.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app350.components.modules.ServerApiModule;
import com.ralvevex.app350.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app350.components.modules.SharedPreferencesModule;
import com.ralvevex.app350.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app350.components.network.ProgressResponseSubscriber;
import com.ralvevex.app350.components.network.RalveVexApi;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import backend.BackendServer;
import dagger.internal.ScopedProvider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The backend replacement on the port the build reserved (Configuration points the app at it),
 * and the app's network graph built from its modules as DaggerInjector builds it.
 */
public final class TestBackend {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    public static final File SEED = new File("stubs/backend/seed.json");
    public static final String PASSWORD = "secret1";
    /**
     * Combined with nanoTime in newEmail, the counter keeps addresses distinct even when two calls
     * read the same nanoTime.
     */
    private static final AtomicInteger sEmailCounter = new AtomicInteger();
    /**
     * The one server for the JVM. start, stop, restartWithSeed and pushToken all guard it with the
     * class lock.
     */
    private static BackendServer sServer;

    /**
     * Each constructor call builds its own graph, so two TestBackend objects share nothing but the
     * static server.
     */
    public final AccountManager accountManager;
    public final RequestManager requestManager;

    public TestBackend(Application application) throws IOException {
        // Makes sure the server is up before any client is built.
        start();
        AppModule appModule = new AppModule(application);
        RestModule restModule = new RestModule();
        // ScopedProvider keeps the first value it creates, so everything below gets one
        // application, one preferences and one account manager instance within this graph.
        Provider<Application> applicationProvider = ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(appModule));
        Provider<SharedPreferences> preferences = ScopedProvider.create(
                SharedPreferencesModule_ProvideSharedPreferencesFactory.create(new SharedPreferencesModule(), applicationProvider));
        Provider<AccountManager> accounts = ScopedProvider.create(
                AccountManagerModule_ProvideAccountManagerFactory.create(new AccountManagerModule(), preferences));
        Provider<Cache> cache = ScopedProvider.create(RestModule_ProvideOkHttpCacheFactory.create(restModule, applicationProvider));
        // The client is built with this graph's account manager and cache providers.
        Provider<OkHttpClient> client = ScopedProvider.create(RestModule_ProvideOkHttpClientFactory.create(restModule, accounts, cache));
        Provider<Retrofit> retrofit = ScopedProvider.create(
                RestModule_ProvideRetrofitFactory.create(restModule, RestModule_ProvideGsonFactory.create(restModule), client));
        Provider<RalveVexApi> api = ScopedProvider.create(ServerApiModule_ProvidesRalveVexApiFactory.create(new ServerApiModule(), retrofit));
        accountManager = accounts.get();
        // The request manager is not wrapped in a ScopedProvider; it is created once here from the
        // API provider.
        requestManager = RequestManagerModule_ProvidesRequestManagerFactory.create(new RequestManagerModule(), api).get();
    }

    public static synchronized void start() throws IOException {
        if (sServer == null) {
            // Only the first call starts a server. Later calls, including every new TestBackend,
            // reuse it.
            sServer = BackendServer.start(SEED, Integer.getInteger("backend.port"));
        }
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop();
            // Cleared so that a later start builds a new server.
            sServer = null;
        }
    }

    /** Restarts the server on the same port from the seed with the app in the given state. */
    public static void restartWithAppState(String state) throws IOException {
        // The target text must appear in the seed with exactly this spacing, or restartWithSeed
        // throws.
        restartWithSeed("\"state\": \"active\"", "\"state\": \"" + state + "\"");
    }

    /** Restarts the server on the same port from the seed with one text in it replaced. */
    public static synchronized void restartWithSeed(String target, String replacement) throws IOException {
        // Stopped first so the new server can take the same port.
        stop();
        String seed = new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8);
        // Throws rather than silently restarting with an unchanged seed.
        if (!seed.contains(target)) {
            throw new AssertionError("The seed has no " + target);
        }
        File file = File.createTempFile("seed", ".json", SEED.getParentFile());
        // The file is deleted right after the server starts from it; deleteOnExit covers a start
        // that throws before that line runs.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replace(target, replacement).getBytes(StandardCharsets.UTF_8));
        sServer = BackendServer.start(file, Integer.getInteger("backend.port"));
        file.delete();
    }

    /** The push token the server keeps for the device, or null. */
    public static synchronized String pushToken(String deviceId) {
        // Needs a running server, so call start or build a TestBackend first.
        return sServer.pushToken(deviceId);
    }

    public static String newEmail() {
        return "user" + System.nanoTime() + "-" + sEmailCounter.incrementAndGet() + "@example.com";
    }

    /** Registers a new account, logs in and stores the token as the login screen does. */
    public String signUp() {
        final String email = newEmail();
        // The explicit type argument is needed because register's body is discarded, so no
        // assignment fixes T.
        TestBackend.<ResponseBody>success(call -> requestManager.register(email, PASSWORD, call));
        AccessTokenResponseModel token = success(call -> requestManager.login(email, PASSWORD, call));
        // Stored through this graph's AccountManager, the same one its OkHttp client was built
        // with.
        accountManager.storeToken(token.access_token);
        return email;
    }

    /**
     * Starts one RequestManager call and passes it the Call that will receive the answer.
     */
    public interface Request<T> {
        void start(Call<T> call);
    }

    /**
     * Any error becomes an AssertionError that carries the exception and the server's message.
     */
    public static <T> T success(Request<T> request) {
        Call<T> call = run(request);
        if (call.exception != null) {
            throw new AssertionError("Request failed: " + call.exception + ", " + call.errorMessage);
        }
        return call.result;
    }

    /**
     * Returns the Call so the test can inspect errorId and errorMessage.
     */
    public static <T> Call<T> failure(Request<T> request) {
        Call<T> call = run(request);
        if (call.exception == null) {
            throw new AssertionError("Request succeeded: " + call.result);
        }
        return call;
    }

    /**
     * Makes the request and idles the main looper, where the app gets its answers, frame by frame
     * (a pending layout holds the looper until its frame), until one comes.
     */
    public static <T> Call<T> run(Request<T> request) {
        Call<T> call = new Call<>();
        request.start(call);
        // Twenty seconds, the same as AppHarness's timeout, checked before each idle.
        long deadline = System.currentTimeMillis() + 20000;
        // The callbacks run while idle() works the main looper; the short sleep in between gives
        // background work time to deliver.
        while (!call.mDone && System.currentTimeMillis() < deadline) {
            AppHarness.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, so the test stops instead of looping
                // on.
                throw new AssertionError(e);
            }
        }
        if (!call.mDone) {
            // Reached only when the deadline passed without a callback.
            throw new AssertionError("No answer from the backend");
        }
        return call;
    }

    /**
     * Collects one answer. onSuccess fills result and onError fills exception, errorId and
     * errorMessage; both set the flag that run polls.
     */
    public static final class Call<T> extends ProgressResponseSubscriber<T> {
        public T result;
        public RetrofitException exception;
        public Integer errorId;
        public String errorMessage;
        private boolean mDone;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            mDone = true;
        }

        @Override
        public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
            this.exception = exception;
            this.errorId = errorId;
            this.errorMessage = errorMessage;
            mDone = true;
        }

        @Override
        public void onProgress(int percentage) {
        }
    }
}
