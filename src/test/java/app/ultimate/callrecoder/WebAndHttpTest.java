/*
 * Tests the portrait web view activity and the ConnectionHandler HTTP helpers. The activity loads
 * the "data" extra as HTML. On touch it opens the "url" extra, or its default click URL when that
 * extra is absent, in a browser and then finishes. Its close button finishes without opening
 * anything. The helpers are called against a local HttpServer that records each request's
 * User-Agent, so the test checks both the replies and the header sent.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAndHttpTest {

    /**
     * Passing null leaves out the "url" extra so the fallback link can be tested.
     */
    private PotraitWebViewActivity page(String url) {
        Intent intent = new Intent().putExtra("data", "<p>Offer</p>");
        if (url != null) intent.putExtra("url", url);
        return Robolectric.buildActivity(PotraitWebViewActivity.class, intent).setup().get();
    }

    /**
     * Sends only an ACTION_DOWN at (1,1), so each check relies on the activity reacting to the
     * down event alone.
     */
    private void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void pageShowsDataAndOpensTheLinkOnTouch() {
        PotraitWebViewActivity page = page("https://example.com/offer");
        WebView web = page.findViewById(R.id.webView_intertital);
        // Reads back the HTML that was handed to loadDataWithBaseURL.
        assertEquals("<p>Offer</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        touch(web);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        assertTrue(page.isFinishing());

        page = page(null);
        touch(page.findViewById(R.id.webView_intertital));
        // With no url extra, the opened link must be the activity's defaultAd_ClickUrl field.
        assertEquals(page.defaultAd_ClickUrl, shadowOf(page).getNextStartedActivity().getDataString());

        page = page(null);
        touch(page.findViewById(R.id.closebutton));
        assertTrue(page.isFinishing());
        // The close button must finish the activity without starting another one.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void httpHelpersSendTheUserAgentAndReturnTheReply() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root, and the width check below expects this image to be 32 pixels wide.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/incoming.png"));
        List<String> agents = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path. /image.png returns the PNG bytes, a POST echoes its
        // Content-Type, a "|" and its body, and anything else returns two lines joined by a
        // newline.
        server.createContext("/", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = exchange.getRequestURI().getPath().equals("/image.png") ? png
                    : exchange.getRequestMethod().equals("POST")
                    ? (exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                            + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                            .getBytes(StandardCharsets.UTF_8)
                    : "first line\nsecond line".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Bitmap image = ConnectionHandler.get_AdsImagesFromUrl(base + "/image.png");
            assertEquals(32, image.getWidth());
            assertNull(ConnectionHandler.get_AdsImagesFromUrl("not a url"));

            // getAppDataFrmUrl joins lines with no separator, so "first line\nsecond line" becomes
            // "first linesecond line", while get_DataFrmUrl2 keeps the newline.
            assertEquals("first linesecond line", ConnectionHandler.getAppDataFrmUrl(base + "/text"));
            assertEquals("first line\nsecond line", ConnectionHandler.get_DataFrmUrl2(base + "/text"));

            HashMap<String, String> form = new HashMap<>();
            form.put("name", "Bob Smith");
            // The form is URL-encoded, so the space in "Bob Smith" becomes "+".
            assertEquals("application/x-www-form-urlencoded|name=Bob+Smith",
                    ConnectionHandler.sendAppPostData(base + "/form", form));

            // Four requests reach the server: the image, the two text reads and the POST. The "not
            // a url" call never does, and every request must carry AD_USERAGENT.
            assertEquals(4, agents.size());
            for (String agent : agents) assertEquals(Splash_Call_Activity.AD_USERAGENT, agent);
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
