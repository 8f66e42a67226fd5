/*
 * Serves named utility requests from a caller by mapping each name to a platform, device or UI
 * action and reporting one result. startMatchInterface lets the inherited route table handle the
 * request first, then switches on the interface name to a private handler. Each handler reads its
 * inputs through the inherited typed getters (some with defaults), checks the ones it needs, calls
 * a helper, manager or native bridge, and reports through setResult. Several handlers report
 * success once an action has only been started: a picker, a verification dialog or a share posted
 * to another task. The result therefore often means the request was accepted, not that the user
 * finished the action.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.BBFileManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.VibratePao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.MiniProgramUtils;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc: 工具类接口
 */
public class UtilRouteTable extends BBRouteTable {

    /**
     * The platform string goes to the base table; saveImageToAlbum later reads it back through
     * getPlatform and passes it to the save manager.
     */
    public UtilRouteTable(String platform) {
        super(platform);
    }

    /**
     * The base implementation runs before the switch, so it sees every request first. Names match
     * exactly and are case-sensitive. A name with no case here falls out of the switch, and this
     * method then sets no result for it.
     */
    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);

        switch (bbRouteRequest.interfaceName) {
            case "joinQQGroup":
                joinQQGroup();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "vibrate":
                vibrate();
                break;
            case "vibrateLong":
                vibrateLong();
                break;
            case "vibrateCancel":
                vibrateCancel();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "openWebView":
                openWebView();
                break;
            case "imagePickAndCrop":
                imagePickAndCrop();
                break;
            case "imageCrop":
                imageCrop();
                break;
            case "imageScaleBySize":
                imageScaleBySize();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "parentCheck":
                parentCheck();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "hasCameraPermission":
                hasCameraPermission();
                break;
            case "hasSimCard":
                hasSimCard();
                break;
            case "isCurrentHaveSDCardPermission":
                isCurrentHaveSDCardPermission();
                break;
            case "requestExternalStoragePermission":
                requestExternalStoragePermission();
                break;
            case "takePickture":
                takePickture();
                break;
            case "share":
                share();
                break;
            case "shareOne":
                shareOne();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "hasNotch":
                hasNotch();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
            case "showToast":
                showToast();
                break;
            case "closeWebClick":
                closeWebClick();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "needLimitMemoryUsage":
                needLimitMemoryUsage();
                break;
            case "setGameState":
                setGameState();
                break;
            case "getSystemVersion":
                getSystemVersion();
                break;
            case "getDomainState":
                getDomainState();
                break;
            case "setCrashTag":
                setCrashTag();
                break;
            case "getSDAvailableSizeByte":
                getSDAvailableSizeByte();
                break;
            case "getAvailMemory":
                getAvailMemory();
                break;
            case "getTotalMemory":
                getTotalMemory();
                break;
        }
    }

    /**
     * 添加游戏日志
     */
    private void addGameLog() {
        // An empty or absent message is rejected before anything reaches the native layer. The
        // type parameter is forwarded as read, and the second argument is always the fixed string
        // "0".
        String msg = getStringParame("msg");
        if (TextUtils.isEmpty(msg)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.addGameLog(msg, "0", getIntegerParame("type"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        // No inputs are read. Success is set as soon as the native call returns, whatever that
        // call did.
        PlatformSystem.joinQQGroup();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 给个好评
     */
    private void giveMePraise() {
        // The app key is required: empty or absent gives a parameter error and the native call is
        // skipped.
        String appKey = getStringParame("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.giveMePraise(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开浏览器
     */
    private void openBrowser() {
        // An empty url is rejected here. Any other string, valid URL or not, is handed to the
        // native side unchanged.
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.openBrowser(url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开小程序
     * a31 清单中 A31 配置的值
     * miniId 小程序id
     * path 打开的页面路径
     * type 小程序类型，默认0
     */
    private void openMiniProgram() {
        // The A31 value comes from the manifest, not from the request. miniId is not checked here.
        // path defaults to "" and type to 0. The boolean returned by MiniProgramUtils becomes the
        // result, so a failed launch reports false rather than a parameter error.
        String a31 = ManifestUtil.getValueWithSubString("A31");
        String miniId = getStringParame("miniId");
        String path = getStringParame("path", "");
        int type = getIntegerParame("type", 0);

        boolean isOpen = MiniProgramUtils.openMiniProgram(App.get(), type, a31, miniId, path);
        setResult(isOpen);
    }

    /**
     * 保存图片到相册
     * filePath 图片本地地址
     * 没有本地地址 使用 url 保存网络图片
     */
    private void saveImageToAlbum() {
        // A local file path takes priority over url when both are present. For example, filePath
        // "/x.png" together with a url saves only the local file. Success is set right after the
        // manager call, which returns nothing to check. If neither input is given, the result is a
        // parameter error.
        String filePath = getStringParame("filePath");
        String url = getStringParame("url");
        if (!TextUtils.isEmpty(filePath)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath, getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(url)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(url, getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 让手机震动timing毫秒
     */
    private void vibrate() {
        try {
            // A timing of 0, which is also the default when timing is absent, is the missing-input
            // check. amplitude falls back to -1 when absent and is passed through unchanged. Any
            // exception while reading inputs or vibrating is reported as a parameter error.
            long timing = getLongParame("timing", 0L);
            double amplitude = getDoubleParame("amplitude", -1);
            if (timing == 0) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            }
            VibratePao.shortVibration(timing, amplitude);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 按 timings 与 amplitudes 序列长时间震动
     */
    private void vibrateLong() {
        try {
            // Both sequences arrive as JSON array strings and are parsed by Gson. For example,
            // "[100,200]" becomes long[]{100, 200}. An absent input defaults to "[]", which gives
            // an empty array. Malformed JSON throws and ends up as a parameter error in the catch
            // below.
            String strings = getStringParame("timings", "[]");
            String amplitudesStr = getStringParame("amplitudes", "[]");
            long[] timings = new Gson().fromJson(strings, long[].class);
            double[] amplitudes = new Gson().fromJson(amplitudesStr, double[].class);
            boolean repeat = getBooleanParame("repeat", false);
            VibratePao.longVibration(timings, amplitudes, repeat);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 取消手机震动
     */
    private void vibrateCancel() {
        VibratePao.vibrateCancel();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 检查父母
     * title 提示标题
     * callbackName 回调接口名称
     */
    private void parentCheck() {
        // Neither title nor callbackName is validated; both go straight to the global callback
        // manager. Success is reported right away and does not reflect how the check turns out.
        String titleStr = getStringParame("title");
        String callbackName = getStringParame("callbackName");
        GlobalPlatformCallbackManager.get().parentCheck(titleStr, callbackName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // targetLength falls back to 1024 when absent. The callback name goes to the native side
        // with the other inputs, so the success set here only means the album request was issued.
        boolean isScale = getBooleanParame("isScale");
        int targetLength = getIntegerParame("targetLength", 1024);
        String callBackName = getStringParame("callbackName");
        PlatformSystem.openAlbum(isScale, targetLength, callBackName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开界面
     */
    private void openWebView() {
        String url = getStringParame("url");
        String external = getStringParame("external");
        String title = getStringParame("title");
        // type falls back to "1" when absent. That default makes opeUnifyWebViewActivity pass true
        // unless the caller asks otherwise.
        String type = getStringParame("type", "1");
        JSONObject parentCheck = getJSONObjectParame("parentCheck");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // external equal to "1" sends the url to the system browser and skips both the in-app web
        // view and the parental verification below.
        if (TextUtils.equals("1", external)) {
            // 打开浏览器
            ApkUtil.openBrowser(url, 0);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        // 是否要验证
        boolean needCheck = parentCheck != null && !TextUtils.isEmpty(parentCheck.optString("type"));
        if (!needCheck) {
            opeUnifyWebViewActivity(url, title, type);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            // Success is set before the user finishes verifying. The page opens only from
            // verifySuccessful, and a failed verification does nothing further. The lambda can use
            // url, title and type because they are never reassigned.
            VerifyPao.showVerify(0, 14001, "网页", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    opeUnifyWebViewActivity(url, title, type);
                }

                @Override
                public void verifyFailure(boolean isPassLock) {
                }
            });
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 统一的跳转方法
     */
    private void opeUnifyWebViewActivity(String url, String title, String type) {
        // Only the exact string "1" sets the flag passed to the activity. For example, "1" gives
        // true, while "2" or "" gives false. The page is launched from App.get().curActivity.
        boolean openActivity1 = TextUtils.equals("1", type);
        BaseUnifyWebViewActivity.toActivity(App.get().curActivity, openActivity1, url, title, false);
    }

    /**
     * ImageCrop
     */
    private void imageCrop() {
        // Output size falls back to 300 by 300 when absent. cropPath is not checked here and goes
        // to the crop helper as read.
        String cropPath = getStringParame("cropPath");
        int outputX = getIntegerParame("outputX", 300);
        int outputY = getIntegerParame("outputY", 300);
        ImageCropPao.Companion.crop(cropPath, outputX, outputY);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 调用相册并且裁剪
     */
    private void imagePickAndCrop() {
        // The output size is read before the picker opens because the listener runs later and
        // captures these locals. Success is set once the album is launched; a failed or cancelled
        // pick reaches onFail, which does nothing.
        int outputX = getIntegerParame("outputX", 300);
        int outputY = getIntegerParame("outputY", 300);
        AlbumPao.openAlbum(new IAlbumPickListener() {
            @Override
            public void onSucceed(String imagePath) {
                ImageCropPao.Companion.crop(imagePath, outputX, outputY);
            }

            @Override
            public void onFail() {

            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 缩放图片（按比例）
     */
    private void imageScaleByPercentage() {
        // The input path, the output path and a non-zero scale are all required. The scale is
        // narrowed from double to float for BitmapUtil. An IOException gives getRequestFinal,
        // which keeps an I/O failure distinct from a parameter error.
        String urlIn = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double scale = getDoubleParame("scale");

        if (TextUtils.isEmpty(urlIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        try {
            BitmapUtil.scaleImage(App.get().getCurAct(), urlIn, pathOut, (float) scale);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (IOException e) {
            setResult(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
    }

    /**
     * 缩放图片（长宽）
     */
    private void imageScaleBySize() {
        // Width and height must both be non-zero. With a callbackName, BBFileManager receives the
        // raw doubles. Without one, BitmapUtil receives them truncated to int, so 199.9 becomes
        // 199. Any exception, not only I/O, maps to getRequestFinal.
        String urlIn = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double width = getDoubleParame("width");
        double height = getDoubleParame("height");
        String callbackName = getStringParame("callbackName");

        if (TextUtils.isEmpty(urlIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        try {
            if (!TextUtils.isEmpty(callbackName)) {
                BBFileManager.get().imageScale(urlIn, pathOut, width, height, callbackName);
            } else {
                BitmapUtil.scaleImage(App.get().getCurAct(), urlIn, pathOut, (int) width, (int) height);
            }
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            setResult(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
    }

    /**
     * 播放盒子内的视频
     */
    private void playBoxMovie() {
        // filePath is required. Success is set after the native player call returns.
        String filePath = getStringParame("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.playBoxMovie(filePath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求访问相机权限
     */
    private void requestCameraPermission() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否拥有相机权限
     */
    private void hasCameraPermission() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否有SIM卡
     */
    private void hasSimCard() {
        setResult(NetUtil.hasSimCard(App.get()));
    }

    /**
     * 判断当前是否拥有SDCard访问权限
     */
    private void isCurrentHaveSDCardPermission() {
        setResult(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    /**
     * 请求SDCard访问权限
     */
    private void requestExternalStoragePermission() {
        // The reported success does not carry the permission outcome; it is set right after the
        // request is made.
        AlbumPao.requestExternalStoragePermission();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 拍照
     */
    private void takePickture() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取当前手机是否拥有刘海屏或者水滴屏
     * 结果 true:有 false:没有
     */
    private void hasNotch() {
        setResult(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * 获取当前手机刘海或水滴的尺寸
     */
    private void getNotchSize() {
        setResult(NotchScreenUtil.getNotchSize(App.get()));
    }

    /**
     * 分享
     */
    private void share() {
        // Reading inputs, validating and setResult all happen inside the posted task, so the
        // result may be set after this method has returned. Code around the router must not expect
        // the result to be set when this call returns.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                String platform = getStringParame("platform");
                String type = getStringParame("type");
                String title = getStringParame("title");
                String text = getStringParame("text");
                String image = getStringParame("image");
                String url = getStringParame("url");
                String appletUserName = getStringParame("appletUserName");
                String path = getStringParame("path");
                String miniProgramType = getStringParame("miniprogramType");

                // 自定义分享参数
                ShareDataBean shareDataBean = new ShareDataBean();
                shareDataBean.setPlatform(platform);
                shareDataBean.setType(type);
                shareDataBean.setDescription(text);
                shareDataBean.setContentTitle(title);
                shareDataBean.setImageUrl(image);
                shareDataBean.setUrl(url);
                shareDataBean.setAppletUserName(appletUserName);
                shareDataBean.setPath(path);
                shareDataBean.setMiniProgramType(miniProgramType);

                // ShareDataBean.isErrorParam decides which combinations of fields are acceptable,
                // so the rules for required share inputs live in that bean, not here.
                if (shareDataBean.isErrorParam()) {
                    setResult(BBRouteConstant.getRequestParamError());
                    return;
                }

                // The share is handed off and success is set right after, so the result does not
                // reflect whether the user completed the share.
                UmengSharePao.share(shareDataBean);

                setResult(BBRouteConstant.getRequestSuccess());
            }
        });
    }

    /**
     * 分享或跳转到微信等APP
     */
    @Deprecated
    private void shareOne() {
        // A platform value of 0, which is also what an absent integer would have to read as to
        // fail here, counts as missing. Title, text, imagePath and url must all be non-empty. The
        // last two native arguments are always 0.
        final int platform = getIntegerParame("platform");
        String title = getStringParame("title");
        String text = getStringParame("text");
        String imagePath = getStringParame("imagePath");
        String url = getStringParame("url");
        if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取当前网络类型
     */
    private void getNetworkType() {
        setResult(NetUtil.getNetworkType());
    }

    /**
     * 判断PNG文件是否完整
     */
    private void isCompletePng() {
        // An empty path is a parameter error. Otherwise the native check's boolean is the result.
        String filePath = getStringParame("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        boolean flag = PlatformSystem.isCompletePng(filePath);
        setResult(flag);
    }

    /**
     * 显示Toast
     */
    private void showToast() {
        // Two flags pick one of four ToastUtil calls. isLongToast chooses the duration, and
        // isForce chooses the showToast variants over the toast variants at either length. An
        // empty message is rejected before any toast is shown.
        String toastStr = getStringParame("toastStr");
        boolean isLongToast = getBooleanParame("isLongToast");
        boolean isForce = getBooleanParame("isForce");
        if (TextUtils.isEmpty(toastStr)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if (isLongToast) {
            if (isForce) {
                ToastUtil.showToastLong(toastStr);
            } else {
                ToastUtil.toastLong(toastStr);
            }
        } else {
            if (isForce) {
                ToastUtil.showToastShort(toastStr);
            } else {
                ToastUtil.toastShort(toastStr);
            }
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    // 关闭网页并通知游戏
    private void closeWebClick() {
        // The close is signalled by posting true on the "CLOSE_WEBVIEW" RxBus tag. Subscribers to
        // that tag do the actual closing, so success here only means the event was posted.
        RxBus.get().post("CLOSE_WEBVIEW", true);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 是否支持分包
     */
    private void supportBundle() {
        // Reads the SUPPORT_BUNDLE flag from the application meta-data; it is false when the key
        // is absent.
        setResult(App.getMetaData().getBoolean("SUPPORT_BUNDLE", false));
    }

    /**
     * 是否需要限制内存使用
     */
    private void needLimitMemoryUsage() {
        boolean needLimit = UIUtil.needLimitMemoryUsage();
        setResult(needLimit);
    }

    /**
     * 记录游戏状态信息
     */
    private void setGameState() {
        // Neither value is validated, so null can reach the crash state and the event map (HashMap
        // accepts null values).
        final String state = getStringParame("state");
        final String customInfo = getStringParame("customInfo");

        // The crash-info state is updated on the calling thread, before the analytics task is
        // queued.
        CrashExtraInfoManager.INSTANCE.setGameState(state);

        // The analytics event bbGameState, carrying state and customInfo, is recorded from a
        // ThreadManager task. Success below does not wait for it.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("state", state);
                params.put("customInfo", customInfo);
                FirebaseAnalysisManager.getInstance().recordEvent("bbGameState", params);
            }
        });

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取系统版本号
     */
    private void getSystemVersion() {
        // This is the user-visible release string, such as "13", not the numeric API level.
        setResult(Build.VERSION.RELEASE);
    }

    /**
     * 获取服务器配置状态
     * --"DEV"--开发环境
     * --"PRE"--预发布环境
     * --"DEBUG"--调试环境
     * --"RELEASE"--正式线上环境
     */
    private void getDomainState() {
        String domainState = BBNetWorkHelper.getDomainState();
        // Server values outside the four known names, or none, fall back to the debug or release
        // code, chosen by whether the app is a debug build, so callers always get one of the four.
        switch (domainState == null ? "" : domainState) {
            case "DEV":
                setResult(DOMAINSTATE_DEV);
                break;

            case "PRE":
                setResult(DOMAINSTATE_PRE);
                break;

            case "DEBUG":
                setResult(DOMAINSTATE_DEBUG);
                break;

            case "RELEASE":
                setResult(DOMAINSTATE_RELEASE);
                break;

            default:
                if (BBHelper.isDebugApp()) {
                    setResult(DOMAINSTATE_DEBUG);
                } else {
                    setResult(DOMAINSTATE_RELEASE);
                }
                break;
        }
    }

    /**
     * 设置崩溃附加信息
     */
    private void setCrashTag() {
        // Both key and value must be non-empty; otherwise nothing is stored and a parameter error
        // is returned.
        String key = getStringParame("key");
        String value = getStringParame("value");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        CrashExtraInfoManager.INSTANCE.setExtraInfo(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取SD卡剩余空间
     */
    private void getSDAvailableSizeByte() {
        // International builds pass a smaller argument to SdUtil than other builds. SdUtil's
        // returned value becomes the result unchanged.
        if (ApkUtil.isInternationalApp()) {
            setResult(SdUtil.getGameSDAvailableSizeByte(200000000));
        } else {
            setResult(SdUtil.getGameSDAvailableSizeByte(300000000));
        }
    }

    /**
     * 获取可用内存（单位byte）
     */
    private void getAvailMemory() {
        // A missing ActivityManager yields 0 instead of an exception. availMem is in bytes. For
        // example, 1.5 GiB free reports 1610612736.
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (am == null) {
            setResult(0);
            return;
        }
        am.getMemoryInfo(memoryInfo);
        setResult(memoryInfo.availMem);
    }

    /**
     * 获取总内存（单位byte）
     */
    private void getTotalMemory() {
        // Same lookup as getAvailMemory but reports totalMem, the total RAM in bytes, with the
        // same 0 fallback when the service is missing.
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (am == null) {
            setResult(0);
            return;
        }
        am.getMemoryInfo(memoryInfo);
        setResult(memoryInfo.totalMem);
    }

    // 开发环境
    private static final String DOMAINSTATE_DEV = "1";
    // 调试环境
    private static final String DOMAINSTATE_DEBUG = "2";
    // 预发环境
    private static final String DOMAINSTATE_PRE = "3";
    // 正式环境
    private static final String DOMAINSTATE_RELEASE = "4";
}
