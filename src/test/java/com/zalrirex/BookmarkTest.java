/*
 * Robolectric tests for BhajanDetailActivity and BookmarkBhajanListActivity, both using one
 * bhajan, id 5, sent as the JSON extra "objbhajan". Bookmarks are checked through the
 * "bookmarkBhajan" string in the app's preferences, which holds a JSON array. The detail's
 * imgBookmark toggles this bhajan's entry, and each list check opens a new list activity to see
 * the stored state.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.activity.BhajanDetailActivity;
import com.zalrirex.activity.BookmarkBhajanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** A bhajan's detail with its bookmark toggle and share, and the bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private static final String BHAJAN =
            "{\"bhajan_id\":5,\"category_id\":7,\"category_name\":\"Aarti\",\"bhajan_title\":\"Om Jai\",\"bhajan\":\"<p>lyrics</p>\"}";

    private BhajanDetailActivity openDetail() {
        Intent intent = new Intent().putExtra("objbhajan", BHAJAN);
        return Robolectric.buildActivity(BhajanDetailActivity.class, intent).setup().get();
    }

    private BookmarkBhajanListActivity openList() {
        return Robolectric.buildActivity(BookmarkBhajanListActivity.class).setup().get();
    }

    @Test
    public void detailShowsTheBhajanTogglesItsBookmarkAndShares() {
        BhajanDetailActivity detail = openDetail();
        assertEquals("Om Jai", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The lyrics are HTML loaded into the WebView through loadDataWithBaseURL; the shadow
        // records the data passed.
        assertEquals("<p>lyrics</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        // The first click stores the bhajan. A click from a second detail activity for the same
        // bhajan removes it, leaving the array "[]" rather than no key.
        detail.findViewById(R.id.imgBookmark).performClick();
        assertTrue(TestSupport.prefs().getString("bookmarkBhajan", "").contains("\"bhajan_id\":5"));
        openDetail().findViewById(R.id.imgBookmark).performClick();
        assertEquals("[]", TestSupport.prefs().getString("bookmarkBhajan", null));

        // Share goes through a chooser that wraps the real intent. Its text begins with the app
        // name, contains the package id and ends with the title.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(detail.getString(R.string.app_name)));
        assertTrue(text.contains("id=com.zalrirex"));
        assertTrue(text.endsWith("Om Jai"));
    }

    @Test
    public void listShowsStoredBookmarksAndEmptyWhenNoneOrAllRemoved() {
        // With nothing stored, the list shows lnrEmpty.
        assertEquals(View.VISIBLE, openList().findViewById(R.id.lnrEmpty).getVisibility());

        openDetail().findViewById(R.id.imgBookmark).performClick();
        BookmarkBhajanListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, list.findViewById(R.id.lnrEmpty).getVisibility());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Om Jai", ((TextView) row.findViewById(R.id.tv_bhajan_title)).getText().toString());
        // A tap in the list opens the detail with the stored bhajan. Unbookmarking there empties
        // the store, so a new list shows lnrEmpty again.
        row.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BhajanDetailActivity.class.getName(), opened.getComponent().getClassName());

        Robolectric.buildActivity(BhajanDetailActivity.class, opened).setup().get()
                .findViewById(R.id.imgBookmark).performClick();
        assertEquals(View.VISIBLE, openList().findViewById(R.id.lnrEmpty).getVisibility());
    }

    @Test
    public void offlineDetailLoadsNoLyrics() {
        // Offline, the detail loads no HTML into the WebView and shows a toast instead.
        TestSupport.setOnline(false);
        BhajanDetailActivity detail = openDetail();
        assertNull(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
