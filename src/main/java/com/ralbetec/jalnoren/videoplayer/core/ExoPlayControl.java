/*
 * Wraps a SimpleExoPlayer behind IPlayControl. initPlayer attaches a PlayerView and builds the
 * player, and playPrepare loads a URI through a data source chain that reads from a shared on-disk
 * cache and falls back to the HTTP or local source. The lifecycle methods create and release the
 * player at different points depending on the API level. Each release saves the play-when-ready
 * flag and the position, so the next initializePlayer can prepare currentUri again and seek back.
 * onStart registers a connectivity receiver and onStop unregisters it, so the two calls must come
 * in pairs.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.jalnoren.videoplayer.core.network.ConnectivityReceiver;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import java.io.File;

/**
 * ExoPlayer播放核心控制
 */
public class ExoPlayControl implements IPlayControl {
    /**
     * 播放器
     */
    private SimpleExoPlayer player;
    protected final Context context;
    private PlayerView playerView;
    protected IVideoPlayCallback callback;
    /**
     * Written by releasePlayer and read by initializePlayer to restore playback after the player
     * has been recreated.
     */
    private long resumePosition;
    private boolean wasPlayWhenReady;
    /**
     * Package-private; isIdle reads this field rather than asking the player for its state.
     */
    int playerState;
    /**
     * Set only on the API above 23 pause path, so onResume restarts playback only if it was
     * playing before onPause.
     */
    boolean resumeWhenReady = false;
    /**
     * Remembered by playPrepare so a recreated player can load the same media again.
     */
    Uri currentUri;
    /**
     * Static, so every instance shares one download directory, cache and database, each created
     * lazily on first use.
     */
    private static File downloadDirectory;
    private static Cache cache;
    private static DatabaseProvider databaseProvider;
    private static final String DOWNLOADS_DIR_NAME = "downloads";

    private DataSource.Factory mediaSourceFactory;
    private ConnectivityReceiver connectivityReceiver;

    public ExoPlayControl(Context context, IVideoPlayCallback iVideoPlayCallback) {
        this.context = context;
        this.callback = iVideoPlayCallback;
    }

    /**
     * 初始化播放器
     */
    private void initializePlayer() {
        // Calling this while a player exists does nothing. playerView must already be set by
        // initPlayer, because it is used without a null check.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            player.addListener(playerListener);
            // Rebuilt with each player because playPrepare builds media sources from this factory.
            mediaSourceFactory = buildDataSourceFactory();
            // currentUri is non-null only after an earlier playPrepare, so this branch runs only
            // when rebuilding after a release. The play flag is set before prepare, and the seek
            // comes after prepare so that it applies to the new source. For example, a player
            // released at 42000 ms while playing is prepared again, seeks to 42000 and resumes.
            if (currentUri != null) {
                player.setPlayWhenReady(wasPlayWhenReady);
                playPrepare(currentUri);
                player.seekTo(resumePosition);
            }
        }
    }

    /**
     * 注册网络广播receiver
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver is created for each registration and reports to the same callback.
        connectivityReceiver = new ConnectivityReceiver(callback);
        context.getApplicationContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * 解绑网络广播receiver
     */
    private void unregisterConnectivityReceiver() {
        // Must follow registerConnectivityReceiver, because Android throws
        // IllegalArgumentException for a receiver that is not registered.
        context.getApplicationContext().unregisterReceiver(connectivityReceiver);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "ExoPlayerDemo"));
    }

    private DataSource.Factory buildDataSourceFactory() {
        return buildCacheDataSourceFactory(
                new DefaultDataSource.Factory(context, buildHttpDataSourceFactory()),
                getDownloadCache());
    }

    /**
     * Reads go to the cache first. With a null write sink nothing is written to the cache, and
     * FLAG_IGNORE_CACHE_ON_ERROR sends reads to the upstream factory when reading the cache fails.
     */
    private static CacheDataSource.Factory buildCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null);
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * Synchronized so that two callers cannot both create a SimpleCache, which allows only one
     * instance per folder.
     */
    private synchronized Cache getDownloadCache() {
        if (cache == null) {
            File cacheDirectory = new File(getDownloadDirectory(), DOWNLOADS_DIR_NAME);
            cache = new SimpleCache(cacheDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return cache;
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is used instead.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    private Player.Listener playerListener = new PlayControlListener(this);

    @Override
    public long getCurrentPosition() {
        // Returns 0 before initPlayer and after a release, instead of touching a null player.
        if (isInitialized()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (isInitialized()) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getPlaybackState() {
        // Unlike the other queries this one has no guard and needs an initialized player.
        return player.getPlaybackState();
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.requestFocus();
        initializePlayer();
    }

    @Override
    public boolean isBuffer() {
        return isInitialized() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isIdle() {
        return isInitialized() && playerState == Player.STATE_IDLE;
    }

    @Override
    public boolean isInitialized() {
        return player != null;
    }

    @Override
    public boolean isPause() {
        // Counts as paused only when the player is READY and not set to play, so buffering, idle
        // and ended states are not paused.
        return isInitialized() && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }

    @Override
    public void onPause() {
        if (playerView != null) {
            // On API 23 and below the player is released on pause and rebuilt in onResume. Above
            // 23 it only stops playing here and is released in onStop.
            if (Util.SDK_INT <= 23) {
                playerView.onPause();
                releasePlayer();
            } else {
                resumeWhenReady = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onResume() {
        // Rebuilds the player on API 23 and below, or whenever an earlier release has left it
        // null.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        // resumeWhenReady is never cleared here, so a later onResume restarts playback again
        // unless onPause has reset it.
        if (playerView != null && resumeWhenReady) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStart() {
        // On API above 23 the player is created in onStart, to match its release in onStop.
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        registerConnectivityReceiver();
    }

    @Override
    public void onStop() {
        if (playerView != null && Util.SDK_INT > 23) {
            playerView.onPause();
            releasePlayer();
        }
        unregisterConnectivityReceiver();
    }

    @Override
    public void playPause() {
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void playPrepare(Uri uri) {
        if (isInitialized()) {
            currentUri = uri;
            MediaItem mediaItem = MediaItem.fromUri(uri);
            ProgressiveMediaSource
                    mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(mediaItem);
            // Preparing with a new source replaces whatever the player was loading before.
            player.prepare(mediaSource);
        }
    }

    @Override
    public void playPrepare(String url) {
        playPrepare(Uri.parse(url));
    }

    @Override
    public void playStart() {
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void playStop() {
        if (isInitialized()) {
            player.stop();
            // After stop, seeking to the default position puts the timeline back at its start.
            player.seekToDefaultPosition();
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            wasPlayWhenReady = player.getPlayWhenReady();
            // Clamped at 0 so that a negative position is never saved and used for the later seek.
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (isInitialized()) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public void setResizeModeZoom(boolean isZoomIn) {
        // Needs initPlayer to have set playerView. ZOOM fills the view by cropping, and FIT
        // letterboxes the video.
        if (isZoomIn) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }
}
