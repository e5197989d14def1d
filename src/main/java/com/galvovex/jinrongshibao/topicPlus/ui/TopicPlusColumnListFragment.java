package com.galvovex.jinrongshibao.topicPlus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 话题+ column tab: the column's topics (all topics without a column). A tap opens the topic, or,
 * with isSelect, hands its "id" and "name" back to the screen that asked for a topic.
 */
public class TopicPlusColumnListFragment extends Fragment {
    public Column column;
    private boolean isSelect;
    private final List<HashMap<String, String>> topics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        column = (Column) args.getSerializable("column");
        isSelect = args.getBoolean("isSelect");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onTopicClick(topics.get(position)));
        HttpClient2.getInstance().getTopics(column == null ? 0 : column.columnId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showTopics(result);
            }
        });
        return list;
    }

    private void showTopics(String result) {
        try {
            JSONArray list = new JSONObject(result).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                HashMap<String, String> topic = new HashMap<>();
                topic.put("fileID", list.getJSONObject(i).optString("fileID"));
                topic.put("title", list.getJSONObject(i).optString("title"));
                topics.add(topic);
                adapter.add(topic.get("title"));
            }
        } catch (JSONException ignored) {
        }
    }

    private void onTopicClick(HashMap<String, String> topic) {
        if (!isSelect) {
            ArticleNavigator.openTopicArticle(getContext(), topic);
            return;
        }
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", topic.get("fileID")).putExtra("name", topic.get("title")));
        activity.finish();
    }
}
