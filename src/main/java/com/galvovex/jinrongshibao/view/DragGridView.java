package com.galvovex.jinrongshibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * The grid of the columns the user has chosen (column editor). A tap on a column is handed to the
 * {@link DragGridListener}; {@link #isEditMode} tells whether the editor is in its edit state.
 */
public class DragGridView extends CustomGridView {
    public static boolean isEditMode = false;
    private DragGridListener listener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.OnDragGridViewItemClick(position);
                }
            }
        });
    }

    public void setDragGridViewItemClickListener(DragGridListener listener) {
        this.listener = listener;
    }

    public interface DragGridListener {
        void OnDragGridViewItemClick(int position);
    }
}
