/*
 * Collects a question and its pictures and hands them to an UploadPresenter in two phases:
 * submit() uploads every picked picture, each completion is posted to the main thread and counted,
 * and once the count equals the number of picked pictures, send() builds the form with their
 * addresses appended to the content. With no pictures, send() runs at once. The catalog passed by
 * the asking page fills the three spinners, and a successful submission tells that parent page to
 * close the form and reload.
 */
package com.galvovex.jinrongshibao.political.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galvovex.common.util.AppUtil;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.AccountManager;
import com.galvovex.jinrongshibao.political.model.PoliticalCatalogResponse;
import com.galvovex.jinrongshibao.political.presenter.UploadPresenter;
import com.galvovex.jinrongshibao.upload.view.UploadView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The ask-a-question page of 问政, host of an UploadPresenter: title, content, the catalog's group,
 * region and department, name, phone, secrecy, anonymity and pictures. Submitting puts each picture
 * into the object store, then sends the question with the pictures' addresses after its content.
 */
public class AskQuestionFragment extends Fragment implements UploadView {
    /**
     * Request code for the picture picker; onActivityResult handles only results carrying it.
     */
    static final int PICK = 188;
    /**
     * Paths picked so far; repeated picks add to it, so its size is the number of uploads a submit
     * waits for.
     */
    public final List<String> pictures = new ArrayList<>();
    /**
     * Addresses reported by finished uploads, touched only on the main thread and cleared at each
     * submit.
     */
    private final List<String> uploaded = new ArrayList<>();
    /**
     * Brings upload completions back to the main thread, where uploaded and the views are used.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadPresenter presenter;
    private PoliticalCatalogResponse.ListBean catalog;
    private EditText title, content, userName, phone;
    private List<Spinner> choices;
    private CheckBox secrecy, anonymous;
    private TextView picked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalog = getArguments() == null ? null : (PoliticalCatalogResponse.ListBean) getArguments().getSerializable("catalog");
        presenter = new UploadPresenter(getContext(), this, this);
        // Started here and released in onDestroy, so the presenter lives as long as the fragment
        // rather than its view.
        presenter.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ask_question, container, false);
        title = root.findViewById(R.id.et_ask_title);
        content = root.findViewById(R.id.et_ask_content);
        userName = root.findViewById(R.id.et_ask_name);
        phone = root.findViewById(R.id.et_ask_phone);
        secrecy = root.findViewById(R.id.cb_ask_secrecy);
        anonymous = root.findViewById(R.id.cb_ask_anonymous);
        picked = root.findViewById(R.id.tv_ask_pictures);
        choices = Arrays.asList(root.findViewById(R.id.sp_ask_group), root.findViewById(R.id.sp_ask_region), root.findViewById(R.id.sp_ask_dept));
        // Unlike the list page there is no "all" entry, so position i maps directly to catalog
        // item i.
        for (int i = 0; catalog != null && i < choices.size(); i++) {
            List<String> names = new ArrayList<>();
            for (PoliticalCatalogResponse.ItemBean item : catalog.items(i)) names.add(item.name);
            choices.get(i).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        }
        // Up to 9 images per pick; the result comes back to onActivityResult under PICK.
        root.findViewById(R.id.btn_ask_pick).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(AccountManager.getInstance().getSelectorStyle())
                .setMaxSelectNum(9)
                .forResult(PICK));
        root.findViewById(R.id.btn_ask_submit).setOnClickListener(v -> submit());
        return root;
    }

    /** The chosen item's id of a catalog kind, or "" without a catalog. */
    private String chosen(int kind) {
        int position = choices.get(kind).getSelectedItemPosition();
        // Position -1 means nothing is selected, for example in an empty list, and gives "" just
        // as a missing catalog does.
        return catalog == null || position < 0 ? "" : String.valueOf(catalog.items(kind).get(position).id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent is ignored.
        if (requestCode == PICK && data != null) {
            for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
                // When AppUtil.isAndroidQ() holds, the real path is kept; otherwise the media's
                // path is kept.
                pictures.add(AppUtil.isAndroidQ() ? media.getRealPath() : media.getPath());
            }
            picked.setText(getString(R.string.political_pictures, pictures.size()));
        }
    }

    private void submit() {
        // Clearing first makes a repeated submit count only its own uploads.
        uploaded.clear();
        // With no pictures the question is sent at once, and the loop below does nothing.
        if (pictures.isEmpty()) {
            send();
        }
        for (String picture : pictures) {
            // Each upload reports back through onPictureUploaded, and send() waits for all of
            // them.
            presenter.uploadFile(picture, 1);
        }
    }

    private void send() {
        StringBuilder text = new StringBuilder(content.getText().toString());
        // Each address goes on its own line after the content, in the order the uploads finished,
        // not the order they were picked.
        for (String location : uploaded) text.append('\n').append(location);
        HashMap<String, String> form = new HashMap<>();
        form.put("groupID", chosen(0));
        form.put("regionID", chosen(1));
        form.put("acceptDep", chosen(2));
        form.put("title", title.getText().toString().trim());
        form.put("content", text.toString().trim());
        form.put("userName", userName.getText().toString().trim());
        form.put("phone", phone.getText().toString().trim());
        // Both flags are sent as "1" when checked and "0" otherwise.
        form.put("isSecrecy", secrecy.isChecked() ? "1" : "0");
        form.put("isAnonymous", anonymous.isChecked() ? "1" : "0");
        presenter.submitQuestion(form);
    }

    /** Comes from the object store's thread. */
    @Override
    public void onPictureUploaded(String location) {
        // Posting keeps uploaded on the main thread, so the count is exact and the send happens
        // once, when the last of, say, 3 uploads brings the size to 3.
        main.post(() -> {
            uploaded.add(location);
            if (uploaded.size() == pictures.size()) send();
        });
    }

    @Override
    public void onUploadSuccess(String location) {
    }

    @Override
    public void updateProgress(long progress, int type) {
    }

    @Override
    public void showUploadResult(boolean ok) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), ok ? R.string.political_ask_ok : R.string.political_ask_fail, Toast.LENGTH_SHORT).show();
        // Only when hosted by the asking page does success close the form and reload the list;
        // elsewhere only the toast shows.
        if (ok && getParentFragment() instanceof AskPoliticalFragment) {
            ((AskPoliticalFragment) getParentFragment()).asked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
