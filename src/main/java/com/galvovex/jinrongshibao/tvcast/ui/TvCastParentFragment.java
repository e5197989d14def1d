package com.galvovex.jinrongshibao.tvcast.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.galvovex.jinrongshibao.bean.NewColumn;

/** The 电视/广播 column tab: shows the column it was opened for. */
public class TvCastParentFragment extends Fragment {
    public int thisAttID;
    public NewColumn column;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        thisAttID = args.getInt("thisAttID");
        column = (NewColumn) args.getSerializable("column");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(column == null ? "" : column.columnName);
        return title;
    }
}
