/*
 * Serves platform requests by mapping the request's action name to one handler. Each handler reads
 * its parameters through the inherited getString, getInt and getBoolean, calls into PlatformSystem
 * or NetUtil, and replies. super.dispatch runs before the switch, so whatever the base class does
 * with the request happens before any handler reads parameters. Handlers with required text
 * parameters reply invalidParams and return, without touching PlatformSystem, when one is null or
 * empty. Otherwise they reply success, a boolean, or the network type.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResponses;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description : 平台相关
 */
public class PlatformRouteHandler extends BaseRouteHandler {
	/**
	 * This static hook is read by every PatchProxy.proxy call in this class. When a call is routed
	 * to a patch, the original body is skipped and that body sends no reply.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public PlatformRouteHandler(String route) {
		super(route);
	}

	@Override
	public void dispatch(RouteRequest request) {
		if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "do(c)", new Class[]{RouteRequest.class}, void.class).isSupported) {
			return;
		}

		super.dispatch(request);
		// Matching uses String equality, so action names are case-sensitive. A null action throws
		// NullPointerException, and an unknown one falls to default with nothing called or replied
		// here.
		switch (request.action) {
			case "getNetworkType":
				handleNetworkType();
				break;
			case "joinQQGroup":
				handleJoinQQGroup();
				break;
			case "isCompletePng":
				handleIsCompletePng();
				break;
			case "saveImageToAlbum":
				handleSaveImage();
				break;
			case "openAlbum":
				handleOpenAlbum();
				break;
			case "isCurrentHaveSDCardPermission":
				handleSdCardPermission();
				break;
			case "addGameLog":
				handleAddGameLog();
				break;
			case "giveMePraise":
				handleGivePraise();
				break;
			case "shareOne":
				handleShareOne();
				break;
			case "playBoxMovie":
				handlePlayBoxMovie();
				break;
			case "showToast":
				handleShowToast();
				break;
			case "openBrowser":
				handleOpenBrowser();
				break;

			default:
				break;
		}
	}

	/**
	 * 获取网络类型
	 */
	private void handleNetworkType() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) {
			return;
		}

		// Needs no parameters. The type string from NetUtil goes back unchanged through
		// replyNetworkType.
		String type = NetUtil.getNetworkType();
		replyNetworkType(type);
	}

	/**
	 * 点击加入qq群
	 */
	private void handleJoinQQGroup() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], void.class).isSupported) {
			return;
		}

		// There is no result check: success is replied as soon as joinQQGroup returns.
		PlatformSystem.joinQQGroup();
		reply(RouteResponses.success());
	}

	/**
	 * 判断某一个路径的图片是否是一个完整的无损坏的图片
	 */
	private void handleIsCompletePng() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) {
			return;
		}

		String filePath = getString("filePath");

		// TextUtils.isEmpty treats null and "" alike, so a missing filePath and an empty one both
		// get invalidParams.
		if (TextUtils.isEmpty(filePath)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		// The boolean check result is the reply payload, not a success or failure status.
		boolean result = PlatformSystem.isCompletePng(filePath);
		replyBoolean(result);
	}

	/**
	 * 保存一张图片到相册
	 */
	private void handleSaveImage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) {
			return;
		}

		String filePath = getString("filePath");

		if (TextUtils.isEmpty(filePath)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		// Success only means saveImageToAlbum returned; none of its results are inspected.
		PlatformSystem.saveImageToAlbum(filePath);
		reply(RouteResponses.success());
	}

	/**
	 * 打开相册
	 */
	private void handleOpenAlbum() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], void.class).isSupported) {
			return;
		}

		PlatformSystem.openAlbum();
		reply(RouteResponses.success());
	}

	/**
	 * 是否当前有SD卡权限
	 */
	private void handleSdCardPermission() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], void.class).isSupported) {
			return;
		}

		// Needs no parameters, and the permission check result is replied as a boolean.
		boolean result = PlatformSystem.isCurrentHaveSDCardPermission();
		replyBoolean(result);
	}

	/**
	 * 添加游戏日志
	 */
	private void handleAddGameLog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "char()", new Class[0], void.class).isSupported) {
			return;
		}

		String msg = getString("msg");

		if (TextUtils.isEmpty(msg)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		// Only msg is validated. type is passed on as whatever getInt yields, including when the
		// parameter is absent.
		int type = getInt("type");

		PlatformSystem.addGameLog(msg, "0", type);
		reply(RouteResponses.success());
	}

	/**
	 * 给应用好评
	 */
	private void handleGivePraise() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], void.class).isSupported) {
			return;
		}

		String appKey = getString("appKey");

		if (TextUtils.isEmpty(appKey)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		PlatformSystem.giveMePraise(appKey);
		reply(RouteResponses.success());
	}

	/**
	 * 分享给朋友
	 */
	private void handleShareOne() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], void.class).isSupported) {
			return;
		}

		int platform = getInt("platform");
		String title = getString("title");
		String text = getString("text");
		String imagePath = getString("imagePath");
		String url = getString("url");

		// All five are required, and platform 0 counts as missing. Example: platform 2 with an
		// empty url replies invalidParams and shares nothing.
		if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
		reply(RouteResponses.success());
	}

	/**
	 * 操作播放宝盒视频
	 */
	private void handlePlayBoxMovie() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "long()", new Class[0], void.class).isSupported) {
			return;
		}

		String filePath = getString("filePath");

		if (TextUtils.isEmpty(filePath)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		PlatformSystem.playBoxMovie(filePath);
		reply(RouteResponses.success());
	}

	/**
	 * 显示Toast
	 */
	private void handleShowToast() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], void.class).isSupported) {
			return;
		}

		String toastStr = getString("toastStr");
		// isLongToast is read before validation but used only once toastStr is non-empty. true
		// selects showToastLong, false selects showToast.
		boolean isLongToast = getBoolean("isLongToast");

		if (TextUtils.isEmpty(toastStr)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		if (isLongToast) {
			PlatformSystem.showToastLong(toastStr);
		} else {
			PlatformSystem.showToast(toastStr);
		}

		reply(RouteResponses.success());
	}

	/**
	 * 打开浏览器访问网页
	 */
	private void handleOpenBrowser() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "void()", new Class[0], void.class).isSupported) {
			return;
		}

		String url = getString("url");

		// The url gets the same empty check as the other handlers and is not otherwise validated
		// before openBrowser.
		if (TextUtils.isEmpty(url)) {
			reply(RouteResponses.invalidParams());
			return;
		}

		PlatformSystem.openBrowser(url);
		reply(RouteResponses.success());
	}
}
