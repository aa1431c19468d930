/*
 * Drives RecorderApiHandler against the local TestServer under Robolectric and checks what it
 * sends and keeps. The tests cover the create-session request, visitor id, metadata and first
 * recording request, replies that lack a session id, failed replies and their retries, and the
 * split between live sessions and the cached mode held by CacheHandler. They also cover metadata
 * and session-detail uploads and the upload of saved record files. Before each test, setUp takes
 * the server from TestSetup.init and installs a new SessionInstance as the SessionManager's
 * current session, so live replies are stored on that instance.
 */
package app.recorder.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.model.RecordingResponse;
import app.api.model.RecordingSession;
import app.registry.ApiRegistry;
import app.session.core.CacheHandler;
import app.session.core.SessionInstance;
import app.session.core.SessionManager;
import app.session.util.FileUtils;
import app.session.util.SessionPreferences;
import app.support.TestServer;
import app.support.TestSetup;
import app.util.EventTracker;
import app.util.RecorderState;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderApiHandlerTest {
    private TestServer server;
    private SessionManager sessions;
    private RecorderApiHandler api;
    private SessionInstance session;

    @Before
    public void setUp() {
        server = TestSetup.init();
        sessions = ApiRegistry.obtainSessionHandler();
        api = ApiRegistry.obtainRecorderApiHandler();
        session = new SessionInstance(false);
        // The handler stores live replies on the manager's current session, so this assignment is
        // what lets the tests read them back from session.
        sessions.session = session;
    }

    /**
     * Creating a session sends a create request and then the request for recording "0". The helper
     * waits until that second reply is stored, because both requests complete asynchronously.
     */
    private void createLiveSession() {
        api.createSession(false, session.getSessionName());
        TestSetup.await(() -> session.getInitResponse("0") != null);
    }

    @Test
    public void createSessionStoresTheVisitorSendsMetadataAndAsksForRecordingZero() throws Exception {
        createLiveSession();
        String name = session.getSessionName();
        // With the default reply, the app key goes both in the X-App-Key header and in the body,
        // alongside this process's session token and the stored device id.
        TestServer.Request create = server.requestsTo("/session/create").get(0);
        assertEquals(TestSetup.APP_KEY, create.appKey);
        assertEquals(TestSetup.APP_KEY, create.body.getString("appKey"));
        assertEquals(RecorderState.INSTANCE.getSessionToken(), create.body.getString("sessionToken"));
        assertEquals(RecorderState.INSTANCE.getDeviceId(), create.body.getString("deviceId"));
        // The default create reply carries visitorId "visitor-1", yet the test expects the visitor
        // id kept for this session name to be the reply's sessionId, "session-1".
        assertEquals("session-1", ApiRegistry.obtainVisitorUtils().getVisitorId(name));
        assertEquals("session-1", session.getCheckResponse().getSessionId());
        assertEquals("session_created", EventTracker.INSTANCE.getEvents(name, 0).getJSONObject(0).getString("name"));
        // Metadata goes out after creation without a further call, so the test waits for the flag
        // before it reads the /metadata request.
        TestSetup.await(RecorderState.INSTANCE::isSessionMetadataSent);
        JSONObject metadata = server.requestsTo("/metadata").get(0).body;
        assertEquals("session-1", metadata.getString("visitorId"));
        assertEquals("android", metadata.getJSONObject("metadata").getJSONObject("app").getString("platform"));

        TestServer.Request recording = server.requestsTo("/session/recording").get(0);
        assertEquals("session-1", recording.body.getString("visitorId"));
        assertEquals(1, recording.body.getInt("sessionVersion"));
        // On the first recording request no sid is known yet, because no earlier recording reply
        // has been stored in SessionPreferences, so the sid parameter is sent empty.
        assertEquals("lookup=find&sid=", recording.query);
        // sid-1 and recording-1 come from the first default recording reply. The recording id is
        // also kept in SessionPreferences as the last init response.
        assertEquals("sid-1", session.getResponseToken());
        assertEquals("recording-1", SessionPreferences.getInitResponse().getRecordingId());
    }

    @Test
    public void createRepliesWithoutSessionIdAreOnlyStoredOrFailWhenDisposable() throws Exception {
        // This reply has no sessionId. The test expects the check response to be stored anyway,
        // but no visitor id to be kept, not even through the preferences fallback.
        server.reply("/session/create", 200, "{\"visitorId\":\"visitor-1\",\"disposable\":false}");
        api.createSession(false, session.getSessionName());
        TestSetup.await(() -> session.getCheckResponse() != null);
        assertNull(ApiRegistry.obtainVisitorUtils().getVisitorId(session.getSessionName()));

        CacheHandler cache = ApiRegistry.obtainCacheHandler();
        cache.handleCheckResponse(session.getCheckResponse());
        // In cached mode, a reply with disposable true and no session id makes the cache drop its
        // check response, and no recording request follows.
        server.reply("/session/create", 200, "{\"disposable\":true}");
        api.createSession(true, "cached");
        TestSetup.await(() -> cache.getCheckResponse() == null);
        assertTrue(server.requestsTo("/session/recording").isEmpty());
    }

    @Test
    public void recordingRequestsSendTheSessionSidElseTheLastStoredOne() {
        // A sid stored by an earlier run is sent on the first recording request because the
        // session has none yet. Once the session holds its own sid-1, that sid is used for
        // recording "1" instead.
        SessionPreferences.setInitResponse(new RecordingResponse("stored-sid", "recording-0", "session-0"));
        createLiveSession();
        assertEquals("lookup=find&sid=stored-sid", server.requestsTo("/session/recording").get(0).query);

        api.sendRecording(false, session.getSessionName(), "1");
        TestSetup.await(() -> session.getInitResponse("1") != null);
        assertEquals("lookup=find&sid=sid-1", server.requestsTo("/session/recording").get(1).query);
        // recording-2, because the server numbers each default recording reply: recording "0" got
        // recording-1.
        assertEquals("recording-2", session.getInitResponse("1").getRecordingId());
    }

    @Test
    public void failuresAreRetriedAfterTheDelayWhileTheSessionIsOpen() throws Exception {
        // A 500 reply and then a body that is not JSON each cause one more create request after
        // the retry delay. After creation succeeds, a recording reply with only a sid and no
        // recordingId is retried as well and is never stored as recording "0".
        server.reply("/session/create", 500, "{}");
        server.reply("/session/recording", 200, "{\"sid\":\"sid-1\"}");
        api.createSession(false, session.getSessionName());
        TestSetup.awaitRetry(() -> server.requestsTo("/session/create").size() == 2);
        server.reply("/session/create", 200, "not json");
        TestSetup.awaitRetry(() -> server.requestsTo("/session/create").size() == 3);
        server.answerNormally("/session/create");
        TestSetup.awaitRetry(() -> server.requestsTo("/session/recording").size() == 2);
        assertNull(session.getInitResponse("0"));

        // Once the session is closing, neither 300 ms of real time nor 10 s of main-looper time
        // may produce another request, so pending retries stop.
        session.isClosing = true;
        int sent = server.requests.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void cachedModeKeepsRepliesInTheCacheHandlerAndForgetsThemOnFailure() {
        CacheHandler cache = ApiRegistry.obtainCacheHandler();
        // In cached mode, replies land in CacheHandler and not on the live session.
        // getActiveSession(true) and getRecordingForSession(true, ...) hand back the cache's own
        // objects, and the session name argument plays no part in that lookup.
        api.createSession(true, "cached");
        TestSetup.await(() -> cache.getInitResponse("0") != null);
        assertEquals("session-1", cache.getCheckResponse().getSessionId());
        assertEquals("sid-1", cache.getResponseToken());
        assertNull(session.getCheckResponse());
        assertSame(cache.getCheckResponse(), api.getActiveSession(true));
        assertSame(cache.getInitResponse("0"), api.getRecordingForSession(true, "0", "any name"));

        // A failed recording request in cached mode clears both the cached check response and the
        // stored recording "0" reply.
        server.reply("/session/recording", 500, "{}");
        api.sendRecording(true, "cached", "1");
        TestSetup.await(() -> cache.getCheckResponse() == null);
        assertNull(cache.getInitResponse("0"));
    }

    @Test
    public void liveLookupsFindClosedSessionsByName() {
        createLiveSession();
        // Once archived, the session is no longer active, but lookups by name still return its
        // check reply and its recording reply.
        sessions.archiveSession();
        assertNull(api.getActiveSession(false));
        assertSame(session.getCheckResponse(), api.getSessionForName(false, session.getSessionName()));
        assertSame(session.getInitResponse("0"), api.getRecordingForSession(false, "0", session.getSessionName()));
    }

    @Test
    public void metadataIsSentOnlyWhileUploadIsAllowed() throws Exception {
        // The test expects no /metadata request at all. The disabled flag in the create reply
        // covers the upload that would follow creation, and the pause holds back the explicit call
        // even after the flags are enabled again.
        server.reply("/session/create", 200, "{\"sessionId\":\"session-1\",\"recordingFlags\":{\"disabled\":true}}");
        createLiveSession();
        RecorderState.INSTANCE.setRecordingSession(RecordingSession.fromJson(
                new JSONObject("{\"recordingFlags\":{\"disabled\":false}}")));
        RecorderState.INSTANCE.setRecordingPaused(true);
        api.sendSessionMetadata();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requestsTo("/metadata").isEmpty());
        assertFalse(RecorderState.INSTANCE.isSessionMetadataSent());
    }

    @Test
    public void sessionDetailsAreUploadedForAValidSession() throws Exception {
        // This call comes before any session exists and before the sync flag is set, and it must
        // add no upload: exactly one /session/upload is counted below.
        api.sendSessionDetails();
        createLiveSession();
        RecorderState.INSTANCE.setSessionSyncPending(true);
        api.sendSessionDetails();
        // The pending flag is cleared when the upload completes, so waiting on it also waits for
        // the request.
        TestSetup.await(() -> !RecorderState.INSTANCE.isSessionSyncPending());
        assertEquals(1, server.requestsTo("/session/upload").size());
        JSONObject upload = server.requestsTo("/session/upload").get(0).body;
        assertEquals("session-1", upload.getString("sessionId"));
        assertEquals("sid-1", upload.getString("token"));
        assertEquals(RecorderState.INSTANCE.getSdkVersion(), upload.getString("version"));
    }

    @Test
    public void uploadRecordSendsASavedRecordWithItsRepliesAndDeletesIt() throws Exception {
        createLiveSession();
        String name = session.getSessionName();
        // Two saved records exist, but only recording "0" has a reply. Uploading record "1"
        // therefore sends nothing, which is why the count reaches 1 only through record "0".
        File record0 = FileUtils.getRecordFile(true, name, 0);
        File record1 = FileUtils.getRecordFile(true, name, 1);
        FileUtils.writeString("{\"start\":1}", record0);
        FileUtils.writeString("{\"start\":2}", record1);
        UploadApiHandler uploader = ApiRegistry.obtainUploadApiHandler();

        uploader.uploadRecord(name, false, "1");
        server.reply("/record/upload", 500, "{}");
        // When the upload of record "0" gets a 500, its file must stay on disk so it can be sent
        // again.
        uploader.uploadRecord(name, false, "0");
        TestSetup.await(() -> server.requestsTo("/record/upload").size() == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(record0.exists());

        server.answerNormally("/record/upload");
        // A successful upload sends the recording's sid and recordingId together with the record's
        // JSON. It deletes only record 0's file and leaves record 1.
        uploader.uploadRecord(name, false, "0");
        TestSetup.await(() -> !record0.exists());
        JSONObject upload = server.requestsTo("/record/upload").get(1).body;
        assertEquals("sid-1", upload.getString("sid"));
        assertEquals("recording-1", upload.getString("recordingId"));
        assertEquals(1, upload.getJSONObject("record").getInt("start"));
        assertTrue(record1.exists());
    }
}
