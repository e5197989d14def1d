/*
 * Checks LinkUtil's scheme tests, which decide which links leave the WebView, its phone number
 * masking, and the once-per-version help flag kept for the application context.
 */
package com.galvovex.jinrongshibao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilTest {

    @Test
    public void onlyLinksTheWebViewCannotLoadOpenElsewhere() {
        assertTrue(LinkUtil.isOpenExternally(LinkUtil.getScheme("tel:10086")));
        assertFalse(LinkUtil.isExternalScheme(LinkUtil.getScheme("weixin://wap/pay?x=1")));
        assertFalse(LinkUtil.isOpenExternally(LinkUtil.getScheme("checkUserLogin://")));
        assertFalse(LinkUtil.isExternalScheme(LinkUtil.getScheme("HTTPS://news.example/a.html")));
        assertFalse(LinkUtil.isExternalScheme(LinkUtil.getScheme("")));
        // The eleven digits keep the first three and the last four, with four asterisks between
        // them.
        assertEquals("138****5678", LinkUtil.getDisplayName("13812345678"));
    }

    @Test
    public void theHelpPagesAreDueOncePerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // The order matters. A call with false leaves the help due, the first call with true still
        // reports it due, and the next call with true reports it done, so the call with true is
        // the one that marks it.
        assertTrue(LinkUtil.shouldShowHelp(context, false));
        assertTrue(LinkUtil.shouldShowHelp(context, true));
        assertFalse(LinkUtil.shouldShowHelp(context, true));
    }
}
