/*
 * Keeps the app's placement config in memory, keyed by placement id, and fills that cache from a
 * server fetch through NetManager, from the last fetched config stored as JSON in preferences, or
 * from a bundled asset file. Each source goes through parse and then setAdAllPlacement, which
 * replaces the cached placements and the config settings list. getAds also writes a fetched config
 * to preferences, marks that a server answer arrived, tells its listener and then runs every
 * registered observer on the UI thread, on failure as well as success.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The placement config: fetched from the server, kept in memory and in the SDK's preferences, and
 * read from the bundled default (assets/ad_placement_default.json) when the app never got one.
 * Facades made before a config arrived are told when it does.
 */
public class AdPlacementRequestManager {
    public static final String ASSET_DEFAULT_CONFIG = "ad_placement_default.json";
    private static final String SP_FILE = "babybusadsdk";
    private static final String SP_KEY = "KEY_AD_ALL_PLACEMENT";
    private static AdPlacementRequestManager sInstance;
    private final Context mContext;
    private final ConcurrentHashMap<String, AdPlacement> mAdPlacementHashMap = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ConfigSettingInfo> mConfigInfos = new CopyOnWriteArrayList<>();
    private final List<Runnable> mObservers = new CopyOnWriteArrayList<>();
    private volatile boolean mHasReturnResult;

    public enum GetAdsStrategy {
        /** Ask the server; a caller waits for its answer. */
        SUB_PS_LOAD_WAIT
    }

    public interface PlacementLoadListener {
        void success(AdAllPlacement adAllPlacement);

        void overTimeSuccess(AdAllPlacement adAllPlacement);

        void fail(AdError error);

        void onSpUpdated();
    }

    private AdPlacementRequestManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One per application. */
    public static synchronized AdPlacementRequestManager getInstance(Context context) {
        // A call with a different application context replaces the instance, so the new one starts
        // with an empty cache and no observers.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AdPlacementRequestManager(context);
        }
        return sInstance;
    }

    /**
     * ConcurrentHashMap.get throws on a null key, so a null id is answered with null here.
     */
    public AdPlacement getAdPlacementInCache(String placementId) {
        return placementId == null ? null : mAdPlacementHashMap.get(placementId);
    }

    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        return mAdPlacementHashMap;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        return mConfigInfos;
    }

    /**
     * Duplicates are skipped, so an observer registered twice still runs once per notification.
     */
    public void addObserver(Runnable observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void deleteObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    public boolean isHasReturnResult() {
        return mHasReturnResult;
    }

    /** The placements of a config, into the cache; each unit learns its placement. */
    private void setAdAllPlacement(AdAllPlacement adAllPlacement) {
        // The new placements are collected first and then merged: retainAll drops ids the new
        // config no longer has, and putAll adds or replaces the rest. Between those two steps a
        // reader can see old placements for kept ids. Placements with a null or empty id are
        // skipped, and of two with the same id the later one wins.
        Map<String, AdPlacement> map = new HashMap<>();
        if (adAllPlacement.getPlaces() != null) {
            for (AdPlacement placement : adAllPlacement.getPlaces()) {
                if (placement == null || TextUtils.isEmpty(placement.getPlacementId())) {
                    continue;
                }
                // Every unit gets its placement's id, which overwrites whatever the config held
                // for it.
                for (AdPlacement.AdUnit unit : placement.getAdUnitList()) {
                    unit.setPlacementId(placement.getPlacementId());
                }
                map.put(placement.getPlacementId(), placement);
            }
        }
        mAdPlacementHashMap.keySet().retainAll(map.keySet());
        mAdPlacementHashMap.putAll(map);
        // The list is cleared and then refilled, so a reader can briefly see it empty. A config
        // without settings leaves it empty.
        mConfigInfos.clear();
        if (adAllPlacement.getConfigInfos() != null) {
            mConfigInfos.addAll(adAllPlacement.getConfigInfos());
        }
    }

    /**
     * Returns null for empty input or for JSON that fails to parse. The failure is logged, not
     * thrown.
     */
    private AdAllPlacement parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.fromJson(json, AdAllPlacement.class);
        } catch (Exception e) {
            LogUtil.e(() -> "placement config not parsed", e);
            return null;
        }
    }

    /** The last config the server gave, into the cache; null when there is none. */
    public AdAllPlacement getAdAllPlacementFromSP() {
        AdAllPlacement adAllPlacement = parse(SPUtil.getString(mContext, SP_FILE, SP_KEY, null));
        if (adAllPlacement != null) {
            setAdAllPlacement(adAllPlacement);
        }
        return adAllPlacement;
    }

    /** The config bundled with the app, into the cache. */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        // With the "\\A" delimiter, Scanner returns the whole stream as one token. An empty file
        // yields "", which parse turns into null. A missing asset or a read failure is logged and
        // gives null.
        try (InputStream in = mContext.getAssets().open(ASSET_DEFAULT_CONFIG);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            AdAllPlacement adAllPlacement = parse(scanner.hasNext() ? scanner.next() : "");
            if (adAllPlacement != null) {
                setAdAllPlacement(adAllPlacement);
            }
            return adAllPlacement;
        } catch (Exception e) {
            LogUtil.e(() -> "no bundled placement config", e);
            return null;
        }
    }

    /** The app-facing settings of every placement with a numeric id, and the placements. */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> configs = new HashMap<>();
        Map<Integer, AdPlacement> placements = new HashMap<>();
        if (adAllPlacement != null && adAllPlacement.getPlaces() != null) {
            for (AdPlacement placement : adAllPlacement.getPlaces()) {
                try {
                    // Ids that are not integers, such as "banner_1", are logged and left out of
                    // both maps. "12" and "012" both become key 12, and the later one wins.
                    int id = Integer.parseInt(placement.getPlacementId());
                    configs.put(id, new BPlacementConfig(placement));
                    placements.put(id, placement);
                } catch (Exception e) {
                    LogUtil.e(() -> "placement id is no number: " + placement.getPlacementId());
                }
            }
        }
        return new Pair<>(configs, placements);
    }

    /** Fetches the config; it replaces the cached and stored one, and the waiting facades hear of it. */
    public void getAds(GetAdsStrategy strategy, PlacementLoadListener listener, IThirdAnalyticsEventRecorder recorder) {
        // A request event is counted before the call, and a success or fail event after it.
        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST);
        NetManager.getInstance().getAds(recorder, new NetManager.IGetPlacesCallback() {
            @Override
            public void onSuccess(AdPlacementResponse response) {
                AdAllPlacement adAllPlacement = response.getData();
                // A reply without data is handled as a failure and reaches the listener as error
                // 405.
                if (adAllPlacement == null) {
                    onFail("no placement data");
                    return;
                }
                // The cache and preferences are updated and the flag is set before the listener
                // and observers run, so all of them read the new config.
                setAdAllPlacement(adAllPlacement);
                SPUtil.putString(mContext, SP_FILE, SP_KEY, JsonUtil.toJson(adAllPlacement));
                AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_SUCCESS);
                mHasReturnResult = true;
                if (listener != null) {
                    listener.onSpUpdated();
                    listener.success(adAllPlacement);
                }
                notifyObservers();
            }

            @Override
            public void onFail(String message) {
                AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_FAIL);
                if (listener != null) {
                    listener.fail(ErrorCode.getErrorCode("405", message));
                }
                // Observers run on failure too, so waiting facades are woken even though
                // isHasReturnResult stays false.
                notifyObservers();
            }
        });
    }

    private void notifyObservers() {
        // A snapshot is taken, so observers added or removed while the posted task waits do not
        // change this round.
        List<Runnable> observers = new ArrayList<>(mObservers);
        ThreadHelper.postUiThread(() -> {
            for (Runnable observer : observers) {
                observer.run();
            }
        });
    }
}
