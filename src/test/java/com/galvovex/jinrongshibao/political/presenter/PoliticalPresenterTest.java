/*
 * Exercises the 问政 presenters against the StubServer started before each test, using views that
 * store whatever they receive. PoliticalPresenter's list, catalog and details loads run together,
 * and the test waits until all three callbacks have filled the shared map.
 * PoliticalSearchPresenter is checked with a blank keyword and then a real one. UploadPresenter
 * first puts a 700-byte picture into the object store, then submits a question whose content ends
 * with the returned location, and the server's records of both posts are inspected.
 */
package com.galvovex.jinrongshibao.political.presenter;

import static com.galvovex.jinrongshibao.Replies.objectStoreThroughStandIn;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.political.model.PoliticalCatalogResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalColumnsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalDetailsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.political.model.PoliticalStatResponse;
import com.galvovex.jinrongshibao.upload.view.PoliticalView;
import com.galvovex.jinrongshibao.upload.view.SearchView;
import com.galvovex.jinrongshibao.upload.view.UploadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// the 问政 presenters against the stand-in
@RunWith(RobolectricTestRunner.class)
public class PoliticalPresenterTest {
    /**
     * Kept so the upload test can read what the server recorded for each named endpoint.
     */
    private StubServer server;
    /**
     * Keyed by callback name; a callback firing twice overwrites its entry, so the map's size
     * counts distinct callbacks, not replies.
     */
    private final Map<String, Object> got = new HashMap<>();

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private final PoliticalView politicalView = new PoliticalView() {
        public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) { got.put("catalog", listBean); }
        public void getPoliticalColumnsData(PoliticalColumnsResponse r) { got.put("columns", r); }
        public void getPoliticalList(ArrayList<PoliticalListchildBean> list) { got.put("list", list); }
        public void getMyPoliticalList(ArrayList<PoliticalListchildBean> list) { got.put("my", list); }
        public void getPoliticalDetailsData(PoliticalDetailsResponse r) { got.put("detail", r); }
        public void getPoliticalStat(PoliticalStatResponse r) { got.put("stat", r); }
    };

    @Test
    @SuppressWarnings("unchecked")
    public void listsPageAndDetailsAndCatalogLoad() {
        // Every reply from this presenter goes to politicalView, which files it in got.
        PoliticalPresenter presenter = new PoliticalPresenter(RuntimeEnvironment.getApplication(), politicalView);
        // On the server, the filter "column:2,group:3" matches exactly one row, fileID 903.
        presenter.loadPoliticalList("column:2,group:3", 20, 0);
        presenter.loadPoliticalCatalog();
        presenter.loadPoliticalDetails("904");
        // The three loads reply asynchronously and in any order; waitFor blocks until list,
        // catalog and detail are all present, since stat and columns are never requested here.
        waitFor(() -> got.size() == 3);
        List<PoliticalListchildBean> list = (List<PoliticalListchildBean>) got.get("list");
        assertEquals(1, list.size());
        assertEquals(903, list.get(0).fileID);
        assertEquals(3, ((PoliticalCatalogResponse.ListBean) got.get("catalog")).group.size());
        // The detail for fileID 904 carries this reply text.
        assertEquals("已转各行研究落实。", ((PoliticalDetailsResponse) got.get("detail")).reply);
    }

    @Test
    public void searchFindsByKeywordAndABlankKeywordAsksForOne() {
        final List<Object> results = new ArrayList<>();
        SearchView view = new SearchView() {
            public void loadSearchDataView(ArrayList<PoliticalListchildBean> list) { results.add(list); }
            public void showError(String msg) { results.add(msg); }
        };
        PoliticalSearchPresenter presenter = new PoliticalSearchPresenter(RuntimeEnvironment.getApplication(), view);
        // A keyword of spaces only counts as blank: the error reaches the view at once, so
        // results.get(0) is read without waiting.
        presenter.searchPoliticalList("  ", 20, 0);
        assertEquals("请输入关键词", results.get(0));
        presenter.searchPoliticalList("理财", 20, 0);
        // The second search replies asynchronously, so its list lands at index 1, behind the error
        // message.
        waitFor(() -> results.size() == 2);
        List<?> found = (List<?>) results.get(1);
        assertEquals(1, found.size());
        assertEquals(903, ((PoliticalListchildBean) found.get(0)).fileID);
    }

    @Test
    public void aPictureIsPutToTheStoreAndTheQuestionWithItIsSignedAndStored() throws Exception {
        final Map<String, Object> seen = new HashMap<>();
        UploadView view = new UploadView() {
            public void showUploadResult(boolean b) { seen.put("result", b); }
            public void updateProgress(long progress, int type) { }
            public void onPictureUploaded(String location) { seen.put("picture", location); }
            public void onUploadSuccess(String location) { }
        };
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[700]);
        }
        UploadPresenter presenter = new UploadPresenter(RuntimeEnvironment.getApplication(), null, view);
        presenter.onStart();
        String location;
        try (AutoCloseable store = objectStoreThroughStandIn(server)) {
            // The server keeps records from earlier tests, so counting first makes get(puts) the
            // put this upload makes.
            int puts = server.posted("ossPut").size();
            presenter.uploadFile(picture.getPath(), 1);
            waitFor(() -> seen.containsKey("picture"));
            location = (String) seen.get("picture");
            // The location sits under political/question_ with a .jpg suffix; the part in between
            // is not pinned.
            assertTrue(location.startsWith("http://oss.media-server.example/political/question_") && location.endsWith(".jpg"));
            // The server records the put's size as the string "700", matching the bytes written
            // above.
            assertEquals("700", server.posted("ossPut").get(puts).get("size"));
            // Reading the location back while the block is still open confirms that all 700 bytes
            // were stored and are served at that address.
            try (InputStream in = new URL(location).openStream()) {
                assertEquals(700, in.readAllBytes().length);
            }
        }

        HashMap<String, String> form = new HashMap<>();
        form.put("groupID", "1");
        form.put("regionID", "11");
        form.put("acceptDep", "21");
        form.put("title", "路灯不亮");
        form.put("content", "小区门口路灯坏了 " + location);
        form.put("userName", "张三");
        form.put("phone", "13800000000");
        form.put("isSecrecy", "0");
        form.put("isAnonymous", "0");
        // The outcome comes back through the view's showUploadResult, which the wait below watches
        // for.
        presenter.submitQuestion(form);
        waitFor(() -> seen.containsKey("result"));
        assertEquals(true, seen.get("result"));
        // The last uploadPolitical record is this submission's, because earlier tests may have
        // posted before it.
        Map<String, String> stored = server.posted("uploadPolitical").get(server.posted("uploadPolitical").size() - 1);
        assertEquals("路灯不亮", stored.get("title"));
        // The content still ends with the picture location, so the address travels unchanged
        // inside the question text.
        assertTrue(stored.get("content").endsWith(location));
    }
}
