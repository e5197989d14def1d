/*
 * Checks ArticleParser's two static helpers. parseArticles turns a page map whose articles value
 * is a JSON array string into one string map per article. isValidEndTime judges an ad's end time
 * against the current time.
 */
package com.galvovex.jinrongshibao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ArticleParserTest {

    @Test
    public void aPageOfArticlesBecomesRowsOfText() {
        HashMap<String, Object> page = new HashMap<>();
        page.put("version", "0");
        page.put("specialsub", "2");
        // Two articles with different fields: the first has a number, a string, an int and a JSON
        // null, and the second has only fileID and title.
        page.put("articles", "[{\"fileID\":12,\"title\":\"A\",\"articleType\":0,\"pic1\":null},{\"fileID\":13,\"title\":\"B\"}]");
        ArrayList<HashMap<String, String>> rows = ArticleParser.parseArticles(page, 0);
        assertEquals(2, rows.size());
        assertEquals("12", rows.get(0).get("fileID"));
        assertEquals("A", rows.get(0).get("title"));
        assertEquals("0", rows.get(0).get("articleType"));
        // A JSON null comes back as an empty string, and numbers come back as their text.
        assertEquals("", rows.get(0).get("pic1"));
        // Page-level entries such as specialsub are copied into every row, but the articles entry
        // itself is not.
        assertEquals("2", rows.get(1).get("specialsub"));
        assertFalse(rows.get(1).containsKey("articles"));

        // Unparseable JSON and a page with no articles entry both give an empty list rather than
        // an exception.
        page.put("articles", "not json");
        assertTrue(ArticleParser.parseArticles(page, 0).isEmpty());
        assertTrue(ArticleParser.parseArticles(new HashMap<>(), 0).isEmpty());
    }

    @Test
    public void anAdEndTimeIsValidUntilItPasses() {
        // An empty end time counts as having no end and stays valid; a far future time is valid
        // and a past one is not.
        assertTrue(ArticleParser.isValidEndTime(""));
        assertTrue(ArticleParser.isValidEndTime("2999-01-01 00:00:00"));
        assertFalse(ArticleParser.isValidEndTime("2001-01-01 00:00:00"));
    }
}
