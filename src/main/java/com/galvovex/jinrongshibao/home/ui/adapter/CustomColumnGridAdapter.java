/*
 * Drives the edit grid of the user's chosen columns and works with a ChannelAdapter that holds the
 * unchosen ones. In edit mode each movable cell shows a delete icon. Tapping it moves the column
 * to the unchosen list, refreshes both adapters, scrolls the attached grid, stores both lists
 * under keys that end in the cache type, and tells the listener. moveColumn stores and reports a
 * drag in the same way. setColumns, setChannelAdapter and setGridView must all be called before a
 * delete tap, because the click handler uses all three unchecked. editable and selectedPosition
 * are static, so every instance shares them.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

public class CustomColumnGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Static and set from outside; together with the columnFirstCustom resource it decides whether
     * delete icons appear.
     */
    public static boolean editable = false;

    private LayoutInflater inflater;
    /**
     * Replaced by the list given to setColumns; getCount treats null as empty.
     */
    private ArrayList<NewColumn> selectedColumns = new ArrayList<NewColumn>();
    /**
     * The same list object is handed to channelAdapter on each delete, so both adapters work on
     * one ArrayList.
     */
    public ArrayList<NewColumn> unselectedColumns;


    public ChannelAdapter channelAdapter;
    private ColumnChangeListener listener;

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Static and defaults to 0, so the first cell is highlighted until another index is set.
     */
    public static int selectedPosition;

    public int selectedColor;
    /**
     * Suffix of the cache keys: with type 3 the lists are stored as "cache_selected_columns_3" and
     * "cache_unselected_columns_3".
     */
    private int cacheType;

    public CustomColumnGridAdapter(Context context, int dressCacheType, ColumnChangeListener listener,
                                   boolean mode_night) {
        CacheManager.get(ReaderApplication.applicationContext);
        this.context = context;
        this.cacheType = dressCacheType;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mode_night = mode_night;
    }

    @Override
    public int getCount() {
        return selectedColumns == null ? 0 : selectedColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedColumns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // convertView is ignored and a fresh cell is inflated on each bind, so no state or click
        // listener carries over from another position.
        view = inflater.inflate(R.layout.custom_gridview_item, parent, false);
        TextView item_text = (TextView) view.findViewById(R.id.custom_item_text);
        ImageView item_image = (ImageView) view.findViewById(R.id.custom_item_image);
        boolean isImmovable = false;
        // fixedPosition 1 marks a column that can be neither deleted nor dragged.
        if (selectedColumns.get(position).fixedPosition == 1) {
            isImmovable = true;
        }
        // The highlighted cell gets a rounded background with a 2 px stroke in the theme color,
        // and the night or light fill color.
        if (selectedPosition == position) {
            String text = item_text.getText().toString();
            item_text.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
            if (themeData.themeGray == 1) {
                //置首颜色设为灰色
                selectedColor = context.getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                selectedColor = Color.parseColor(themeData.themeColor);
            } else {
                selectedColor = context.getResources().getColor(R.color.theme_color);
            }
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(mode_night ? context.getResources().getColor(R.color.button_bg_color_dark) :
                    context.getResources().getColor(R.color.button_bg_color_light));
            myGrad.setCornerRadius(8);
            myGrad.setStroke(2, selectedColor);
            item_text.setBackgroundDrawable(myGrad);
            item_text.setTextColor(selectedColor);
        }

        // Pulls the highlight back when it points past the last cell, by one step per bind: with 4
        // cells left and selectedPosition 4, it becomes 3.
        if (selectedPosition > -1) {
            if (selectedPosition > getCount() - 1) {
                selectedPosition--;
            }
        }
        item_text.setText(selectedColumns.get(position).columnName);
        // Fixed columns get a faded text color in both modes.
        if (isImmovable) {
            item_text.setTextColor(Color.parseColor(mode_night ? "#333333" : "#DDDDDD"));
        } else {
            item_text.setTextColor(Color.parseColor(mode_night ? "#999999" : "#333333"));
        }

        //栏目第一个可操作或者第一个不可操作
        boolean showDelete = context.getResources().getBoolean(R.bool.columnFirstCustom)
                ? editable : editable && position > 0;

        if (showDelete) {
            // The icon stays hidden on fixed cells and while only one column is left, so the
            // chosen list cannot become empty.
            if (!isImmovable && selectedColumns.size() > 1) {
                item_image.setVisibility(View.VISIBLE);
            } else {
                item_image.setVisibility(View.GONE);
            }
            // Each bind writes this static flag, so it ends up with the decision for the most
            // recently bound cell.
            DragGridView.isEditMode = true;
            item_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewColumn column = selectedColumns.get(position);
                    // Checked again at tap time, because the list may have shrunk after this cell
                    // was bound.
                    if (selectedColumns.size() <= 1) {
                        return;
                    }

                    boolean isExisted = false;
                    // Columns are matched by name, so a column whose name is already in the
                    // unchosen list is not added a second time.
                    for (int i = 0; i < unselectedColumns.size(); i++) {
                        if (unselectedColumns.get(i).columnName.equals(column.columnName)) {
                            isExisted = true;
                        }
                    }
                    if (!isExisted) {
                        unselectedColumns.add(column);
                    }
                    channelAdapter.setColumns(unselectedColumns);
                    channelAdapter.notifyDataSetChanged();
                    // Removal happens after the column was read; notifyDataSetChanged then rebinds
                    // every cell, so each click handler gets its new position.
                    selectedColumns.remove(position);

                    // Scrolls the attached grid to the index of the channel list's last entry,
                    // where an appended column lands.
                    gridView.setSelection(channelAdapter.getCount() - 1);
                    notifyDataSetChanged();
                    // The lists are stored before the listener runs, so the listener can read the
                    // saved state.
                    saveColumns();
                    listener.onColumnsChanged(true);
                }
            });
        } else {
            item_image.setVisibility(View.GONE);
            DragGridView.isEditMode = false;
        }

        return view;
    }

    private void saveColumns() {
        // Each list is wrapped in a new ArrayList, so the cached response does not share list
        // instances with the adapter.
        ColumnsResponse columns = new ColumnsResponse();
        columns.columns = new ArrayList<NewColumn>();
        columns.columns.addAll(selectedColumns);
        ColumnsResponse columns1 = new ColumnsResponse();
        columns1.columns = new ArrayList<NewColumn>();
        columns1.columns.addAll(unselectedColumns);

        AppCacheProvider.getInstance().cache.put("cache_selected_columns_" + cacheType, columns);
        AppCacheProvider.getInstance().cache.put("cache_unselected_columns_" + cacheType, columns1);
    }

    /**
     * A drag in the edit grid: moves a column to another place, then saves and reports the order
     * as a delete does. Columns that show no delete icon (fixed ones, and the first unless
     * columnFirstCustom) neither move nor give up their place.
     */
    public boolean moveColumn(int from, int to) {
        // The lowest index that may move or be displaced: 0 when the first column is customisable,
        // else 1.
        int first = context.getResources().getBoolean(R.bool.columnFirstCustom) ? 0 : 1;
        // With first 1, a drag from 3 to 0 gives min 0 < 1 and is refused; a fixed column at
        // either end also refuses the drag.
        if (Math.min(from, to) < first || selectedColumns.get(from).fixedPosition == 1
                || selectedColumns.get(to).fixedPosition == 1) {
            return false;
        }
        // Remove-then-insert: in [A,B,C,D], from 1 to 3 removes B to give [A,C,D], then inserts at
        // 3 to give [A,C,D,B].
        selectedColumns.add(to, selectedColumns.remove(from));
        notifyDataSetChanged();
        saveColumns();
        listener.onColumnsChanged(true);
        return true;
    }

    private GridView gridView;

    /**
     * Both lists are kept by reference, not copied.
     */
    public void setColumns(ArrayList<NewColumn> selectedColumns, ArrayList<NewColumn> unselectedColumns) {
        this.selectedColumns = selectedColumns;
        this.unselectedColumns = unselectedColumns;
    }

    public void setChannelAdapter(ChannelAdapter channelAdapter) {
        this.channelAdapter = channelAdapter;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void refresh(int selectedPosition) {
        notifyDataSetChanged();
    }


    /**
     * Set in the constructor; selects night colors for fills and text.
     */
    private boolean mode_night = false;

    /**
     * Both change paths, delete and drag, pass true.
     */
    public interface ColumnChangeListener {
        public void onColumnsChanged(boolean isColumnChanged);
    }
}
