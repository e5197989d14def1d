/*
 * Fills in CreateSocialActivity for a new circle and checks what it sends to the StubServer, then
 * checks its leave-with-draft dialog. open builds and starts the screen. pick writes a 300-byte
 * file and hands it back through onActivityResult as a picture selection. Save is pressed three
 * times: first empty, then without the agreement ticked, then complete, after which both pictures
 * are uploaded and the circle is created with their addresses.
 */
package com.galvovex.jinrongshibao.socialHub;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.OssUploadManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// a circle is created with its two pictures uploaded; the draft is kept or dropped
@RunWith(RobolectricTestRunner.class)
public class CreateSocialActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    /**
     * Each call builds and starts a new activity with the same title extra.
     */
    private static CreateSocialActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSocialActivity.class).putExtra("title", "创建圈子");
        return Robolectric.buildActivity(CreateSocialActivity.class, intent).setup().get();
    }

    /**
     * The request code tells the activity which picture the selection is for; 188 and 189 each
     * receive a different file.
     */
    private static void pick(CreateSocialActivity activity, int requestCode, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[300]);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        media.setRealPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        activity.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
    }

    @Test
    public void aFilledFormUploadsBothPicturesAndCreatesTheCircle() throws Exception {
        CreateSocialActivity activity = open();
        activity.baoliao_save.performClick();
        // Runs the posted toast so its text can be read.
        ShadowLooper.idleMainLooper();
        // The name is checked first, before the pictures or the agreement.
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());

        activity.edit_name.setText("理财交流");
        activity.edit_des.setText("聊聊基金和存款");
        pick(activity, 188, "head.jpg");
        pick(activity, 189, "back.jpg");
        activity.baoliao_save.performClick();
        ShadowLooper.idleMainLooper();
        // With name, description and both pictures present, the agreement checkbox is the check
        // that still fails.
        assertEquals("请勾选同意服务条款", ShadowToast.getTextOfLatestToast());

        activity.cb_agreement.setChecked(true);
        // Counted before saving, so exactly two new uploadFile records are expected from this
        // save.
        int uploads = server.posted("uploadFile").size();
        // The upload parameters arrive asynchronously after the screen opens; saving before they
        // exist would have no parameters to upload with.
        waitFor(() -> OssUploadManager.getInstance().getUploadParams() != null);
        activity.baoliao_save.performClick();
        // The activity finishes after the create call, so isFinishing marks the end of the whole
        // upload-then-create chain.
        waitFor(activity::isFinishing);
        List<Map<String, String>> created = server.posted("createSocial");
        Map<String, String> circle = created.get(created.size() - 1);
        assertEquals("理财交流", circle.get("name"));
        assertEquals("聊聊基金和存款", circle.get("description"));
        List<Map<String, String>> files = server.posted("uploadFile");
        assertEquals(uploads + 2, files.size());
        // Uploaded pictures are served from the server's /files/ path, and the header and
        // background addresses differ.
        assertTrue(circle.get("headerUrl").startsWith(server.baseUrl() + "/files/"));
        assertTrue(!circle.get("headerUrl").equals(circle.get("bgUrl")));
    }

    @Test
    public void leavingKeepsTheDraftOrDropsIt() {
        CreateSocialActivity activity = open();
        activity.edit_name.setText("草稿圈");
        // Back with unsaved input shows a dialog holding save and cancel buttons.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_save).performClick();
        // Saving keeps the draft: a fresh activity opens with the name already filled in.
        assertEquals("草稿圈", open().edit_name.getText().toString());

        activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Cancel drops the draft, so the next fresh activity starts with an empty name.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_cancle).performClick();
        assertEquals("", open().edit_name.getText().toString());
    }
}
