// Stand-in backend (test code): the school's server for the app, an okhttp MockWebServer answering from in-memory data.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Usage: {@code StandInServer server = StandInServer.start();} then point the app at
 * {@link #url()} (system property hitechzone.server), read or change {@link #data()}, and
 * {@link #shutdown()} at the end. Seeded accounts are listed in standin/seed.json ("accounts",
 * "users").
 */
public final class StandInServer {

    public static final String DEFAULT_SEED = "standin/seed.json";

    /** Kept referenced so the quieted level sticks (MockWebServer logs every request at INFO). */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final DataStore data;
    private final StandInDispatcher dispatcher;

    private StandInServer(DataStore data) {
        this.data = data;
        this.dispatcher = new StandInDispatcher(data);
        StartLoginEndpoints.register(dispatcher);
        MainTabEndpoints.register(dispatcher);
        PointsPayEndpoints.register(dispatcher);
        ScoreCardEndpoints.register(dispatcher);
        QuestionnaireEndpoints.register(dispatcher);
        TemperatureAccessEndpoints.register(dispatcher);
        AccountEndpoints.register(dispatcher);
        ChildBindEndpoints.register(dispatcher);
        NoticeEndpoints.register(dispatcher);
        HomeworkEndpoints.register(dispatcher);
        BrandMallEndpoints.register(dispatcher);
        CampusEndpoints.register(dispatcher);
        ClassCircleEndpoints.register(dispatcher);
        ChatEndpoints.register(dispatcher);
        StaticFiles.register(dispatcher);
    }

    /** Starts on 127.0.0.1 at a free port with the default seed. */
    public static StandInServer start() {
        return start(DEFAULT_SEED);
    }

    public static StandInServer start(String seedResource) {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        StandInServer standIn = new StandInServer(DataStore.fromResource(seedResource));
        standIn.server.setDispatcher(standIn.dispatcher);
        try {
            standIn.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        standIn.dispatcher.setFallbackBase(standIn.url());
        return standIn;
    }

    /** e.g. "http://127.0.0.1:PORT" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public int port() {
        return server.getPort();
    }

    /** The in-memory tables; synchronize on it while changing rows. */
    public DataStore data() {
        return data;
    }

    /** Routes, for adding endpoints. */
    public StandInDispatcher dispatcher() {
        return dispatcher;
    }

    /** Number of requests answered so far. */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** Test-only: the identity (users.ID) has paid; its validity runs a year from today. */
    public void markPaid(long userId) {
        synchronized (data) {
            JsonObject user = Accounts.identity(data, userId);
            if (user == null) {
                throw new IllegalArgumentException("no such user: " + userId);
            }
            Accounts.markPaid(user);
        }
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
