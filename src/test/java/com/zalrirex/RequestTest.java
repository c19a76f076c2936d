/*
 * Checks the search call of the WebService from Request.create against a MockWebServer. The
 * keyword is posted form-encoded to /Api/search, and Gson maps the returned array into BhajanList
 * objects.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;

import com.zalrirex.model.BhajanList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The search call posts the keyword and parses the matching bhajans. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void searchPostsTheKeywordAndParsesTheBhajans() throws Exception {
        MockWebServer server = TestSupport.startApi();
        server.enqueue(new MockResponse().setBody(
                "[{\"bhajan_id\":3,\"category_id\":7,\"category_name\":\"Aarti\",\"bhajan_title\":\"Om Jai\",\"bhajan\":\"<p>jai</p>\"}]"));
        // execute runs the call synchronously on the test thread, so no main-looper callback is
        // involved.
        List<BhajanList> found = Request.create().search_bhajan("jai").execute().body();

        RecordedRequest request = server.takeRequest();
        assertEquals("/Api/search", request.getPath());
        // The body is a single form field, keyword, holding the value as given.
        assertEquals("keyword=jai", request.getBody().readUtf8());
        assertEquals(1, found.size());
        assertEquals(3, (int) found.get(0).getBhajan_id());
        assertEquals("Aarti", found.get(0).getCategory_name());
        assertEquals("Om Jai", found.get(0).getBhajan_title());
    }
}
