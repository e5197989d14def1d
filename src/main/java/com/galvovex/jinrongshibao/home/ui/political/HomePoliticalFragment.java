package com.galvovex.jinrongshibao.home.ui.political;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

/** The 政情 column page: shows the column it was opened for. */
public class HomePoliticalFragment extends Fragment {
    public int thisAttID;
    public String columnName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        thisAttID = args.getInt("thisAttID");
        columnName = args.getString("theParentColumnName", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(columnName);
        return title;
    }
}
