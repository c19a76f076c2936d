/*
 * Tests AddSuggestionActivity against a MockWebServer. setUp gives each test a fresh activity and
 * its edtSuggestion field, and send() types the text and presses the add button. The post goes to
 * /Api/add_suggestion as the form field suggestion_text. A success clears the field and shows a
 * toast; an error leaves the text in place.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrirex.activity.AddSuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The suggestion form posts its text, refuses an empty field and closes on Up. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private MockWebServer server;
    private AddSuggestionActivity activity;
    private EditText field;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
        activity = Robolectric.buildActivity(AddSuggestionActivity.class).setup().get();
        field = activity.findViewById(R.id.edtSuggestion);
    }

    private void send(String text) {
        field.setText(text);
        activity.findViewById(R.id.btnAddSuggestion).performClick();
    }

    @Test
    public void postsTheTextClearsTheFieldOnSuccessAndKeepsItOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("true"));
        send("More aartis");
        RecordedRequest request = server.takeRequest();
        assertEquals("/Api/add_suggestion", request.getPath());
        // The space in "More aartis" is percent-encoded as %20 in the form body.
        assertEquals("suggestion_text=More%20aartis", request.getBody().readUtf8());
        TestSupport.waitFor(() -> field.getText().length() == 0);
        assertEquals("Suggestion added sucessfully", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setResponseCode(500));
        send("Again");
        server.takeRequest();
        // The only sign of the error is the loading dialog closing; the typed text must still be
        // there.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Again", field.getText().toString());
    }

    @Test
    public void emptyFieldOrOfflinePostsNothingAndUpCloses() {
        // Empty input and offline input are both stopped before any request, each with its own
        // toast text, so the server's count stays 0.
        send("");
        assertEquals("Please enter suggestion", ShadowToast.getTextOfLatestToast());
        TestSupport.setOnline(false);
        send("Offline");
        assertEquals("ઈન્ટરનેટ જોડાણ ઉપલબ્ધ નથી", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // Up, android.R.id.home, finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
