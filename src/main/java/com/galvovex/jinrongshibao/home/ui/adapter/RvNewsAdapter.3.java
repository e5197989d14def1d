package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.helper.AdapterHelper;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.widget.timer.ReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener {
    private int currentPosition;
    public ArrayList<NewColumn> columns;
    int themeColor;
    Context context;
    private Activity activity;
    public int columnIndex = 0;
    private String imageSuffix43;
    private String smallGifSuffix;
    private int placeholderResId;
    private String gifSuffix;
    private String imageSuffixWebp;
    private boolean autoPlayEnabled;
    private Drawable imagePlaceholder;
    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<>();
    private String channelId = "";
    private Boolean isLiving = false;
    private String activityStartLabel = "活动开始时间";
    private String activityEndLabel = "活动结束时间";
    private String questionStartLabel = "提问开始时间";
    private String questionEndLabel = "提问结束时间";
    private int liveReminderState;
    private AliyunVodPlayerView listPlayerView;
    private AliyunVodPlayerView smallPlayerView;
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    public OnItemClickListener itemClickListener = null;
    private boolean imageLoadEnabled = true;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private ViewHolderBig bigHolder;
    private NewsColumnRvListFragment columnFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AdapterHelper adapterHelper;
    private volatile int playingPosition = -1;
    private int currentClickPos = -1;
    public int firstLayoutHeight = 0;
    public int scrollOffset = 0;
    public ViewHolderNewsItem playingHolder;
    public ViewHolderBig bigHolderRef;
    private ViewHolderNewsItem lastVideoHolder = null;
    public boolean autoPlayEnabled2 = true;
    private boolean pendingSeekResume = false;

    public void playNextVideo(int targetPosition, int jumpMode) {
        if (!this.autoPlayEnabled2 || this.recyclerView == null) {
            return;
        }

        int currentPlayIndex = getPlayingPosition();

        // When the target is already playing, step one further in the jump direction: mode 2 moves
        // forward, any other mode moves back.
        if (targetPosition == currentPlayIndex) {
            if (jumpMode == 2) {
                playNextVideo(targetPosition + 1, jumpMode);
                return;
            } else {
                playNextVideo(targetPosition - 1, jumpMode);
                return;
            }
        }

        // The stored position is one past the target; the lookups below use that shifted value,
        // not targetPosition.
        setAutoPlayPosition(targetPosition + 1);

        // A null view means the row is off screen or not laid out, and nothing is played or
        // stopped.
        View v = recyclerView.getLayoutManager().c(playingPosition);
        if (v != null) {
            RecyclerView.ViewHolder h = recyclerView.g(v);
            if (h instanceof ViewHolderNewsItem) {
                // Mode 1 stops the row after the stored position and mode 2 the row before it, so
                // the row being left is stopped before this one starts.
                if (jumpMode == 1) {
                    stopVideoAt(playingPosition + 1);
                } else if (jumpMode == 2) {
                    stopPlayerAtPosition(playingPosition - 1);
                }

                playingHolder = (ViewHolderNewsItem) h;
                // Playback is started by simulating a tap on the row's play button, so the row's
                // own click handler does the player setup.
                playingHolder.stopPlayButton.performClick();
            } else {
                Logger.logVerbose("视频列表", "不是视频  playThisItem");
                if (jumpMode == 2) {
                    // A non-video row in mode 2 pulls the stored position back by one before
                    // searching, so the next lookup starts from the row before the target.
                    playingPosition = targetPosition - 1;
                }
                playNextVideo(findVideoPosition(targetPosition, jumpMode == 2 ? 0 : 1), jumpMode);
            }

            // This runs after both branches, so it clicks whatever playingHolder holds at that
            // point, which may be a holder set earlier.
            playingHolder.stopPlayButton.performClick();
        }
    }

    public void attachPlayerView(AliyunVodPlayerView playerView) {
        if (playerView == null) {
            return;
        }

        // A new view replaces whichever player already exists, the list player first; if neither
        // exists the call does nothing. The holder's layout is emptied first so it keeps only the
        // new view.
        if (listPlayerView != null) {
            listPlayerView = playerView;
            playingHolder.playerLayout.removeAllViews();
            playingHolder.playerLayout.addView(listPlayerView);
        } else if (smallPlayerView != null) {
            smallPlayerView = playerView;
            bigHolderRef.player_layout.removeAllViews();
            bigHolderRef.player_layout.addView(smallPlayerView);
        }
    }

    /**
     * Builds a new list player inside the given row, replacing any view already in the row, and
     * wires up its callbacks for progress, completion, errors, brightness, volume and controls.
     */
    private void setupListPlayer(ViewHolderNewsItem viewHolderNewsItem, String title) {
        listPlayerView = null;
        listPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1);
        listPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        if (viewHolderNewsItem.playerLayout.getChildCount() > 0) {
            viewHolderNewsItem.playerLayout.removeAllViews();
        }
        viewHolderNewsItem.playerLayout.addView(listPlayerView);
        if (viewHolderNewsItem.playerLayout.getVisibility() != View.VISIBLE) {
            viewHolderNewsItem.playerLayout.setVisibility(View.VISIBLE);
        }
        viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
        if (themeData.themeGray == 1) {
            viewHolderNewsItem.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        // After the addView above the layout always has a child, so this block always runs.
        if (viewHolderNewsItem.playerLayout.getChildCount() > 0 || viewHolderNewsItem.playerLayout.getChildAt(0) != null) {
            listPlayerView.a(false);
            listPlayerView.setKeepScreenOn(true);
            String playCachePath = DeviceUtil.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            // Turns on the player's local cache under the app storage directory; the 3600 and 300
            // arguments are passed to the player as given.
            listPlayerView.a(true, playCachePath, 3600, 300);
            listPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // Auto play is off: playback starts from the play call made later, not when the source
            // is set.
            listPlayerView.setAutoPlay(false);
            listPlayerView.setOpenGesture(false);
            if (listPlayerView.getmControlView() != null) {
                listPlayerView.getmControlView().a(false);
                listPlayerView.getmControlView().b(true);
                listPlayerView.getmControlView().setTitleTxt(title);
            }
            listPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.logDebug("video", "===onPrepared==");
                    // The prepare callback can arrive after the screen is destroyed or the player
                    // was cleared; the player is then released and dropped instead of shown.
                    if ((DeviceUtil.canCheckDestroyed() && activity.isDestroyed()) || listPlayerView == null) {
                        if (listPlayerView != null) {
                            listPlayerView.d();
                        }
                        listPlayerView = null;
                        return;
                    }
                    if (listPlayerView.getPlayerView() != null && listPlayerView.getVisibility() != View.VISIBLE) {
                        listPlayerView.setVisibility(View.VISIBLE);
                    }

                    // Once prepared, the cover, tag, source and view count are hidden and the
                    // share icons are shown.
                    viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
                    viewHolderNewsItem.topShadow.setVisibility(View.GONE);
                    viewHolderNewsItem.shareToView.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.wechatIcon.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.wechatMomentsIcon.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.videoTag.setVisibility(View.GONE);
                    viewHolderNewsItem.videoCopyrightView.setVisibility(View.GONE);
                    viewHolderNewsItem.videoSource.setVisibility(View.GONE);
                    viewHolderNewsItem.videoEyeIcon.setVisibility(View.GONE);
                }
            });

            listPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (listPlayerView.getCurrentMediaInfo() != null) {
                        int duration = listPlayerView.getCurrentMediaInfo().getDuration();
                        // The progress bar's maximum is set to the media duration at the first
                        // frame, so the progress values sent later are on the same scale.
                        viewHolderNewsItem.progressBar.setMax(duration);
                    }
                }
            });

            listPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // A seek marked as needing a resume continues playback once, only while the
                    // fragment reports not loaded; the flag is cleared first so this happens a
                    // single time.
                    if (pendingSeekResume && !columnFragment.isLoaded()) {
                        pendingSeekResume = false;
                        listPlayerView.f();
                    }
                }
            });

            listPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // When the return-home monitor is on, each finished video restarts the timer
                    // with a one-second tick.
                    if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                        ReturnHomeTimer.monitoring = true;
                        ReturnHomeTimer.create(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000).start();
                    }

                    // With this flag set, a finished video stays where it is and no next item is
                    // played.
                    if (autoPlayEnabled) {
                        return;
                    }

                    Logger.logVerbose("视频列表", "onCompletion=====播放结束.index=" + getPlayingPosition());
                    // The last row has no next item, so the holder is reset and playback stops.
                    if (getPlayingPosition() == newsItems.size() - 1) {
                        resetVideoHolder();
                        return;
                    }

                    // The position is advanced twice, once before and once after the bounds check;
                    // getPlayingPosition() - 1 below is the row after the one that finished.
                    playingPosition = playingPosition + 1;
                    if (getPlayingPosition() >= newsItems.size()) {
                        return;
                    }

                    playingPosition = playingPosition + 1;
                    if (autoPlayEnabled2) {
                        // The next row is scrolled into place, offset by half of scrollOffset,
                        // before its view is looked up.
                        recyclerView.j(getPlayingPosition() - 1);
                        layoutManager.f(getPlayingPosition() - 1, -(scrollOffset / 2));
                        View v = recyclerView.getLayoutManager().c(getPlayingPosition());
                        Logger.logVerbose("视频列表", "onCompletion=====播放下一条.index=" + getPlayingPosition());
                        if (v != null) {
                            Logger.logVerbose("视频列表", "onCompletion=====有view对象");
                            RecyclerView.ViewHolder h = recyclerView.g(v);
                            if (h != null) {
                                resetVideoHolder();
                                //判断下一个item是否需要自动播放
                                if (h instanceof ViewHolderNewsItem) {
                                    playingHolder = (ViewHolderNewsItem) h;
                                    playingHolder.stopPlayButton.performClick();
                                    int lastVisiblePosition = layoutManager.J();
                                    View lastItemView = layoutManager.c(lastVisiblePosition);
                                    if (lastItemView != null) {
                                        RecyclerView.ViewHolder childHolder = recyclerView.g(lastItemView);
                                        if (childHolder instanceof ViewHolderNewsItem) {
                                            lastVideoHolder = (ViewHolderNewsItem) childHolder;
                                        }
                                    }
                                } else {
                                    // For a non-video row the next video is searched and the
                                    // position set one before it, so the next completion advances
                                    // onto that video.
                                    currentPosition = findVideoPosition(getPlayingPosition(), 0);
                                    playingPosition = currentPosition - 1;
                                    Logger.logDebug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + currentPosition + "---mPos=" + playingPosition);
                                }
                            }
                        } else {
                            // If the next row has no view yet, the saved last visible video row is
                            // played instead.
                            if (lastVideoHolder != null) {
                                resetVideoHolder();
                                playingHolder = lastVideoHolder;
                                playingHolder.stopPlayButton.performClick();
                            }
                        }
                    } else {
                        resetVideoHolder();
                    }
                }
            });

            listPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.logDebug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                }
            });
            listPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.u() {
                @Override
                public void a(int brightness) {
                    setScreenBrightness(brightness);
                    if (listPlayerView != null) {
                        listPlayerView.setScreenBrightness(brightness);
                    }
                }
            });
            listPlayerView.setOnVolumeListener(new AliyunVodPlayerView.v() {
                @Override
                public void a(float volume) {
                    listPlayerView.setCurrentVolume(volume / 100);
                }
            });
            listPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.y() {
                @Override
                public void a() {
                    viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
                }
            });
            listPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.s() {
                @Override
                public void a(long sec) {
                    // Progress arrives as a long and is cut to int; a value past the duration is
                    // ignored so the bar never runs past its maximum.
                    int position = (int) sec;
                    if (position > listPlayerView.getMediaInfo().getDuration()) {
                        //有一个进度越界的问题
                        return;
                    }
                    viewHolderNewsItem.progressBar.setProgress(position);
                }
            });

            if (listPlayerView != null && listPlayerView.getmControlView() != null) {
                listPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.k() {
                    @Override
                    public void a(boolean show) {
                        // While the cover layout is showing, the progress bar is left as it is;
                        // otherwise it is shown only while the controls are hidden.
                        if (viewHolderNewsItem.videoTopLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (show) {
                            viewHolderNewsItem.progressBar.setVisibility(View.GONE);
                        } else {
                            viewHolderNewsItem.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });

                listPlayerView.getmControlView().setOnBackClickListener(new ControlView.j() {
                    @Override
                    public void a() {
                        // Back from full screen goes to the small screen mode; back in any other
                        // mode does nothing.
                        if (listPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                            listPlayerView.a(AliyunScreenMode.Small, false);
                        } else if (listPlayerView.getScreenMode() != AliyunScreenMode.Small) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Loads a URL into the given player and tells the fragment that playback is on and which
     * position plays. A null player does nothing.
     */
    public void playVideo(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if (playerView == null) {
            return;
        }

        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            // The video surface and controls are hidden until the player reports it is prepared.
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().a(ViewAction.HideType.Normal);
        }

        UrlSource us = new UrlSource();
        us.setUri(videoUrl);
        PlayerConfig config = playerView.getPlayerConfig();
        if (config != null) {
            // A 5000 timeout and a single retry make a bad URL fail quickly instead of stalling
            // the row.
            config.mNetworkTimeout = 5000;
            config.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(config);
        }
        us.setTitle(title);
        playerView.a(us, false);
        columnFragment.setPlayerEnabled(true);
        columnFragment.setPlayingIndex(playingPosition);
        if (autoPlayEnabled2) {
            //记录最后一个可见的item
            View lastItemView = layoutManager.c(layoutManager.J());
            if (lastItemView != null) {
                RecyclerView.ViewHolder childHolder = recyclerView.g(lastItemView);
                if (childHolder instanceof ViewHolderNewsItem) {
                    lastVideoHolder = (ViewHolderNewsItem) childHolder;
                }
            } else {
                Logger.logVerbose("视频列表", "获取最后一个可见view时，为空=====");
            }
        }
    }

    /**
     * Same player setup as the list player, but for the large header holder, and without moving on
     * to a next item when playback ends.
     */
    private void setupSmallPlayer(ViewHolderBig viewHolderBig, String title) {
        bigHolder = viewHolderBig;
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        viewHolderBig.player_layout.setVisibility(View.VISIBLE);
        smallPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1);
        if (viewHolderBig.player_layout.getChildCount() > 0) {
            viewHolderBig.player_layout.removeAllViews();
        }
        viewHolderBig.player_layout.addView(smallPlayerView);
        if (viewHolderBig.player_layout.getVisibility() != View.VISIBLE) {
            viewHolderBig.player_layout.setVisibility(View.VISIBLE);
        }
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        // After the addView above the layout always has a child, so this early return is never
        // taken.
        if (viewHolderBig.player_layout.getChildCount() <= 0 && viewHolderBig.player_layout.getChildAt(0) == null) {
            return;
        }

        smallPlayerView.a(false);
        smallPlayerView.setKeepScreenOn(true);
        String playCachePath = DeviceUtil.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        smallPlayerView.a(true, playCachePath, 3600, 300);
        smallPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        smallPlayerView.setAutoPlay(false);
        smallPlayerView.setOpenGesture(false);

        //标题
        if (smallPlayerView.getmControlView() != null) {
            smallPlayerView.getmControlView().a(false);
            smallPlayerView.getmControlView().b(true);
            smallPlayerView.getmControlView().setTitleTxt(title);
        }

        // Progress tint lists need API 21 (Lollipop); on older versions the bar keeps its default
        // color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            viewHolderBig.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        smallPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.logDebug("小窗视频", "===onPrepared==");
                if ((DeviceUtil.canCheckDestroyed() && activity.isDestroyed()) || smallPlayerView == null) {
                    if (smallPlayerView != null) {
                        smallPlayerView.d();
                    }
                    smallPlayerView = null;
                    return;
                }
                if (smallPlayerView.getPlayerView() != null && smallPlayerView.getVisibility() != View.VISIBLE) {
                    smallPlayerView.setVisibility(View.VISIBLE);
                }
            }
        });

        smallPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (smallPlayerView.getCurrentMediaInfo() != null) {
                    int duration = smallPlayerView.getCurrentMediaInfo().getDuration();
                    viewHolderBig.bottom_progress_bar2.setMax(duration);
                }
            }
        });

        smallPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        smallPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                    ReturnHomeTimer.monitoring = true;
                    ReturnHomeTimer.create(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000).start();
                }
                Logger.logVerbose("小窗视频", "onCompletion=====播放结束");
                // When playback ends the cover returns and the player and progress bar are hidden,
                // so the header shows its still image again.
                viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                viewHolderBig.player_layout.setVisibility(View.GONE);
                viewHolderBig.video_top_layout.setVisibility(View.VISIBLE);
                viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });

        smallPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.logDebug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });
        smallPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.u() {
            @Override
            public void a(int brightness) {
                setScreenBrightness(brightness);
                if (smallPlayerView != null) {
                    smallPlayerView.setScreenBrightness(brightness);
                }
            }
        });
        smallPlayerView.setOnVolumeListener(new AliyunVodPlayerView.v() {
            @Override
            public void a(float volume) {
                smallPlayerView.setCurrentVolume(volume / 100);
            }
        });
        smallPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.y() {
            @Override
            public void a() {
                viewHolderBig.video_top_layout.setVisibility(View.GONE);
            }
        });
        smallPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.s() {
            @Override
            public void a(long sec) {
                int position = (int) sec;
                if (position > smallPlayerView.getMediaInfo().getDuration()) {
                    //有一个进度越界的问题
                    return;
                }
                viewHolderBig.bottom_progress_bar2.setProgress(position);
            }
        });

        if (smallPlayerView != null && smallPlayerView.getmControlView() != null) {
            smallPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.k() {
                @Override
                public void a(boolean show) {
                    if (viewHolderBig.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (show) {
                        viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
                    } else {
                        viewHolderBig.bottom_progress_bar2.setVisibility(View.VISIBLE);
                    }
                }
            });
            smallPlayerView.getmControlView().setOnBackClickListener(new ControlView.j() {
                @Override
                public void a() {
                    if (smallPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        smallPlayerView.a(AliyunScreenMode.Small, false);
                    } else if (smallPlayerView.getScreenMode() != AliyunScreenMode.Small) {

                    }
                }
            });
        }

    }

    /**
     * With image loading off, the placeholder is shown instead of fetching anything.
     */
    private void loadImage(String url, ImageView imageView) {
        if (!imageLoadEnabled) {
            imageView.setImageDrawable(imagePlaceholder);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);

        } else {

            // A suffix is appended to the URL by its type: the GIF suffix for names ending .gif or
            // .GIF, otherwise the WebP suffix. A null URL takes the WebP suffix.
            RequestBuilder<Drawable> rb = Glide.with(context).load(url + (url != null && (url.endsWith(".gif") || url.endsWith(".GIF")) ? gifSuffix : imageSuffixWebp));
            rb.diskCacheStrategy(DiskCacheStrategy.d).b(imagePlaceholder).into(imageView);

            // In gray theme the grayscale filter is applied on the view right after the load is
            // started.
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(imageView);
            }
        }
    }

}
