/*
 * Works out the paper id from the intent or from the cached paper list, then shows a plain list
 * backed by the dates field. It asks the repository for that paper's dates and refills the list
 * when they arrive. A tap sends back the paper id joined to the tapped date and closes the screen.
 */
package com.galvovex.jinrongshibao.digital.epaperhistory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.data.EPaperRepository;
import com.galvovex.jinrongshibao.digital.epaperhistory.bean.EPaperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The past issues of the paper in extra "currentEpaper" ("paperId:date"; else the first paper).
 * Picking one returns result 2001 with "selectData" = "paperId:date".
 */
public class HistoryEpaperActivity extends Activity {
    /**
     * The adapter shows this very list, so a refill must change it in place and then notify the
     * adapter.
     */
    private final List<String> dates = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Stays empty when neither the intent nor the cache gives a paper, and the dates request is
     * still sent with it.
     */
    private String paperId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String current = getIntent().getStringExtra("currentEpaper");
        if (!TextUtils.isEmpty(current) && current.contains(":")) {
            // Keeps the text before the first colon, so "12:D" gives "12"; the date part is not
            // used to preselect anything.
            paperId = current.split(":")[0];
        } else {
            EPaperResponse papers = EPaperRepository.getInstance().getCachedPapers();
            if (papers != null && papers.papers != null && papers.papers.size() > 0) {
                paperId = papers.papers.get(0).id + "";
            }
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dates);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("selectData", paperId + ":" + dates.get(position));
                setResult(2001, data);
                finish();
            }
        });
        setContentView(listView);
        EPaperRepository.getInstance().loadDates(paperId, new RequestCallback<EPaperResponse>() {
            @Override
            public void onSuccess(EPaperResponse response) {
                dates.clear();
                // A reply without dates leaves the list empty rather than keeping the old entries.
                if (response.dates != null) dates.addAll(response.dates);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
