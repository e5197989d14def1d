/*
 * Builds its view in code: a list whose rows come from one issue fetched through
 * EPaperRepository.loadLayouts. rows and articles are parallel lists that show fills together, so
 * a tapped position finds its article at the same index, or null for a page heading. A failed load
 * shows the base class's retry view, and clicking it runs load again.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvovex.jinrongshibao.digital.BaseDigitalFragment;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.data.EPaperRepository;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jinrongshibao.digital.epaperhistory.bean.EPaperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-paper's page list: each page's name followed by its articles; an article opens like a
 * hotspot on the layout tab. The issue is curLayoutIdAndDate ("paperId:date"), else the first
 * paper's latest.
 */
public class EpaperListFragment extends BaseDigitalFragment {
    /**
     * Read only by load, so it must be set before onCreateView; a value without a colon, such as
     * "12", falls back to the cached first paper.
     */
    public String curLayoutIdAndDate = "";
    private final List<String> rows = new ArrayList<>();
    private final List<EPaperPerResponse> articles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (articles.get(position) != null) openArticle(articles.get(position));
            }
        });
        // Height 0 with weight 1 gives the list the space left over, leaving room for the retry
        // line that setupListeners appends below it.
        rootView.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        load();
        return rootView;
    }

    private void load() {
        String paperId = "";
        String date = "";
        // For "12:x" paperId is "12" and date is "x"; any parts after a second colon are ignored.
        if (!TextUtils.isEmpty(curLayoutIdAndDate) && curLayoutIdAndDate.split(":").length >= 2) {
            paperId = curLayoutIdAndDate.split(":")[0];
            date = curLayoutIdAndDate.split(":")[1];
        } else {
            // If loadPapers has not succeeded yet, paperId also stays empty and the request is
            // still sent.
            EPaperResponse papers = EPaperRepository.getInstance().getCachedPapers();
            if (papers != null && papers.papers != null && papers.papers.size() > 0) {
                paperId = papers.papers.get(0).id + "";
            }
        }
        resetState();
        EPaperRepository.getInstance().loadLayouts(paperId, date, new RequestCallback<EPaperLayoutResponse>() {
            @Override
            public void onSuccess(EPaperLayoutResponse response) {
                show(response);
            }

            @Override
            public void onFail(EPaperLayoutResponse response) {
                // Without a root view setupListeners would return early and leave retryView null,
                // so there would be nothing to attach the listener to.
                if (rootView == null) return;
                setupListeners();
                // Setting the listener on each failure replaces the previous one, so one tap runs
                // one load.
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds both lists from scratch; a page with two articles adds three rows: its name paired
     * with a null article, then each title indented by four spaces.
     */
    private void show(EPaperLayoutResponse response) {
        rows.clear();
        articles.clear();
        if (response.layouts != null) {
            for (EPaperLayoutResponse.EpaperLayout layout : response.layouts) {
                rows.add(layout.name);
                articles.add(null);
                if (layout.list == null) continue;
                for (EPaperPerResponse article : layout.list) {
                    rows.add("    " + article.title);
                    articles.add(article);
                }
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Starts EpaperNewsDetailService.EpapaerNewsDetailActivity with the article's fields as
     * extras; column_id is a fixed number and news_abstract is always empty.
     */
    private void openArticle(EPaperPerResponse article) {
        Intent intent = new Intent(getActivity(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        intent.putExtra("news_id", article.id);
        intent.putExtra("column_id", 999999999);
        intent.putExtra("news_title", article.title);
        intent.putExtra("column_url", article.curl);
        intent.putExtra("article_version", article.version);
        intent.putExtra("news_abstract", "");
        startActivity(intent);
    }
}
