/*
 * Tests the community tab. The colleague page URL carries the session id, the edit button opens
 * the send screen, and the close button goes back in the web view only when there is history.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.index.ui.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Community tab. */
public class CommunityTest extends AppTestBase {

    @Test
    public void colleaguePageSendAndClose() throws Exception {
        IndexActivity index = loginAs("lisi", "abc123");
        index.findViewById(R.id.index_community_radio_btn).performClick();
        X5WebView x5 = (X5WebView) index.findViewById(R.id.dis_circle_of_workmate_webView);
        // The shadow of the wrapper's inner WebView lets the test read loaded URLs and count
        // goBack calls.
        ShadowWebView web = shadowOf((WebView) x5.getView());
        assertEquals("http://" + server.host() + "/im/html/colleague/colleague.index.do?app_id=CloudStudy&mobileType=android"
                + "&corp_code=cool&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=1.0.0",
                web.getLastLoadedUrl());
        index.findViewById(R.id.dis_workmate_edit).performClick();
        assertEquals(".dis.ui.DisColleagueSendActivity", shadowOf(index).getNextStartedActivity().getComponent().getShortClassName());
        // close goes back only in the history
        index.findViewById(R.id.close_btn).performClick();
        // With nothing in the history, close makes no goBack call.
        assertEquals(0, web.getGoBackInvocations());
        // Two entries give a page to return to, so the next close calls goBack once.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("http://" + server.host() + "/im/html/colleague/detail.do");
        index.findViewById(R.id.close_btn).performClick();
        assertEquals(1, web.getGoBackInvocations());
    }
}
