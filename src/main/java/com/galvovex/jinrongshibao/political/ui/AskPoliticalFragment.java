/*
 * Shows a paged list of 问政 questions and keeps the list's source in fields: a non-empty keyword
 * sends pages to the search presenter, isMyPolitical sends them to the user's list for the column,
 * and otherwise a query string is built from the column tab and the three catalog spinners. Every
 * load records its cursor in lastFileId, and show() clears the rows only when that cursor is 0, so
 * refresh, tabs, spinners and search start afresh while the footer appends. Opening a row fires
 * detail and stat requests whose replies meet in one dialog, in whichever order they arrive.
 * Callbacks after onDestroyView find the nulled views and return.
 */
package com.galvovex.jinrongshibao.political.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.political.model.PoliticalCatalogResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalColumnsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalDetailsResponse;
import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.political.model.PoliticalStatResponse;
import com.galvovex.jinrongshibao.political.presenter.PoliticalPresenter;
import com.galvovex.jinrongshibao.political.presenter.PoliticalSearchPresenter;
import com.galvovex.jinrongshibao.upload.view.PoliticalView;
import com.galvovex.jinrongshibao.upload.view.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 问政 page: the questions of the chosen political column, narrowed by the catalog's group,
 * region and department or found by keyword, with refresh and more. A row opens the question with
 * its reply and counts; 提问 opens the ask form over the page; 我的问政 opens the questions asked
 * from this device (isMyPolitical).
 */
public class AskPoliticalFragment extends Fragment implements PoliticalView, SearchView {
    /**
     * Page size sent with every list request; a shorter reply hides the footer, for example 13
     * rows out of 20 means there is nothing more.
     */
    static final int PAGE = 20;
    /**
     * Index i names both catalog.items(i) and choices.get(i), so the two orders must stay the
     * same.
     */
    private static final String[] KINDS = {"group", "region", "dept"};
    /**
     * The column to start on when the column list contains it; otherwise the first column is used.
     */
    public int thisAttID;
    protected boolean isMyPolitical;
    /**
     * Kept index-aligned with the adapter's rows so that a clicked position picks its question;
     * the last question's fileID is the cursor for more.
     */
    public final List<PoliticalListchildBean> questions = new ArrayList<>();
    private PoliticalPresenter presenter;
    private PoliticalSearchPresenter searchPresenter;
    private PoliticalCatalogResponse.ListBean catalog;
    private List<Spinner> choices;
    private ArrayAdapter<String> adapter;
    private SwipeRefreshLayout refresh;
    private LinearLayout columnTabs;
    private EditText keywordView;
    private TextView moreView;
    private int columnId;
    private String keyword = "";
    /**
     * The query last sent for the column list; the spinners reload only when their current query
     * differs from it.
     */
    private String shownQuery = "";
    /**
     * Cursor of the latest request; 0 tells show() to replace the rows rather than append to them.
     */
    private int lastFileId;
    /**
     * Filled by two independent replies and cleared by open(), so counts or text from an earlier
     * question are never shown.
     */
    private PoliticalDetailsResponse detail;
    private PoliticalStatResponse stat;
    private AlertDialog detailDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags fall back to 0 and false, which gives the column list with
        // its tools shown.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        thisAttID = args.getInt("thisAttID");
        isMyPolitical = args.getBoolean("isMyPolitical");
    }

    /** Whether the page offers the search, the catalog's choices, the ask form and my questions. */
    protected boolean asks() {
        return !isMyPolitical;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ask_political, container, false);
        refresh = root.findViewById(R.id.srl_political);
        columnTabs = root.findViewById(R.id.ll_political_columns);
        keywordView = root.findViewById(R.id.et_political_keyword);
        choices = Arrays.asList(root.findViewById(R.id.sp_political_group), root.findViewById(R.id.sp_political_region), root.findViewById(R.id.sp_political_dept));
        ListView list = root.findViewById(R.id.lv_political);
        moreView = new TextView(getContext());
        moreView.setText(R.string.political_more);
        moreView.setPadding(0, 30, 0, 30);
        // More continues after the last loaded question's fileID; with no rows loaded it acts as a
        // fresh load from 0.
        moreView.setOnClickListener(v -> load(questions.isEmpty() ? 0 : questions.get(questions.size() - 1).fileID));
        // The footer is added as not selectable, so item clicks never land on it and positions
        // stay within questions.
        list.addFooterView(moreView, null, false);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(questions.get(position).fileID));
        // Pull to refresh reloads the current source from its start, whether search, my questions
        // or the column.
        refresh.setOnRefreshListener(() -> load(0));
        presenter = new PoliticalPresenter(getContext(), this);
        searchPresenter = new PoliticalSearchPresenter(getContext(), this);
        // Only the asking page wires the tools and fetches the catalog; my-questions hides them,
        // so its spinners stay empty and catalog stays null.
        if (asks()) {
            root.findViewById(R.id.btn_political_search).setOnClickListener(v -> search());
            root.findViewById(R.id.btn_political_ask).setOnClickListener(v -> ask());
            root.findViewById(R.id.btn_political_mine).setOnClickListener(v -> startActivity(new Intent(getContext(), MyPoliticalListActivity.class)
                    .putExtra("isMyPolitical", true).putExtra("columnName", getString(R.string.political_mine))));
            presenter.loadPoliticalCatalog();
        } else {
            root.findViewById(R.id.ll_political_tools).setVisibility(View.GONE);
            root.findViewById(R.id.ll_political_catalog).setVisibility(View.GONE);
        }
        // The first list load waits for the columns because it needs columnId;
        // getPoliticalColumnsData starts it.
        presenter.loadPoliticalColumns();
        return root;
    }

    /** A page of the chosen list after lastFileId (0: afresh): the search's, my questions or the column's narrowed by the catalog. */
    private void load(int lastFileId) {
        // Recorded before the request so that show() knows whether the reply replaces the rows or
        // appends to them.
        this.lastFileId = lastFileId;
        // A stored keyword takes priority over the other sources until a tab, a spinner or a
        // submitted question clears it.
        if (!keyword.isEmpty()) {
            searchPresenter.searchPoliticalList(keyword, PAGE, lastFileId);
        } else if (isMyPolitical) {
            presenter.loadMyPoliticalList(String.valueOf(columnId), PAGE, lastFileId);
        } else {
            // Only this branch updates shownQuery, so the spinners compare against the last column
            // query actually sent.
            shownQuery = query();
            presenter.loadPoliticalList(shownQuery, PAGE, lastFileId);
        }
    }

    /** The column and the catalog's choices, as "kind:id" joined by commas. */
    private String query() {
        // For column 5 with the group spinner at position 2 and the others at 0, the result is
        // column:5,group:N, where N is the id of the group list's item 1.
        StringBuilder query = new StringBuilder("column:" + columnId);
        // Without a catalog the spinners have no items, so only the column is sent.
        for (int i = 0; catalog != null && i < KINDS.length; i++) {
            int position = choices.get(i).getSelectedItemPosition();
            // Position 0 is the added "all" entry, hence the check and the minus one when indexing
            // into the catalog.
            if (position > 0) query.append(',').append(KINDS[i]).append(':').append(catalog.items(i).get(position - 1).id);
        }
        return query.toString();
    }

    private void search() {
        // The keyword is stored even when empty, which sends later loads back to the column or my
        // list.
        keyword = keywordView.getText().toString().trim();
        if (keyword.isEmpty()) {
            searchPresenter.searchPoliticalList(keyword, PAGE, 0); // asks for a keyword
        } else {
            load(0);
        }
    }

    private void ask() {
        // The form gets the catalog so its spinners offer the same items; if the catalog has not
        // arrived yet, it gets null.
        AskQuestionFragment form = new AskQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("catalog", catalog);
        form.setArguments(args);
        // Added to the back stack so that back, or asked(), removes the form and leaves the list
        // underneath.
        getChildFragmentManager().beginTransaction().add(R.id.fl_political_ask, form).addToBackStack(null).commit();
    }

    /** The ask form's question was taken: the form closes and the list shows it. */
    void asked() {
        getChildFragmentManager().popBackStack();
        // Clearing the keyword makes the reload show the column list, where the new question
        // appears, rather than a search.
        keyword = "";
        load(0);
    }

    private void open(int fileId) {
        // Both halves are reset before the two requests go out, because their replies may come in
        // either order.
        detail = null;
        stat = null;
        presenter.loadPoliticalDetails(String.valueOf(fileId));
        presenter.loadPoliticalStat(String.valueOf(fileId));
    }

    private void showDetail() {
        // Nothing is shown until the detail arrives, and a stat that came first waits in its
        // field; a detached fragment skips the dialog.
        if (detail == null || getContext() == null) return;
        String text = getString(R.string.political_detail, detail.content, detail.userName, detail.askTime, detail.acceptDep,
                TextUtils.isEmpty(detail.reply) ? getString(R.string.political_waiting) : detail.reply, detail.replyTime);
        // Counts are appended only when they belong to the question being shown.
        if (stat != null && stat.fileID == detail.fileID) text += getString(R.string.political_stat, stat.readCount, stat.praiseCount);
        // When the stat follows the detail, the open dialog's message is updated instead of a
        // second dialog being stacked on top.
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.setMessage(text);
        } else {
            detailDialog = new AlertDialog.Builder(getContext()).setTitle(detail.title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    private void show(List<PoliticalListchildBean> list) {
        // A null adapter means the view is gone, so late replies are dropped.
        if (adapter == null) return;
        // For example, refresh sets lastFileId to 0 and the 20 old rows are cleared; more sets it
        // to the last fileID and the new rows are appended.
        if (lastFileId == 0) {
            questions.clear();
            adapter.clear();
        }
        questions.addAll(list);
        for (PoliticalListchildBean q : list) {
            adapter.add(getString(R.string.political_row, q.title, q.groupName, q.regionName, q.askTime,
                    getString(q.replyStatus == 1 ? R.string.political_replied : R.string.political_waiting)));
        }
        // Hidden when the reply is shorter than PAGE, since that means the source has no further
        // rows.
        moreView.setVisibility(list.size() < PAGE ? View.GONE : View.VISIBLE);
        // Stops the refresh indicator for every list reply, including loads started by more or by
        // a tab.
        refresh.setRefreshing(false);
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
        // An empty or missing column list leaves the page without tabs and without any list load.
        if (columnTabs == null || response == null || response.columns == null || response.columns.isEmpty()) return;
        columnTabs.removeAllViews();
        // The first column is the default, and the loop switches to thisAttID if some column has
        // that id: for columns 3, 7 and 9 with thisAttID 7 the page starts on 7, and with
        // thisAttID 8 it starts on 3.
        columnId = response.columns.get(0).columnID;
        for (PoliticalColumnsResponse.ColumnBean column : response.columns) {
            if (column.columnID == thisAttID) columnId = thisAttID;
            Button tab = new Button(getContext());
            tab.setText(column.columnName);
            // A tab switches the column, drops any search and reloads from the start.
            tab.setOnClickListener(v -> {
                columnId = column.columnID;
                keyword = "";
                load(0);
            });
            columnTabs.addView(tab);
        }
        load(0);
    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
        // Late replies after onDestroyView find choices null and are ignored.
        if (listBean == null || choices == null) return;
        catalog = listBean;
        for (int i = 0; i < KINDS.length; i++) {
            List<String> names = new ArrayList<>();
            // The "all" entry at position 0 shifts every catalog item down by one, which query()
            // undoes.
            names.add(getString(R.string.political_all));
            for (PoliticalCatalogResponse.ItemBean item : catalog.items(i)) names.add(item.name);
            choices.get(i).setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
            choices.get(i).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skips loading before any column is known, and when a selection leaves the
                    // query as it was last sent.
                    if (columnId != 0 && !query().equals(shownQuery)) {
                        keyword = "";
                        load(0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * All three list sources share show(), which relies on the lastFileId that load() set.
     */
    @Override
    public void getPoliticalList(ArrayList<PoliticalListchildBean> list) {
        show(list);
    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalListchildBean> list) {
        show(list);
    }

    @Override
    public void loadSearchDataView(ArrayList<PoliticalListchildBean> list) {
        show(list);
    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {
        detail = response;
        showDetail();
    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {
        stat = response;
        showDetail();
    }

    @Override
    public void hideLoading() {
        if (refresh != null) refresh.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // An empty message only stops the refresh indicator; a toast also needs an attached
        // context.
        if (!TextUtils.isEmpty(msg) && getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling pending requests and nulling the views makes any reply that still arrives
        // return early.
        presenter.cancelRequests();
        searchPresenter.cancelRequests();
        adapter = null;
        columnTabs = null;
        choices = null;
    }
}
