/*
 * Exercises SessionManager through the session handler obtained from ApiRegistry, against the
 * local TestServer under Robolectric. The tests cover starting a session and reporting its ids to
 * an IntegrationListener, filtering events by the stored tracking modes, and timing view states.
 * They also cover how a saved record carries state into the next one, uploading records saved
 * before their reply, closing and archiving sessions, server replies that forbid recording,
 * orientation angles, and the ignored, tracked and sensitive view lists. Most tests call start()
 * first, so the session already has its check reply and its recording "0" reply.
 */
package app.session.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.registry.ApiRegistry;
import app.session.core.capture.model.PageEvent;
import app.session.core.capture.model.RageClickEvent;
import app.session.core.capture.model.SelectorEvent;
import app.session.di.ServiceLocator;
import app.session.util.FileUtils;
import app.session.util.SessionPreferences;
import app.support.TestServer;
import app.support.TestSetup;
import app.util.RecorderState;

import com.smartlook.sdk.smartlook.IntegrationListener;
import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;
import com.smartlook.sdk.smartlook.analytics.video.model.annotation.ViewState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private TestServer server;
    private SessionManager sessions;
    /**
     * Collects the listener's callbacks as "session ..." and "visitor ..." strings in call order,
     * so the tests can check both the order of reports and how many were made.
     */
    private final List<String> reported = new ArrayList<>();
    private final IntegrationListener listener = new IntegrationListener() {
        @Override
        public void onSessionReady(String sessionId) {
            reported.add("session " + sessionId);
        }

        @Override
        public void onVisitorReady(String visitorId) {
            reported.add("visitor " + visitorId);
        }
    };

    @Before
    public void setUp() {
        server = TestSetup.init();
        sessions = ApiRegistry.obtainSessionHandler();
    }

    /**
     * startSession installs a new current session. The helper waits until its recording "0" reply
     * is stored, so the ids are known when it returns.
     */
    private SessionInstance start() {
        sessions.startSession();
        SessionInstance session = sessions.session;
        TestSetup.await(() -> session.getInitResponse("0") != null);
        return session;
    }

    /**
     * Reads the record file saved for the session name and record index, with false as the first
     * FileUtils argument.
     */
    private static JSONObject readRecord(String name, int record) throws Exception {
        return new JSONObject(FileUtils.readFileContent(FileUtils.getRecordFile(false, name, record)));
    }

    @Test
    public void startSessionGetsTheIdsAndReportsThemOnce() {
        // Set before the session starts, the listener hears the visitor id and then the session id
        // exactly once. Handling the same init and check replies again adds no further report.
        sessions.setIntegrationListener(listener);
        SessionInstance session = start();
        assertTrue(FileUtils.getSessionDir(false, session.getSessionName()).isDirectory());
        assertEquals(List.of("visitor visitor-1", "session session-1"), reported);
        sessions.handleInitResponse(session.getInitResponse("0"), "0");
        sessions.handleCheckResponse(session.getCheckResponse());
        assertEquals(2, reported.size());

        reported.clear();
        // Setting the listener again after the ids are known reports them immediately, session
        // first. The visitor reported here is session-1, the id the manager stored, not the
        // reply's visitor-1.
        sessions.setIntegrationListener(listener);
        assertEquals(List.of("session session-1", "visitor session-1"), reported);
    }

    @Test
    public void eventsReachTheSessionOnlyInTheModesThatAllowThem() throws Exception {
        SessionInstance session = start();
        // With the default modes, each kind of event is kept once, and a fragment START becomes an
        // active view.
        sessions.addClick(new SelectorEvent("ok", 1f, 2f, 10L));
        sessions.addPageEvent(new PageEvent("home", 10L));
        sessions.addRageClick(new RageClickEvent("ok", 1f, 2f, 5, 10L));
        sessions.onFragmentStateChanged(new Fragment(), ViewState.START, false);
        assertEquals(1, session.selectors.size());
        assertEquals(1, session.pageEvents.size());
        assertEquals(1, session.rageClicks.size());
        assertEquals(1, session.activeViews.size());

        // With user interaction and rage clicks ignored, the click, page event and rage click are
        // all dropped. Only one of the two fragment STOP calls is kept, so with these modes the
        // third argument decides.
        SessionPreferences.setTrackingModes(Set.of(EventTrackingMode.IGNORE_USER_INTERACTION.name(),
                EventTrackingMode.IGNORE_RAGE_CLICKS.name()));
        sessions.addClick(new SelectorEvent("ok", 1f, 2f, 20L));
        sessions.addPageEvent(new PageEvent("list", 20L));
        sessions.addRageClick(new RageClickEvent("ok", 1f, 2f, 5, 20L));
        sessions.onFragmentStateChanged(new Fragment(), ViewState.STOP, false);
        sessions.onFragmentStateChanged(new Fragment(), ViewState.STOP, true);
        assertEquals(1, session.selectors.size());
        assertEquals(1, session.pageEvents.size());
        assertEquals(1, session.rageClicks.size());
        assertEquals(2, session.activeViews.size());

        SessionPreferences.setTrackingModes(Set.of(EventTrackingMode.FULL_TRACKING.name()));
        sessions.addFocusEvent(new SelectorEvent("name", 3f, 4f, 30L));
        // Back in full tracking, stopping the recording saves record 0. Its customEvents list
        // holds session_created, then the accepted click, rage click, the two view_state entries
        // and the focus, in that order, with no page event.
        ServiceLocator.getSessionHandler().stopRecording(false, false, session.getSessionName());
        JSONArray tracked = readRecord(session.getSessionName(), 0).getJSONArray("customEvents");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tracked.length(); i++) {
            names.add(tracked.getJSONObject(i).getString("name"));
        }
        assertEquals(List.of("session_created", "click", "rage_click", "view_state", "view_state", "focus"), names);
    }

    @Test
    public void viewStatesMeasureTheTimeSinceTheirStart() throws Exception {
        SessionInstance session = start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity START entry reports a duration of -1. Its STOP, 60 ms later, reports at
        // least 60. A fragment STOP with no START reports -1.
        sessions.onActivityStateChanged(activity, ViewState.START, false);
        Thread.sleep(60);
        sessions.onActivityStateChanged(activity, ViewState.STOP, false);
        sessions.onFragmentStateChanged(new Fragment(), ViewState.STOP, false);
        assertEquals(-1, session.activeViews.get(0).toJson().getLong("duration"));
        assertTrue(session.activeViews.get(1).toJson().getLong("duration") >= 60);
        assertEquals(-1, session.activeViews.get(2).toJson().getLong("duration"));
    }

    @Test
    public void recordsAreSavedAndTheStateCarriesIntoTheNextRecord() throws Exception {
        SessionInstance session = start();
        String name = session.getSessionName();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two orientation changes, one click and a resume are made before the record timer fires.
        // Advancing the main looper by RECORD_INTERVAL_MS then saves record 0 from this state.
        sessions.onActivityResumed(activity);
        sessions.onOrientationChanged(activity, 1);
        sessions.onOrientationChanged(activity, 1);
        sessions.addClick(new SelectorEvent("ok", 7f, 8f, 10L));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RecordTimer.RECORD_INTERVAL_MS));
        JSONObject record = readRecord(name, 0);
        assertEquals(2, record.getJSONArray("orientationEvents").length());
        assertEquals(1, record.getJSONArray("selectors").length());
        assertEquals(1, record.getJSONArray("activeViews").length());
        assertEquals(7.0, record.getDouble("lastTouchedViewX"), 0.0);
        assertEquals(1, session.getRecordCount());
        // After saving, one orientation event stays, with its timestamp moved to the session start
        // time. The lifecycle event is kept and the selectors are emptied, so the next record
        // starts with the current screen state only.
        assertEquals(1, session.orientationEvents.size());
        assertEquals(session.getStartTime(), session.orientationEvents.get(0).getTimestamp());
        assertEquals(1, session.lifecycleEvents.size());
        assertTrue(session.selectors.isEmpty());
        assertEquals(90, sessions.getOrientation());
        // Saving a record also asks for the next recording's reply, numbered "1".
        TestSetup.await(() -> session.getInitResponse("1") != null);
    }

    @Test
    public void aRecordSavedBeforeItsReplyIsUploadedWhenTheReplyArrives() throws Exception {
        // The recording reply fails, so record 0 is saved before its reply exists. When the
        // retried request succeeds, the record is uploaded with that reply's recordingId.
        server.reply("/session/recording", 500, "{}");
        sessions.startSession();
        SessionInstance session = sessions.session;
        TestSetup.await(() -> session.getCheckResponse() != null);
        ServiceLocator.getSessionHandler().stopRecording(false, false, session.getSessionName());
        server.answerNormally("/session/recording");
        TestSetup.awaitRetry(() -> server.requestsTo("/record/upload").size() == 1);
        assertEquals("recording-1", server.requestsTo("/record/upload").get(0).body.getString("recordingId"));
    }

    @Test
    public void closeSessionSavesArchivesAndUploadsItsRecords() throws Exception {
        SessionInstance session = start();
        String name = session.getSessionName();
        sessions.addClick(new SelectorEvent("ok", 1f, 2f, 10L));
        // A close for reason "user" clears the current session, marks it closing, drops the stored
        // sid and empties the by-name map. It then uploads record 0, including its click, and
        // deletes the file.
        sessions.closeSession("user");
        assertNull(sessions.session);
        assertTrue(session.isClosing());
        assertNull(SessionPreferences.getInitResponse().getSid());
        assertTrue(sessions.sessionsByName.isEmpty());
        TestSetup.await(() -> !FileUtils.getRecordFile(false, name, 0).exists());
        JSONObject sent = server.requestsTo("/record/upload").get(0).body.getJSONObject("record");
        assertEquals(1, sent.getJSONArray("selectors").length());

        SessionInstance crashed = start();
        // A close for reason "crash" saves record 0 but does not upload it, so the file stays and
        // the upload count stays at 1.
        sessions.closeSession("crash");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FileUtils.getRecordFile(false, crashed.getSessionName(), 0).exists());
        assertEquals(1, server.requestsTo("/record/upload").size());
    }

    @Test
    public void archivedSessionsArePendingUntilFinalized() {
        // With no session, nothing is pending, there is no activity and the record count is 0.
        assertFalse(sessions.isClosingOrPending());
        assertNull(sessions.getActivity());
        assertEquals(0, sessions.getRecordCount());
        SessionInstance first = start();
        // An archived session keeps isClosingOrPending true, even after a new session starts, and
        // stays findable by name until the finalizer runs. After that, the name lookup returns the
        // current session instead.
        sessions.archiveSession();
        assertTrue(sessions.isClosingOrPending());
        SessionInstance second = start();
        assertTrue(sessions.isClosingOrPending());
        assertEquals(first, sessions.getSessionByName(first.getSessionName()));
        ServiceLocator.getSessionFinalizer().finalizeSession(true, first.getSessionName(), true);
        assertFalse(sessions.isClosingOrPending());
        assertEquals(second, sessions.getSessionByName(first.getSessionName()));
    }

    @Test
    public void aCheckReplyThatForbidsRecordingStopsEventsUntilTheNextSession() throws Exception {
        // A check reply with recordingAllowed false stops clicks from being kept and stops
        // metadata from being sent. A later session created with a normal reply records events
        // again.
        server.reply("/session/create", 200, "{\"sessionId\":\"session-1\",\"recordingAllowed\":false,"
                + "\"recordingFlags\":{\"disabled\":true}}");
        SessionInstance session = start();
        assertFalse(sessions.isRecordingAllowed());
        sessions.addClick(new SelectorEvent("ok", 1f, 2f, 10L));
        assertTrue(session.selectors.isEmpty());
        server.reset();
        ApiRegistry.obtainRecorderApiHandler().sendSessionMetadata();
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());

        sessions.closeSession("user");
        server.answerNormally("/session/create");
        SessionInstance next = start();
        sessions.addClick(new SelectorEvent("ok", 1f, 2f, 20L));
        assertEquals(1, next.selectors.size());
    }

    @Test
    public void orientationIsReadAsAnAngle() {
        SessionInstance session = start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each display rotation is stored through addOrientationEvent and reported by
        // getOrientation as degrees: 90, 180 and 270.
        int[][] rotations = {{Surface.ROTATION_90, 90}, {Surface.ROTATION_180, 180}, {Surface.ROTATION_270, 270}};
        for (int[] rotation : rotations) {
            shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation[0]);
            session.addOrientationEvent(activity, 0L);
            assertEquals(rotation[1], sessions.getOrientation());
        }
    }

    @Test
    public void ignoredTrackedViewsAndSensitiveClassesAreKept() {
        View view = new View(RuntimeEnvironment.getApplication());
        sessions.addIgnoredView(view);
        sessions.addTrackedView(view);
        // Removing the view from the ignored list does not remove it from the tracked list, whose
        // entries return the view through get().
        sessions.removeIgnoredView(view);
        assertTrue(sessions.getIgnoredViews().isEmpty());
        assertEquals(view, sessions.getTrackedViews().get(0).get());
        // EditText is sensitive from the start. It is added back at the end because the manager
        // comes from the registry and may be shared with later tests.
        assertTrue(sessions.getSensitiveClasses().contains(EditText.class));
        sessions.removeSensitiveClass(EditText.class);
        assertFalse(sessions.getSensitiveClasses().contains(EditText.class));
        sessions.addSensitiveClass(EditText.class);
    }
}
