/*
 * Gets its arguments through readArguments, which keeps cid and columnID. initData then requests
 * the categories for cid together with the user's id and parses them into MoreSubscribeBean. It
 * passes the whole bean, cid and the chosen category id to a new SubMoreFragment. The category is
 * chosen here, and the fragment only receives the result.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.os.Bundle;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.subscribe.bean.MoreSubscribeBean;

/**
 * Subscription categories of a column or category ("cid"): loads them and shows one category's
 * columns in SubMoreFragment, the one named by "columnID", else by "cid", else the first.
 */
public class SubMoreActivity extends BaseActivity {

    private String cid = "";
    private String columnID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_more;
    }

    @Override
    protected void readArguments(Bundle extras) {
        cid = extras.getString("cid", "");
        columnID = extras.getString("columnID");
    }

    @Override
    protected void initData() {
        // A user without account info sends an empty uid.
        String uid = getAccountInfo() != null ? "" + getAccountInfo().getUid() : "";
        HttpClient2.getInstance().get("https://h5.newsapp.example/subscribe/getSubMoreColumns?sid="
                + getString(R.string.post_sid) + "&cid=" + cid + "&uid=" + uid, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MoreSubscribeBean bean = MoreSubscribeBean.objectFromData(result);
                // isFinishing stops a late reply from adding the fragment to an activity that is
                // already closing.
                if (bean == null || bean.getSortSubCols() == null || isFinishing()) {
                    return;
                }
                // Starts from the first category's id, or 0 when the list is empty. The loop then
                // takes the category whose id as text equals cid, the last one if several match,
                // and a given columnID overrides both. Example: with categories 5, 12 and 30, cid
                // "12" gives 12 and no match gives 5, while columnID "30" gives 30 either way.
                int colId = bean.getSortSubCols().isEmpty() ? 0 : bean.getSortSubCols().get(0).getSortSubColum().getColumnID();
                for (MoreSubscribeBean.SortSubColsBean sort : bean.getSortSubCols()) {
                    if (String.valueOf(sort.getSortSubColum().getColumnID()).equals(cid)) {
                        colId = sort.getSortSubColum().getColumnID();
                    }
                }
                if (columnID != null) {
                    colId = Integer.parseInt(columnID);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("submorebean", bean);
                bundle.putString("cid", cid);
                bundle.putInt("col_id", colId);
                SubMoreFragment fragment = new SubMoreFragment();
                fragment.setArguments(bundle);
                // replace puts this fragment in place of any earlier one in sub_more_container.
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // was saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.sub_more_container, fragment).commitAllowingStateLoss();
            }
        });
    }
}
