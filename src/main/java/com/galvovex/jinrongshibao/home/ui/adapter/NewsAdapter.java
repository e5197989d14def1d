package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Rows of a column's article list (ListViewOfNews); a video row plays inline. */
public class NewsAdapter extends BaseAdapter {
    protected final Context context;
    protected ArrayList<HashMap<String, String>> dataList;
    protected int topCount;
    protected final Column column;
    public int columnId;
    public ArrayList<NewColumn> columnList;
    protected boolean isAudioList;
    protected boolean hideReadCount;
    protected HashMap<String, String> columnNameMap;
    private AliyunVodPlayerView playerView;
    private View playingRow;
    private int playingPosition = -1;

    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int topCount, Column column) {
        this.context = context;
        this.dataList = dataList;
        this.topCount = topCount;
        this.column = column;
    }

    public void setData(ArrayList<HashMap<String, String>> dataList) {
        this.dataList = dataList;
    }

    /** The special-topic page's flattened sections (the section count is not used by the rows). */
    public void setSpecialData(ArrayList<HashMap<String, String>> dataList, int sectionCount) {
        this.dataList = dataList;
    }

    public void setColumnNameMap(HashMap<String, String> columnNameMap) {
        this.columnNameMap = columnNameMap;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setAudioList(boolean isAudioList) {
        this.isAudioList = isAudioList;
    }

    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
        final HashMap<String, String> news = dataList.get(position);
        TextView title = row.findViewById(R.id.tv_news_item_title);
        TextView time = row.findViewById(R.id.tv_news_item_publish_time);
        TextView readCount = row.findViewById(R.id.tv_read_count);
        TextView tag = row.findViewById(R.id.tv_news_item_tag);
        ImageView image = row.findViewById(R.id.img_news_item_image);
        final RelativeLayout playerLayout = row.findViewById(R.id.player_layout);
        View playButton = row.findViewById(R.id.controller_stop_play2);
        title.setText(MapUtils.getString(news, "title"));
        time.setText(MapUtils.getString(news, "publishTime"));
        String clicks = MapUtils.getString(news, "countClick");
        readCount.setText(hideReadCount || StringUtils.isEmpty(clicks) ? ""
                : clicks + context.getString(R.string.people_read));
        tag.setText(position < topCount ? context.getString(R.string.news_top_tag) : MapUtils.getString(news, "tag"));
        String imgUrl = MapUtils.getString(news, "imgUrl");
        image.setVisibility(StringUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).into(image);
        }
        final String videoUrl = MapUtils.getString(news, "videoUrl");
        playButton.setVisibility(StringUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
        if (playingRow == row && playingPosition != position) {
            releasePlayer();
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                playerView = new AliyunVodPlayerView(context, (Activity) context, 0, false);
                playerLayout.addView(playerView);
                playerLayout.setVisibility(View.VISIBLE);
                UrlSource source = new UrlSource();
                source.setUri(videoUrl);
                source.setTitle(MapUtils.getString(news, "title"));
                playerView.setLocalSource(source, false);
                playerView.start();
                playingRow = (View) playerLayout.getParent();
                playingPosition = position;
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticle(news);
            }
        });
        return row;
    }

    /** Opens an article row by its articleType, as the feed rows do. */
    protected void openArticle(HashMap<String, String> news) {
        String articleType = MapUtils.getString(news, "articleType");
        int columnIndex = column == null ? 0 : column.getColumnId();
        if ("1".equals(articleType)) {
            ArticleNavigator.openImageArticle(context, news, columnIndex);
        } else if ("2".equals(articleType)) {
            ArticleNavigator.openTopicArticle(context, news);
        } else if ("4".equals(articleType) && !StringUtils.isEmpty(news.get("提问开始时间"))) {
            ArticleNavigator.openAskArticle(context, news);
        } else if ("3".equals(articleType)) {
            ArticleNavigator.openActivityArticle(context, news);
        } else if ("4".equals(articleType) || "8".equals(articleType)) {
            ArticleNavigator.openMediaArticle(context, news, articleType);
        } else if ("6".equals(articleType)) {
            ArticleNavigator.openSpecialArticle(context, news);
        } else {
            ArticleNavigator.openNewsArticle(context, news, columnIndex);
        }
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /** Puts the player back into the row it plays in (after full screen). */
    public void setPlayerView(AliyunVodPlayerView view) {
        playerView = view;
        if (playingRow != null && view != null) {
            RelativeLayout playerLayout = playingRow.findViewById(R.id.player_layout);
            playerLayout.removeAllViews();
            playerLayout.addView(view);
        }
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    public View getTopVideoView() {
        return playingRow;
    }

    public View getBottomVideoView() {
        return playingRow;
    }

    public void releasePlayer() {
        if (playerView != null) {
            playerView.onDestroy();
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).setVisibility(View.GONE);
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView = null;
        }
        playingRow = null;
        playingPosition = -1;
    }

    public void stopPlayer() {
        if (playerView != null) playerView.pause();
    }

    public void resumePlayer() {
        if (playerView != null) playerView.start();
    }

    public void onColumnVisible() {
        resumePlayer();
    }

    public void onColumnInvisible() {
        stopPlayer();
    }
}
