/*
 * Keeps one device identifier per install in a process-wide singleton. init saves the context,
 * then resolves either on the calling thread or, when the mode is "3", through a path that may
 * finish on a background thread. Each path reads an id and a type code from preferences. When the
 * id is empty, it falls back to a provider or to a freshly generated "bb-" UUID, then publishes
 * the pair to AiolosConfig.resolvedId and resolvedIdType. The read and store helpers use the
 * context saved by init, so init must run first.
 */
package com.jalnoren.aiolos.identity;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.business.device.BusinessIdProvider;
import com.jalnoren.aiolos.io.CacheIdProvider;
import com.jalnoren.aiolos.io.PrefsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class DeviceIdManager {
	/**
	 * Each method first passes its arguments to PatchProxy.proxy with this hook; when the result
	 * reports isSupported, the method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static final DeviceIdManager instance = new DeviceIdManager();
	private Context context;
	private String appId;
	private String channel;
	private String primaryKey = "dl_d";
	private String backupKey = "dl_b";
	private String secondaryKey = "dl_t";
	private String tertiaryKey = "dl_g";
	/**
	 * Only the async path uses these two fields, and the background thread may write them after
	 * init has returned.
	 */
	private String deviceId = "";
	private String idType = "";

	private DeviceIdManager() {

	}

	public static synchronized DeviceIdManager getInstance(){
		return instance;
	}

	/**
	 * Exceptions from resolving are printed and not rethrown, so a caller sees a failed resolve
	 * only through hasStoredId.
	 */
	public void init(Context context, String appId, String channel){
		if (PatchProxy.proxy(new Object[]{context, appId, channel}, this, changeQuickRedirect, false, "do(Context,String,String)", new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
			return;
		}

		this.context = context;
		this.appId = appId;
		this.channel = channel;

		try {
			// This compares by value, so any string equal to "3", including one built at runtime,
			// takes the async path.
			if ("3".equals(AiolosConfig.mode)) {
				resolveIdAsync();
			} else {
				resolveIdSync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resolveIdAsync(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
			return;
		}

		// Both preference reads run on the caller's thread, even when a fallback later moves to a
		// new thread.
		deviceId = readPrimaryId();
		idType = readSecondaryId();

		// Only an empty stored id triggers a fallback; a stored id is published at once with its
		// stored type.
		if ("".equals(deviceId)) {
			if (AiolosConfig.useProviders) {
				// init returns before this thread ends, so right after init resolvedId may still
				// be unset and hasStoredId may report false.
				new Thread(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
							return;
						}
						try {
							// A provider id gets type "4" and is published but not written to
							// preferences. If the provider returns null, the empty check does not
							// match and null is published.
							deviceId = BusinessIdProvider.loadId(context);
							idType = "4";
							if ("".equals(deviceId)) {
								// A generated id is "bb-" plus a 36-character UUID string, 39
								// characters in all, and it is persisted so the next init finds
								// it.
								deviceId = "bb-" + UUID.randomUUID().toString();
								idType = "1";
								storePrimaryId(context, deviceId);
								storeSecondaryId(context, idType);
							}
							AiolosConfig.resolvedId = deviceId;
							AiolosConfig.resolvedIdType = idType;
						} catch (Exception e) {
							// Any exception from the provider or the storage writes falls back to
							// a fresh generated id with type "1".
							deviceId = "bb-" + UUID.randomUUID().toString();
							idType = "1";
							storePrimaryId(context, deviceId);
							storeSecondaryId(context, idType);
							AiolosConfig.resolvedId = deviceId;
							AiolosConfig.resolvedIdType = idType;
						}
					}
				}).start();
			} else {
				// Without providers, the id is generated and stored on the calling thread.
				deviceId = "bb-" + UUID.randomUUID().toString();
				idType = "1";
				storePrimaryId(context, deviceId);
				storeSecondaryId(context, idType);
				AiolosConfig.resolvedId = deviceId;
				AiolosConfig.resolvedIdType = idType;
			}
		} else {
			AiolosConfig.resolvedId = deviceId;
			AiolosConfig.resolvedIdType = idType;
		}
	}

	/**
	 * This path works on locals, so the deviceId and idType fields keep their empty initial values
	 * here.
	 */
	private void resolveIdSync(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
			return;
		}

		String resolvedId = readPrimaryId();
		String resolvedType = readSecondaryId();

		if ("".equals(resolvedId)) {
			if (AiolosConfig.useProviders) {
				resolvedId = CacheIdProvider.loadId(context);
				resolvedType = "4";
			} else {
				resolvedId = "bb-" + UUID.randomUUID().toString();
				resolvedType = "1";
			}
			// A null or empty id from CacheIdProvider is still published with type "4" but is not
			// stored, so the next init asks the provider again.
			if (resolvedId != null && !"".equals(resolvedId)) {
				storePrimaryId(context, resolvedId);
				storeSecondaryId(context, resolvedType);
			}
		}

		AiolosConfig.resolvedId = resolvedId;
		AiolosConfig.resolvedIdType = resolvedType;
	}

	public void applyOverride(String id){
		if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) {
			return;
		}

		// Outside mode "3", or for a null or empty id, the call does nothing; it never touches
		// preferences or resolvedId.
		if ("3".equals(AiolosConfig.mode) && id != null && !"".equals(id)) {
			AiolosConfig.overrideId = id;
		}
	}

	public boolean hasStoredId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], boolean.class);
		if (result.isSupported) return (boolean) result.result;

		// Checks the published in-memory id, not preferences.
		return AiolosConfig.resolvedId != null && !"".equals(AiolosConfig.resolvedId);
	}

	public String readPrimaryId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], String.class);
		if (result.isSupported) return (String) result.result;

		// An absent key yields "", which the resolve paths treat as no stored id.
		return PrefsHelper.getString(context, primaryKey, "");
	}

	public String readSecondaryId(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], String.class);
		if (result.isSupported) return (String) result.result;

		return PrefsHelper.getString(context, secondaryKey, "");
	}

	private void storePrimaryId(Context context, String id){
		if (PatchProxy.proxy(new Object[]{context, id}, this, changeQuickRedirect, false, "do(Context,String)", new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}

		// Uses the same key that readPrimaryId reads, so a stored id makes later inits skip every
		// fallback.
		PrefsHelper.putString(context, primaryKey, id);
	}

	private void storeSecondaryId(Context context, String type){
		if (PatchProxy.proxy(new Object[]{context, type}, this, changeQuickRedirect, false, "if(Context,String)", new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}

		// Stored under the key that readSecondaryId reads back.
		PrefsHelper.putString(context, secondaryKey, type);
	}
}
