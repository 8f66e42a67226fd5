/*
 * Tracks foreground sessions for an analytics SDK and uploads the collected logs. resumeSession
 * opens or continues a session, and onPause, flushSession and onExit close it by turning the open
 * SessionRecord into a type "10" EventRecord queued in EventLogManager. Closed session lengths are
 * added to a preference total, which is handed to the last-use listener and zeroed when the next
 * new session starts. uploadLogs sends a GET to read a server timestamp header, then posts an
 * encrypted JSON payload of the cached logs, device, app, area and user properties, and clears the
 * caches when the server answers status "1". init must run first, because every other path reads
 * the stored Context.
 */
package com.jalnoren.aiolos.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.CrashManager;
import com.jalnoren.aiolos.LogSettings;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.Decryptor;
import com.jalnoren.aiolos.crypto.Encryptor;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.interfaces.ISessionListener;
import com.jalnoren.aiolos.io.AppStateHelper;
import com.jalnoren.aiolos.io.EncodingHelper;
import com.jalnoren.aiolos.io.KeyHelper;
import com.jalnoren.aiolos.io.NetworkHelper;
import com.jalnoren.aiolos.io.PrefsHelper;
import com.jalnoren.aiolos.io.TimeHelper;
import com.jalnoren.aiolos.model.AppInfo;
import com.jalnoren.aiolos.model.DeviceInfo;
import com.jalnoren.aiolos.model.EventRecord;
import com.jalnoren.aiolos.model.UploadData;
import com.jalnoren.aiolos.net.HttpHelper;
import com.jalnoren.aiolos.okhttp3.Call;
import com.jalnoren.aiolos.okhttp3.Callback;
import com.jalnoren.aiolos.okhttp3.Headers;
import com.jalnoren.aiolos.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话追踪器，负责管理应用会话生命周期
 */
public class SessionTracker {
    /**
     * Used for preferences, network and process checks; init sets it and enableReporting replaces
     * it.
     */
    private Context context;
    private String appId;
    private String channel;

    /**
     * Start of the current session in TimeHelper.now() units; each close computes the session
     * length as the close time minus this value.
     */
    private long sessionStartTime;
    /**
     * Gap between the last recorded pause and the latest resume; it stays 0 until a resume follows
     * a recorded pause.
     */
    private long sessionDuration;
    private long currentTime;
    /**
     * True after init or after a timeout; resumeSession then creates a new id and clears the flag
     * at its end.
     */
    private boolean isNewSession;
    /**
     * Zero means no pause is recorded, so the next resume skips the timeout check and continues
     * the current session.
     */
    private long lastPauseTime;
    /**
     * Stays "0" until the first new session, and returns to "0" when a pause gap exceeds the
     * timeout.
     */
    private String sessionId = "0";

    /**
     * Read from the "timestamp" header of the GET in uploadLogs and sent as "ntp"; it is null
     * until the first GET response arrives.
     */
    private String serverTimestamp;
    /**
     * Open record of the current session; the close paths set it to null after submitting it, so a
     * second close with no resume between writes no second event.
     */
    private SessionRecord sessionRecord;
    /**
     * Set only by enableReporting; markLongSession does nothing while it is false.
     */
    private boolean reportEnabled;

    private IOnExitListener exitListener;
    private IGetAppLastUseDurationListener lastUseDurationListener;
    private String sendTimeKey = "eventlogic_sendtime";
    /**
     * Preference key for the use time summed across closes, read and zeroed at the start of the
     * next new session.
     */
    private String lastUseDurationKey = "aiolos_last_use_duration";
    /**
     * Keyed by listener class name, so adding a second listener of the same class replaces the
     * first.
     */
    private Map<String, ISessionListener> listeners = new HashMap<>();

    /**
     * Fallback for exit uploads: uploadLogs(3) posts a message delayed 3000 ms, and if a finished
     * upload has not removed it, this callback calls the exit listener anyway. The Handler binds
     * to the looper of the thread that creates the static instance, so that thread must have a
     * Looper or the constructor throws.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (exitListener != null) {
                exitListener.onExit();
            }
            return false;
        }
    });

    private static final SessionTracker instance = new SessionTracker();

    public static synchronized SessionTracker getInstance() {
        return instance;
    }

    private SessionTracker() {
    }

    /**
     * Stores the context and ids and marks the next resume as a new session.
     */
    public void init(Context applicationContext, String applicationId, String channelId) {
        context = applicationContext;
        appId = applicationId;
        channel = channelId;
        isNewSession = true;
    }

    public void reset() {
    }

    /**
     * Decides from the pause gap whether a new session begins, creates its id and opening event,
     * reports the stored last-use time, and notifies listeners.
     */
    public void resumeSession() {
        currentTime = TimeHelper.now();

        // Example in TimeHelper units: paused at 1000 and resumed at 1045 gives sessionDuration
        // 45, which exceeds the default timeout of 30 and starts a new session.
        if (lastPauseTime != 0) {
            sessionStartTime = currentTime;
            sessionDuration = sessionStartTime - lastPauseTime;

            long sessionTimeout = 30L;
            if ("3".equals(AiolosConfig.appType)) {
                sessionTimeout = 1800L;
            }

            // The comparison is strict, so a gap exactly equal to the timeout continues the
            // session.
            if (sessionDuration > sessionTimeout) {
                sessionId = "0";
                isNewSession = true;
                AppStateHelper.sessionState = -1;
            }
        }

        // The new UUID is also copied to AiolosConfig.sessionId so other components can read it.
        if (isNewSession) {
            sessionId = UUID.randomUUID() + "";
            AiolosConfig.sessionId = sessionId;

            // Records a fixed event id and persists the event log at once; persist failures are
            // only printed.
            Aiolos.getInstance().recordEvent("app-83453d9998a24a0f821b456ecb907b78");

            try {
                EventLogManager.getInstance().persist();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: a stored total of 120 goes once to the listener, then is reset to 0. The
            // reset also happens when no listener is set, so that total is dropped.
            long lastUseDuration = PrefsHelper.getLong(context, lastUseDurationKey, 0L);
            if (lastUseDuration > 0 && lastUseDurationListener != null) {
                lastUseDurationListener.receive(lastUseDuration);
            }

            if (lastUseDuration > 0) {
                PrefsHelper.putLong(context, lastUseDurationKey, 0L);
            }
        }

        // Zero only on the first resume after a fresh start; later resumes after a recorded pause
        // overwrite the start time earlier in this method.
        if (sessionStartTime == 0) {
            sessionStartTime = currentTime;
        }

        // Created only when no record is open, so a resume without a close between keeps the same
        // record.
        if (sessionRecord == null) {
            sessionRecord = new SessionRecord();
        }

        // Runs before isNewSession is cleared, so listeners see true for a session that was just
        // created.
        if (AppStateHelper.isMainProcess(context)) {
            notifyDurationChanged(sessionDuration);
        }

        isNewSession = false;
    }

    /**
     * Closes the session only when the app is no longer visible, then starts an upload of type 2.
     */
    public void onPause() {
        // Cleared first so that a pause while still visible records no pause time and the next
        // resume continues the session.
        lastPauseTime = 0;

        if (!AppStateHelper.isAppVisible(context)) {
            try {
                lastPauseTime = TimeHelper.now();
                // Example: start 1000 and pause 1600 give sessionLen 600, which is added to the
                // stored total.
                long sessionLen = lastPauseTime - sessionStartTime;

                notifyTimeElapsed(sessionLen);

                long storedDuration = PrefsHelper.getLong(context, lastUseDurationKey, 0L);
                long totalDuration = storedDuration + sessionLen;
                PrefsHelper.putLong(context, lastUseDurationKey, totalDuration);

                if (sessionRecord != null) {
                    sessionRecord.setStartTime(sessionStartTime);
                    sessionRecord.setLabel(sessionId);
                    // The record's sessionId holds a fixed event id, while the real session UUID
                    // goes in the label; submitSessionLog writes them out as eventId and
                    // sessionId.
                    sessionRecord.setSessionId("app-234e475b42244c488f7b7c6c6a16dc6c");
                    sessionRecord.setDuration(sessionLen);

                    // Must run before the record is nulled; it only reads sessionLen and writes a
                    // preference.
                    markLongSession(sessionLen);

                    // Must come before submitSessionLog, which writes only finished records.
                    sessionRecord.setFinished(true);
                    submitSessionLog();
                    sessionRecord = null;
                }

                uploadLogs(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same closing steps as onPause, but with no visibility check, no upload and no exception
     * handling here, and it notifies onSessionStop instead of onSessionPause.
     */
    public void flushSession() {
        lastPauseTime = TimeHelper.now();
        long sessionLen = lastPauseTime - sessionStartTime;

        notifyPendingDuration(sessionLen);

        long storedDuration = PrefsHelper.getLong(context, lastUseDurationKey, 0L);
        long totalDuration = storedDuration + sessionLen;
        PrefsHelper.putLong(context, lastUseDurationKey, totalDuration);

        if (sessionRecord != null) {
            sessionRecord.setStartTime(sessionStartTime);
            sessionRecord.setLabel(sessionId);
            sessionRecord.setSessionId("app-234e475b42244c488f7b7c6c6a16dc6c");
            sessionRecord.setDuration(sessionLen);

            markLongSession(sessionLen);

            sessionRecord.setFinished(true);
            submitSessionLog();
            sessionRecord = null;
        }
    }

    /**
     * Closes the session like flushSession, then uploads with type 3 or, when the upload checks
     * fail, calls the exit listener at once instead of waiting for the timeout.
     */
    public void onExit(IOnExitListener listener) {
        try {
            lastPauseTime = TimeHelper.now();
            long sessionLen = lastPauseTime - sessionStartTime;

            notifyPendingDuration(sessionLen);

            long storedDuration = PrefsHelper.getLong(context, lastUseDurationKey, 0L);
            long totalDuration = storedDuration + sessionLen;
            PrefsHelper.putLong(context, lastUseDurationKey, totalDuration);

            if (sessionRecord != null) {
                sessionRecord.setStartTime(sessionStartTime);
                sessionRecord.setLabel(sessionId);
                sessionRecord.setSessionId("app-234e475b42244c488f7b7c6c6a16dc6c");
                sessionRecord.setDuration(sessionLen);

                markLongSession(sessionLen);

                sessionRecord.setFinished(true);
                submitSessionLog();
                sessionRecord = null;
            }

            // Kept in a field because the upload callbacks and the timeout handler read it later.
            exitListener = listener;

            // These are the same three checks uploadLogs makes; without them uploadLogs would
            // return silently and the listener would never be called.
            if (NetworkHelper.isNetworkAvailable(context)
                    && AreaLogic.getInstance().isAreaSet()
                    && DeviceIdManager.getInstance().hasStoredId()) {
                uploadLogs(3);
            } else {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current isNewSession flag, the long argument (the pause gap when called from
     * resumeSession) and the current session id to each listener's onSessionResume.
     */
    public void notifyDurationChanged(long isNewSessionFlag) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, ISessionListener> entry : listeners.entrySet()) {
                entry.getValue().onSessionResume(this.isNewSession, isNewSessionFlag, sessionId);
            }
        }
    }

    /**
     * Called from onPause with isNewSession, which is normally false by then, and the session
     * length.
     */
    public void notifyTimeElapsed(long sessionLen) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, ISessionListener> entry : listeners.entrySet()) {
                entry.getValue().onSessionPause(isNewSession, sessionLen);
            }
        }
    }

    /**
     * Used by flushSession and onExit to report the closed session length.
     */
    private void notifyPendingDuration(long sessionLen) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, ISessionListener> entry : listeners.entrySet()) {
                entry.getValue().onSessionStop(sessionLen);
            }
        }
    }

    /**
     * The listener receives the summed use time when the next new session starts.
     */
    public void setLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        lastUseDurationListener = listener;
    }

    /**
     * Only the class name is used as the key, so instances of the same class cannot coexist.
     */
    public void addListener(ISessionListener listener) {
        String name = listener.getClass().getName();
        listeners.put(name, listener);
    }

    /**
     * Copies a finished record into an EventRecord of type "10", writing the numbers as decimal
     * strings, then queues and persists it.
     */
    private void submitSessionLog() {
        if (sessionRecord != null && sessionRecord.isFinished()) {
            EventRecord logData = new EventRecord();
            logData.setEventId(sessionRecord.getSessionId());
            logData.setStartTime(sessionRecord.getStartTime() + "");
            logData.setSessionId(sessionRecord.getLabel());
            logData.setDuration(sessionRecord.getDuration() + "");
            logData.setType("10");
            logData.setSource(AiolosConfig.logSource);

            EventLogManager.getInstance().add(logData);
            try {
                EventLogManager.getInstance().persist();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stored context and enables markLongSession.
     */
    public void enableReporting(Context reportContext) {
        this.context = reportContext;
        reportEnabled = true;
    }

    /**
     * Writes "1" under tenantKey when reporting is enabled and the session length is over 10;
     * buildJsonObject sends that value as "ten".
     */
    private void markLongSession(long sessionLen) {
        if (reportEnabled) {
            if (sessionLen > 10L) {
                PrefsHelper.putString(context, tenantKey, "1");
            }
        }
    }

    /**
     * uploadType 2 comes from onPause and 3 from onExit. Type 3 cancels the timeout and calls the
     * exit listener when the POST fails or succeeds with status "1". Type 4 makes each path that
     * ends after the precondition check call CrashManager's default uncaught exception handler.
     * Nothing happens when any precondition fails.
     */
    public void uploadLogs(final int uploadType) {
        if (NetworkHelper.isNetworkAvailable(context)
                && AreaLogic.getInstance().isAreaSet()
                && DeviceIdManager.getInstance().hasStoredId()) {

            // The base address is decrypted with AiolosConfig.secretKey, and the same URL is used
            // for both the GET and the POST.
            final String url = Decryptor.decrypt(AiolosConfig.secretKey, Decryptor.decode("PtSDv6ka5IOV02VdGPWmtN=="))
                    + "/index.php/Api/Log/revice";

            HttpHelper.getInstance().get(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // For type 3, a GET failure calls nothing here, so only the 3000 ms timeout
                    // message leads to the exit listener.
                    if (uploadType == 4) {
                        CrashManager.get().defaultUnCaughtExceptionHandler();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        Headers headers = response.headers();
                        serverTimestamp = headers.get("timestamp");
                        // Only the header is needed, so the GET response is closed before the POST
                        // is built.
                        response.close();

                        List<String> logArray = EventLogManager.getInstance().getCachedLogs();
                        // With no cached logs nothing is posted; for type 3 the exit listener then
                        // depends on the timeout message.
                        if (logArray != null && logArray.size() > 0) {
                            AppInfo appInfo = AppInfoManager.getInstance().getAppInfo();
                            DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo();

                            UploadData uploadData = new UploadData();
                            uploadData.setAppInfo(appInfo);
                            uploadData.setDeviceInfo(deviceInfo);
                            uploadData.setLogs(logArray);

                            String jsonData = buildPayload(uploadData);

                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("data", jsonData);

                            // Posts the encrypted payload as form field "data"; the trailing "8.5"
                            // matches the "sve" value written into the payload.
                            HttpHelper.getInstance().post(url, paramMap, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    if (uploadType == 3) {
                                        timeoutHandler.removeCallbacksAndMessages(null);
                                        if (exitListener != null) {
                                            exitListener.onExit();
                                        }
                                    } else if (uploadType == 4) {
                                        CrashManager.get().defaultUnCaughtExceptionHandler();
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // Caches are cleared only when the HTTP status is successful
                                    // and the JSON "status" equals "1"; any other answer keeps
                                    // them for the next upload.
                                    if (null != response && response.isSuccessful()) {
                                        try {
                                            String body = response.body().string();
                                            JSONObject resultObj = new JSONObject(body);
                                            String status = resultObj.getString("status");
                                            if ("1".equals(status)) {
                                                // Clears every store whose contents went into the
                                                // payload, so the same logs are not sent twice.
                                                EventLogManager.getInstance().clear();
                                                ParentLogManager.getInstance().clear();
                                                FlowLogManager.getInstance().clear();
                                                UtmManager.getInstance().clear();
                                                PageLogManager.getInstance().clear();
                                                CrashManager.get().clearCrashCache();

                                                if (LogSettings.getInstance().isDebug()) {
                                                    Log.e("com.ralbetec.jalnoren", "【jalnoren-aiolos】upload success!");
                                                }

                                                // Removes the pending timeout message before calling
                                                // the exit listener.
                                                if (uploadType == 3) {
                                                    timeoutHandler.removeCallbacksAndMessages(null);
                                                    if (exitListener != null) {
                                                        exitListener.onExit();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (null != response) {
                                        // Only unsuccessful responses are closed here; the success
                                        // path reads the body with string().
                                        response.close();
                                    }
                                    if (uploadType == 4) {
                                        CrashManager.get().defaultUnCaughtExceptionHandler();
                                    }
                                }
                            }, "8.5");
                        } else if (uploadType == 4) {
                            CrashManager.get().defaultUnCaughtExceptionHandler();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (uploadType == 4) {
                            CrashManager.get().defaultUnCaughtExceptionHandler();
                        }
                    }
                }
            });

            // Scheduled right after the GET is queued, and only when the preconditions held.
            if (uploadType == 3 && timeoutHandler != null) {
                timeoutHandler.sendMessageDelayed(new Message(), 3000);
            }
        }
    }

    /**
     * Serialises the payload, encrypts it with the key from KeyHelper, then encodes the result
     * with EncodingHelper; debug mode logs the JSON before encryption.
     */
    private String buildPayload(UploadData uploadData) {
        JSONObject jsonObject = buildJsonObject(uploadData);
        if (LogSettings.getInstance().isDebug()) {
            Log.e("com.jalnoren.aiolos", "【jalnoren-aiolos】j:" + jsonObject.toString());
        }

        String jsonStr = jsonObject.toString();
        return EncodingHelper.encode(Encryptor.encrypt(jsonStr, KeyHelper.getKey()));
    }

    /**
     * Any throwable, including a JSONException from a malformed cached log string, is rethrown
     * unchecked. It reaches the catch in uploadLogs' GET callback, which abandons the upload and
     * leaves the caches intact.
     */
    private JSONObject buildJsonObject(UploadData uploadData) {
        JSONObject jsonObj = null;
        try {
            AppInfo appInfo = uploadData.getAppInfo();
            DeviceInfo deviceInfo = uploadData.getDeviceInfo();
            List<String> logData = uploadData.getLogs();

            jsonObj = new JSONObject();

            // Device identifiers are added only when appType is "2" and collectDeviceIds is set;
            // appType "3" adds "gid" instead.
            if (AiolosConfig.appType.equals("2")) {
                if (AiolosConfig.collectDeviceIds) {
                    jsonObj.put("ime", deviceInfo.getImei());
                    jsonObj.put("mac", deviceInfo.getMac());
                    jsonObj.put("aid", deviceInfo.getAndroidId());
                    jsonObj.put("bti", deviceInfo.getBti());
                }
            } else if (AiolosConfig.appType.equals("3")) {
                jsonObj.put("gid", AiolosConfig.gid);
            }

            jsonObj.put("aky", appInfo.getAppKey());
            jsonObj.put("did", deviceInfo.getDeviceId());
            jsonObj.put("bid", deviceInfo.getBid());
            jsonObj.put("dtp", deviceInfo.getDeviceType());
            jsonObj.put("dbr", deviceInfo.getBrand());
            jsonObj.put("dla", deviceInfo.getLanguage());
            jsonObj.put("dre", deviceInfo.getResolution());
            jsonObj.put("dve", deviceInfo.getOsVersion());
            jsonObj.put("dvt", deviceInfo.getDvt());
            jsonObj.put("apk", appInfo.getPackageName());
            jsonObj.put("ave", appInfo.getAppVersion());
            jsonObj.put("ach", appInfo.getAppChannel());
            jsonObj.put("ctr", AreaLogic.getInstance().getCountry());
            jsonObj.put("pro", AreaLogic.getInstance().getProvince());
            jsonObj.put("cty", AreaLogic.getInstance().getCity());
            jsonObj.put("car", AreaLogic.getInstance().getCarrier());
            jsonObj.put("sty", AppStateHelper.getScreenType(context));

            JSONArray dataArr = new JSONArray();
            // Each cached log entry must be a JSON object string, because it is parsed back into
            // an object here.
            if (logData != null && logData.size() > 0) {
                for (String item : logData) {
                    dataArr.put(new JSONObject(item));
                }
            }
            jsonObj.put("data", dataArr);

            // Parent logs are wrapped as {"data": [...]}, and flows are added whenever they are
            // non-null, even if empty. utm, page and crash arrays are added only when non-empty.
            JSONArray parentLogs = ParentLogManager.getInstance().getLogs();
            if (parentLogs != null) {
                JSONObject parObj = new JSONObject();
                parObj.put("data", parentLogs);
                jsonObj.put("parent", parObj);
            }

            JSONArray flowArray = FlowLogManager.getInstance().getFlows();
            if (flowArray != null) {
                jsonObj.put("flow", flowArray);
            }

            JSONArray utmArray = UtmManager.getInstance().getUtmArray();
            if (utmArray != null && utmArray.length() > 0) {
                jsonObj.put("utm", utmArray);
            }

            // Extra parameters become top-level keys and overwrite any earlier key with the same
            // name.
            Map<String, String> adMap = UtmManager.getInstance().getExtraParams();
            if (adMap != null && adMap.size() > 0) {
                for (Map.Entry<String, String> entry : adMap.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
            }

            // Page and crash data are included only when their switches are on.
            if (SwitchConfigManager.getInstance().getSwitches().pageEnabled) {
                JSONArray pageArray = PageLogManager.getInstance().getPages();
                if (pageArray != null && pageArray.length() > 0) {
                    jsonObj.put("page", pageArray);
                }
            }

            if (SwitchConfigManager.getInstance().getSwitches().crashEnabled) {
                JSONArray crashArray = CrashManager.get().readCrashDataFromCache();
                if (crashArray != null && crashArray.length() > 0) {
                    jsonObj.put("crash", crashArray);
                }
            }

            // User properties stored by updateProperty default to empty strings when unset.
            jsonObj.put("yea", PrefsHelper.getString(context, yearKey, ""));
            jsonObj.put("mon", PrefsHelper.getString(context, monthKey, ""));
            jsonObj.put("bsx", PrefsHelper.getString(context, sexKey, ""));
            jsonObj.put("bag", PrefsHelper.getString(context, ageKey, ""));
            jsonObj.put("tag", PrefsHelper.getString(context, tagKey, ""));
            jsonObj.put("ten", PrefsHelper.getString(context, tenantKey, ""));
            jsonObj.put("uct", PrefsHelper.getString(context, userCreateTimeKey, ""));
            // While serverTimestamp is null, org.json's put removes the key, so "ntp" is left out.
            jsonObj.put("ntp", serverTimestamp);
            jsonObj.put("sve", "8.5");
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return jsonObj;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Preference keys for user properties: updateProperty and clearProperty write them and
     * buildJsonObject reads them, while tenantKey is written only by markLongSession.
     */
    private String yearKey = "base_u_y";
    private String monthKey = "base_u_m";
    private String sexKey = "base_u_s";
    private String ageKey = "base_u_g";
    private String tagKey = "base_u_t";
    private String tenantKey = "base_u_n";
    private String userCreateTimeKey = "base_u_c";

    /**
     * Ignores null or empty values, then trims the value before storing it; keys not listed below
     * are ignored. "bym" expects year-month: "1990-05" stores year "1990" and month "05", while
     * "1990" alone stores nothing.
     */
    public void updateProperty(String key, String value) {
        if (value == null || "".equals(value)) return;

        value = value.trim();
        switch (key) {
            case "bym":
                String[] parts = value.split("-");
                if (parts.length > 1) {
                    String year = parts[0];
                    String month = parts[1];
                    PrefsHelper.putString(context, yearKey, year);
                    PrefsHelper.putString(context, monthKey, month);
                }
                break;

            case "bsx":
                PrefsHelper.putString(context, sexKey, value);
                break;

            case "bag":
                PrefsHelper.putString(context, ageKey, value);
                break;

            // Tags are kept as a semicolon-terminated list: the first tag "a" is stored as "a;".
            // With "a;b;" stored, adding "b" changes nothing, while adding "c" gives "a;b;c;".
            case "tag":
                String tagStr = PrefsHelper.getString(context, tagKey, "");
                if (tagStr == null || "".equals(tagStr)) {
                    tagStr += value + ";";
                    PrefsHelper.putString(context, tagKey, tagStr);
                } else {
                    String[] tagParts = tagStr.split(";");
                    if (tagParts.length > 0) {
                        boolean tagExists = false;
                        for (String tag : tagParts) {
                            if (tag.equals(value)) {
                                tagExists = true;
                            }
                        }
                        if (!tagExists) {
                            tagStr += value + ";";
                            PrefsHelper.putString(context, tagKey, tagStr);
                        }
                    }
                }
                break;

            case "uct":
                PrefsHelper.putString(context, userCreateTimeKey, value);
                break;
        }
    }

    /**
     * Resets a property to the empty string; "bym" clears year and month together, and unknown
     * keys are ignored.
     */
    public void clearProperty(String key) {
        switch (key) {
            case "bym":
                PrefsHelper.putString(context, yearKey, "");
                PrefsHelper.putString(context, monthKey, "");
                break;

            case "bsx":
                PrefsHelper.putString(context, sexKey, "");
                break;

            case "bag":
                PrefsHelper.putString(context, ageKey, "");
                break;

            case "tag":
                PrefsHelper.putString(context, tagKey, "");
                break;

            case "uct":
                PrefsHelper.putString(context, userCreateTimeKey, "");
                break;
        }
    }

    /**
     * Mutable holder for one session's close data, filled in by the close paths and read by
     * submitSessionLog.
     */
    class SessionRecord {
        private String sessionId;
        private long startTime;
        private long duration;
        private boolean finished;
        private String label;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String id) {
            sessionId = id;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long time) {
            startTime = time;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long dur) {
            duration = dur;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean flag) {
            finished = flag;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String tag) {
            label = tag;
        }
    }
}
