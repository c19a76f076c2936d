/*
 * Robolectric tests for BhajanListActivity against a MockWebServer that serves pages from
 * /Api/view_bhajans/<category>/<offset>. page() builds each page as a JSON array of bhajans with
 * sequential ids in category 7. The tests scroll the RecyclerView to its end to trigger loading,
 * then wait on the adapter's count. The server's request count shows whether another page was
 * requested. open() starts the activity with category_id "7", the same extra CategoryAdapter
 * sends.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrirex.activity.BhajanDetailActivity;
import com.zalrirex.activity.BhajanListActivity;
import com.zalrirex.model.BhajanList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A category's bhajans, 30 a page, the next page loaded when the list's end shows. */
@RunWith(RobolectricTestRunner.class)
public class BhajanListTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
    }

    /**
     * Builds count objects with ids from, from+1 and onward. For example, page(30, 5) gives ids 30
     * to 34, titled "Bhajan 30" to "Bhajan 34". Only the first element gets no leading comma.
     */
    private static String page(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            json.append(i == from ? "" : ",").append("{\"bhajan_id\":").append(i)
                    .append(",\"category_id\":7,\"bhajan_title\":\"Bhajan ").append(i).append("\",\"bhajan\":\"<p>").append(i).append("</p>\"}");
        }
        return json.append("]").toString();
    }

    private BhajanListActivity open() {
        Intent intent = new Intent().putExtra("category_id", "7");
        return Robolectric.buildActivity(BhajanListActivity.class, intent).setup().get();
    }

    @Test
    public void pagesOnScrollToTheEndUntilAShortPageAndTapOpensTheDetail() throws Exception {
        // Queued responses are served in order: first a full page of 30, then a short page of 5.
        server.enqueue(new MockResponse().setBody(page(0, 30)));
        server.enqueue(new MockResponse().setBody(page(30, 5)));
        BhajanListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
        // The first request asks for offset 0.
        assertEquals("/Api/view_bhajans/7/0", server.takeRequest().getPath());

        // Showing position 29, the last of 30 rows, makes the adapter's scroll listener fire
        // load-more.
        list.scrollToPosition(29);
        // 31 rows: the 30 bhajans plus a null progress row at position 30, whose view type is
        // VIEW_PROGRESS, 1.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 31);
        assertEquals(1, list.getAdapter().getItemViewType(30));
        // Advances the paused main looper by two seconds so posted and delayed main-thread work
        // runs before waiting for the second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 35);
        // The second request's offset, 30, equals the number of rows already loaded.
        assertEquals("/Api/view_bhajans/7/30", server.takeRequest().getPath());

        // After the short page of 5, scrolling to the new end, 34, must not fetch again: the count
        // stays at 35 and the server has seen only two requests.
        list.scrollToPosition(34);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals(2, server.getRequestCount());

        View row = list.findViewHolderForAdapterPosition(34).itemView;
        assertEquals("Bhajan 34", ((TextView) row.findViewById(R.id.tv_bhajan_title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BhajanDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's bhajan arrives as Gson JSON in "objbhajan" and decodes back to id 34.
        assertEquals(34, (int) new Gson().fromJson(opened.getStringExtra("objbhajan"), BhajanList.class).getBhajan_id());
    }

    @Test
    public void refreshDuringLoadMoreKeepsOnlyTheFreshList() throws Exception {
        server.enqueue(new MockResponse().setBody(page(0, 30)));
        server.enqueue(new MockResponse().setBody(page(0, 30)));
        BhajanListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
        // Load-more starts, and the progress row makes the count 31.
        list.scrollToPosition(29);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 31);
        // Refresh is pressed while the progress row shows. After two more seconds, the list holds
        // exactly 30 rows and only two requests have reached the server.
        activity.findViewById(R.id.btnRfresh).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(2, server.getRequestCount());

        // Second round: one page is queued for offset 30 and another for offset 0. Whichever
        // request reaches the server first gets the first of them.
        server.enqueue(new MockResponse().setBody(page(30, 30)));
        server.enqueue(new MockResponse().setBody(page(0, 30)));
        // Scrolling to the top and idling first means the later scroll to 29 actually moves the
        // list and reaches the listener again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(29);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 31);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Refresh comes after load-more has had two seconds. With all 4 requests done, the count
        // of 30 rules out both an appended page of 60 and a leftover progress row.
        activity.findViewById(R.id.btnRfresh).performClick();
        TestSupport.waitFor(() -> server.getRequestCount() == 4);
        // The sleep gives the network thread time to deliver the responses before the main looper
        // is idled to run the callbacks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyPageOrErrorShowsEmptyAndOfflineShowsNoInternet() throws Exception {
        // An empty array and an HTTP 500 both end with the lnrEmpty panel visible.
        server.enqueue(new MockResponse().setBody("[]"));
        BhajanListActivity activity = open();
        TestSupport.waitFor(() -> activity.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);
        server.enqueue(new MockResponse().setResponseCode(500));
        BhajanListActivity failed = open();
        TestSupport.waitFor(() -> failed.findViewById(R.id.lnrEmpty).getVisibility() == View.VISIBLE);

        // Offline, the activity shows lnrNoInternet at once and sends nothing, so the server's
        // count stays at the two earlier requests.
        TestSupport.setOnline(false);
        BhajanListActivity offline = open();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.lnrNoInternet).getVisibility());
        assertEquals(2, server.getRequestCount());
    }
}
