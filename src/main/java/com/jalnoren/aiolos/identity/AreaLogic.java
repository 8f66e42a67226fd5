/*
 * Fetches the user's country, province, city and carrier from a remote endpoint and caches each
 * non-empty value in preferences, which the getters read back. init stores the context and ids,
 * then starts an asynchronous request whose callback parses a JSON reply with status "1" and a
 * data string holding a bracketed, quoted, comma-separated list. The getters and isAreaSet pass
 * the context saved by init to PrefsHelper, so init should run first, and they return "未设置" until
 * a value has been stored.
 */
package com.jalnoren.aiolos.identity;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.common.StringHelper;
import com.jalnoren.aiolos.net.HttpManager;
import com.jalnoren.aiolos.okhttp3.Call;
import com.jalnoren.aiolos.okhttp3.Callback;
import com.jalnoren.aiolos.okhttp3.Response;
import com.jalnoren.aiolos.io.PrefsHelper;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 获取用户的地区信息
 */
public class AreaLogic {
    /**
     * Eager singleton built at class load; getInstance only returns it.
     */
    private static final AreaLogic instance = new AreaLogic();
    private Context context;
    private String appId;
    private String channelId;
    /**
     * Preference keys shared by the response handler, which writes them, and the getters, which
     * read them.
     */
    private String countryKey = "areaLogic_country";
    private String provinceKey = "areaLogic_province";
    private String cityKey = "areaLogic_city";
    private String carrierKey = "areaLogic_carrier";

    private AreaLogic() {
    }

    public synchronized static AreaLogic getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(final Context context, final String appId,
                     final String channelId) {
        this.context = context;
        this.appId = appId;
        this.channelId = channelId;
        try {
            // Any exception while starting the request is caught and printed, so init itself does
            // not throw.
            requestAreaInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新地区信息
     */
    private void requestAreaInfo() {
        // Endpoint is the base URL joined with a decoded path segment.
        String url = StringHelper.combine(AiolosConfig.baseUrl,
                StringHelper.decode("PtRYi3sp7TOR69UrKEIicA=="));

        HttpManager.getInstance().request(
                url, new Callback() {

                    // Network failures are ignored, leaving previously cached values in place.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only successful responses are parsed; for others the body is closed in
                        // the else branch below.
                        if (response != null && response.isSuccessful()) {
                            try {
                                String jsonStr = response.body().string();
                                JSONObject json = new JSONObject(jsonStr);

                                // Replies with any status other than "1" are dropped; a missing
                                // key makes getString throw, which the catch below prints.
                                if ("1".equals(json.getString("status"))) {
                                    String location = json.getString("data");

                                    if (location != null && !"".equals(location)) {
                                        // 去掉首尾括号和引号后按逗号拆分
                                        String[] results = location.substring(1,
                                                location.length() - 1)
                                                .replace("\"", "").split(",", -1);
                                        // Example: data ["A","B","C","D"] becomes "A,B,C,D" after
                                        // trimming the first and last characters and removing
                                        // quotes, giving country A, province B, city C and carrier
                                        // D; the -1 limit keeps trailing empty fields, and the
                                        // carrier is always the last element. Fewer than three
                                        // fields (for example data "[]") makes an index throw,
                                        // caught below.
                                        String country = results[0];
                                        String province = results[1];
                                        String city = results[2];
                                        String carrier = results[results.length - 1];

                                        // Empty fields are skipped, so a partial reply keeps the
                                        // earlier cached value for that field.
                                        if (country != null && !"".equals(country)) {
                                            PrefsHelper.putString(context, countryKey,
                                                    country);
                                        }
                                        if (province != null && !"".equals(province)) {
                                            PrefsHelper.putString(context, provinceKey,
                                                    province);
                                        }
                                        if (city != null && !"".equals(city)) {
                                            PrefsHelper.putString(context, cityKey, city);
                                        }
                                        if (carrier != null && !"".equals(carrier)) {
                                            PrefsHelper.putString(context, carrierKey,
                                                    carrier);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response != null && response.body() != null) {
                            // Failed responses are not read, so their body is closed here;
                            // successful bodies are consumed by string().
                            response.body().close();
                        }
                    }
                });
    }

    /**
     * 地区信息是否已经设置
     */
    public boolean isAreaSet() {
        String region = getCountry();
        // getCountry never returns null, so this is true when a non-empty country other than the
        // placeholder has been cached.
        return region != null && !"未设置".equals(region);
    }

    /**
     * 获取国家
     */
    public String getCountry() {
        // A missing or empty stored value maps to the placeholder "未设置"; the other getters follow
        // the same rule, so none returns null or an empty string.
        String country = PrefsHelper.getString(context, countryKey, "");
        return country == null || "".equals(country) ? "未设置" : country;
    }

    /**
     * 获取省份名称
     */
    public String getProvince() {
        String province = PrefsHelper.getString(context, provinceKey, "");
        return province == null || "".equals(province) ? "未设置" : province;
    }

    /**
     * 获取城市名称
     */
    public String getCity() {
        String city = PrefsHelper.getString(context, cityKey, "");
        return city == null || "".equals(city) ? "未设置" : city;
    }

    /**
     * 获取运营商名称
     */
    public String getCarrier() {
        String carrier = PrefsHelper.getString(context, carrierKey, "");
        return carrier == null || "".equals(carrier) ? "未设置" : carrier;
    }

}
