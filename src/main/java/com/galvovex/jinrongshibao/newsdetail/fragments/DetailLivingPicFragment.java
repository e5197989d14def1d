/*
 * Shows the posts of a picture-live as text rows and offers the first post's text and the first
 * picture found for sharing. On view creation it reads the SeeLiving argument, hands the presenter
 * the screen size and asks it to load the list; the presenter answers through the LivingView
 * callbacks. showList replaces the stored posts that the share getters read, so both getters
 * return empty strings until a list arrives.
 */
package com.galvovex.jinrongshibao.newsdetail.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.bean.LivingResponse;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;
import com.galvovex.jinrongshibao.newsdetail.presenter.LivingDetailPresenter;
import com.galvovex.jinrongshibao.newsdetail.view.LivingView;

import java.util.ArrayList;
import java.util.List;

/** The posts of a picture-live (args seeLiving, aid), newest first, from getLiveList. */
public class DetailLivingPicFragment extends Fragment implements LivingView {
    private LivingDetailPresenter presenter;
    private ListView listView;
    private TextView emptyView;
    private final List<LivingResponse.MainEntity> posts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.detail_living_pic_fragment, container, false);
        listView = (ListView) root.findViewById(R.id.living_pic_list);
        emptyView = (TextView) root.findViewById(R.id.living_pic_empty);
        // The caller must put seeLiving in the arguments, because its linkID is read below with no
        // null check.
        SeeLiving seeLiving = (SeeLiving) getArguments().getSerializable("seeLiving");
        presenter = new LivingDetailPresenter(this);
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // The screen size reaches the presenter before the load starts.
        presenter.setScreenSize(size);
        presenter.loadLivingList(seeLiving.linkID, 0, 20, getArguments().getString("aid"), 0);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached when the view goes, before the fragment's own teardown runs.
        presenter.detach();
        super.onDestroyView();
    }

    public String getShareContent() {
        return posts.isEmpty() ? "" : posts.get(0).content;
    }

    public String getShareImageUrl() {
        // Takes the first picture of the first post that has any, skipping posts with no
        // attachments or an empty picture list; with none at all it returns an empty string.
        for (LivingResponse.MainEntity post : posts) {
            if (post.getAttachments() != null && post.getAttachments().getPics() != null && !post.getAttachments().getPics().isEmpty()) {
                return post.getAttachments().getPics().get(0);
            }
        }
        return "";
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        if (emptyView != null) {
            emptyView.setText(msg);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showList(LivingResponse response) {
        // Replacing rather than appending means each response stands for the whole list.
        posts.clear();
        posts.addAll(response.getList());
        List<String> rows = new ArrayList<>();
        for (LivingResponse.MainEntity post : posts) {
            // A row is the publish time, two spaces, then the text, so 10:30 and Opening give
            // "10:30  Opening"; a post without a time shows its text alone.
            rows.add((post.publishTime == null ? "" : post.publishTime + "  ") + post.content);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.living_pic_list_item, R.id.living_pic_item_text, rows));
        // The empty view shows only when the response held no posts.
        emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
