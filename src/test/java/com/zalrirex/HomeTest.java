/*
 * Robolectric tests for MainActivity's home screen with the intro flag preset to false, so
 * HomeFragment shows directly. Categories come from /Api/view_categories on a MockWebServer. The
 * tests cover the loaded list and row taps, the offline panel and its retry, and the empty panel
 * on an error. They also cover closing the loading dialog when the activity is destroyed, and the
 * two menu entries.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.activity.AddSuggestionActivity;
import com.zalrirex.activity.BhajanListActivity;
import com.zalrirex.activity.BookmarkBhajanListActivity;
import com.zalrirex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The home screen lists the categories, a tap opens one; its menu opens the bookmarks and the
 * suggestion form.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
        // Storing AppIntro as false makes MainActivity skip the intro branch and add HomeFragment.
        TestSupport.prefs().edit().putBoolean("AppIntro", false).commit();
    }

    @Test
    public void listsCategoriesAndTapOpensTheCategory() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "[{\"category_id\":7,\"category_name\":\"Aarti\"},{\"category_id\":8,\"category_name\":\"Dhun\"}]"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waiting for a view holder at position 1 means both categories are bound and laid out.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The categories request carries no id or offset in its path.
        assertEquals("/Api/view_categories", server.takeRequest().getPath());

        // The second row, "Dhun", sends its id as the String "8".
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dhun", ((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BhajanListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8", opened.getStringExtra("category_id"));
    }

    @Test
    public void offlineShowsItsPanelThenRetryLoadsAnEmptyList() throws Exception {
        // With the network off, no request is made, and the no-internet panel and a toast appear.
        TestSupport.setOnline(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnrNoInternet).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, server.getRequestCount());

        // After going online, Retry loads an empty array. The empty panel replaces the no-internet
        // panel, and the list stays hidden.
        TestSupport.setOnline(true);
        server.enqueue(new MockResponse().setBody("[]"));
        activity.findViewById(R.id.btnRfresh).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lnrNoInternet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void errorResponseShowsTheEmptyPanel() throws Exception {
        // A 500 response ends in the same empty panel as an empty result.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndTheLateAnswerIsHarmless() throws Exception {
        // No response is queued, so the startup request is still pending and the loading dialog
        // stays up; destroy must dismiss it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The response is queued only after destroy, so the pending startup request receives it.
        // Idling the main looper then delivers that answer to the destroyed activity without an
        // exception, and the count shows no second request.
        server.enqueue(new MockResponse().setBody("[]"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void menuOpensBookmarksAndSuggestion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The menu has two items: index 0 opens the bookmarks and index 1 the suggestion form,
        // matching MainActivity's switch.
        assertEquals(2, menu.size());
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(BookmarkBhajanListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.getItem(1));
        assertEquals(AddSuggestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
