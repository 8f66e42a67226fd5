package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingKit
import com.jalnoren.Screens
import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bbmodule.system.jni.CallNative
import com.jalnoren.bbmodule.system.route.BBRouteManager
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.jalnoren.plugins.interfaces.IShop
import com.jalnoren.plugins.pao.ShopPao
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.ad.IRewordVideo
import com.ralbetec.jalnoren.utils.RxBus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
class ShopTest {
    private val server = MockWebServer()
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server.start()
        App.getMetaData().putString("ESHOP_BASE_URL", server.url("/").toString())
        CallNative.received.clear()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun reply(times: Int = 1) = repeat(times) { server.enqueue(MockResponse().setBody(GOODS)) }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun <T : Activity> start(cls: Class<T>, from: Activity = host): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun texts(activity: Activity) = Screens.visibleTexts(activity.window.decorView)

    private fun events() = ShadowLog.getLogsForTag("Aiolos").map { it.msg }

    private fun openHome(): EshopActivity {
        reply(2)
        val shop = AppModuleManager.get().getModule("Shop") as IShop
        shop.openShop(host, IShop.ShopInfoBean().apply { source = "2" })
        return start(EshopActivity::class.java)
    }

    private fun own(sku: String) {
        BillingKit.recordPurchase(host, BillingClient.Purchase(sku, "inapp", "t", 1_714_560_000_000))
        PurchaseManager.getInstance().refreshOwnPurchase()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shop home lays out the server's groups, reports them, and opens goods in place. */
    @Test
    fun homeShowsTheServerGroups() {
        val home = openHome()
        val groups = home.findViewById<LinearLayout>(R.id.home_groups)
        waitFor { groups.childCount == 3 }
        assertEquals(3, home.findViewById<LinearLayout>(R.id.banner_indicator).childCount)
        Screens.capture(home, File("target/screenshots/shop-home.png"))
        assertTrue(texts(home).containsAll(listOf("Dino Park", "Limited free", "Ocean", "限时免费")))
        assertEquals(3, home.findViewById<RecyclerView>(R.id.goods_grid).adapter!!.itemCount)
        assertTrue(events().any { it.startsWith("event 商城首页进入次数 [选择界面弹窗_") })
        assertTrue(events().any { it.startsWith("event 内购首页页面曝光 [选择界面弹窗_") && it.contains("\"productId\":\"g1\"") })

        val first = groups.getChildAt(0)
        ShopManager.refreshData("g2")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first !== groups.getChildAt(0))

        val grid = home.findViewById<RecyclerView>(R.id.goods_grid)
        (grid.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        waitFor { texts(home).contains("Free for members") }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_detail).visibility)
        home.onBackPressed()
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_detail).visibility)
    }

    /** The detail page offers what the game allows; reward, free try and unlocked goods go back to the game once. */
    @Test
    fun detailOffersTheUnlocksTheGameAllows() {
        reply()
        val info = IShop.ShopInfoBean().apply {
            goodsID = "g1"; showReward = true; rewardType = 3; rewardTime = 30; propsTotalNum = 5
            freeConfig = """{"moduleId":"m1","freeNum":2}"""
        }
        ShopPao.openShopDetail(host, info)
        val detail = start(EshopDetailActivity::class.java)
        waitFor { texts(detail).contains("Dino Park") }
        assertTrue(texts(detail).containsAll(listOf("未解锁", "观看视频解锁30分钟", "免费试玩 2/5")))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btn_pay).visibility)
        Screens.capture(detail, File("target/screenshots/goods-detail.png"))
        detail.findViewById<View>(R.id.btn_reward).performClick()
        assertEquals("视频还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast())
        val noAd = AdManager.rewordVideo
        // an ad network's reward video that rewards the child who watches it
        AdManager.rewordVideo = object : IRewordVideo by noAd {
            override fun isLoaded() = true
            override fun show(network: Boolean, traffic: Boolean) = RxBus.get().post(RewardRxBean.TAG, RewardRxBean(true))
        }
        detail.findViewById<View>(R.id.btn_reward).performClick()
        AdManager.rewordVideo = noAd
        assertTrue(detail.isFinishing)
        assertTrue(CallNative.received.containsAll(listOf(GAME + "InAppReward|1", GAME + "InAppClose|1")))

        ShopPao.openShopDetail(host, info)
        val again = start(EshopDetailActivity::class.java)
        waitFor { texts(again).contains("免费试玩 2/5") }
        again.findViewById<View>(R.id.btn_free_try).performClick()
        assertTrue(again.isFinishing)
        assertEquals(1, CallNative.received.count { it.contains("InAppUnlock") && it.contains("\"unLockType\":3") })
        assertEquals(2, CallNative.received.count { it.contains("InAppClose") })

        ShopPao.openShopDetail(host, IShop.ShopInfoBean().apply { goodsID = "g3" })
        val free = start(EshopDetailActivity::class.java)
        waitFor { texts(free).contains("限时免费") }
        free.onBackPressed()
        assertEquals(3, CallNative.received.count { it.contains("InAppClose") })
        ShopPao.openShopDetail(host, IShop.ShopInfoBean().apply { moduleID = "m3" })
        val byModule = start(EshopDetailActivity::class.java)
        waitFor { texts(byModule).contains("进入") }
        byModule.findViewById<View>(R.id.btn_enter).performClick()
        assertTrue(CallNative.received.any { it.contains("\"unLockType\":2,\"moduleId\":\"m3\"") })
    }

    /** The parent's right answer to the verification question (a x b). */
    private fun answerVerify() {
        val shadow = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        val (a, b) = Regex("(\\d+) × (\\d+)").find(shadow.title)!!.destructured
        shadow.clickOnItem(shadow.items.indexOfFirst { it.toString() == (a.toInt() * b.toInt()).toString() })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The game's inAppDetail opens the goods; paying asks the parent, then the store, and ends unpaid; an owned purchase unlocks. */
    @Test
    fun payAsksTheParentAndEndsUnpaid() {
        reply()
        BillingKit.registerProduct(host, BillingClient.ProductDetails("sku.dino", "inapp", "Dino", "", "$1.99", 1_990_000))
        BBRouteManager.route("business", "inAppDetail", """{"GoodsID":"g1"}""")
        val detail = start(EshopDetailActivity::class.java)
        waitFor { texts(detail).contains("购买 $1.99") }
        detail.findViewById<View>(R.id.btn_pay).performClick()
        answerVerify()
        assertEquals("购买未完成", ShadowToast.getTextOfLatestToast())
        assertTrue(events().any { it.startsWith("event 支付失败 [其它-商城详情页_") })
        assertTrue(texts(detail).contains("未解锁"))

        own("sku.dino")
        assertTrue(texts(detail).containsAll(listOf("已购买", "进入")))
        assertTrue(CallNative.received.any { it.contains("\"unLockType\":1,\"moduleId\":\"m1\"") })
    }

    /** The home's records button lists the owned purchases by day, after the loading time. */
    @Test
    fun recordsListTheOwnedPurchases() {
        own("sku.dino")
        val home = openHome()
        home.findViewById<View>(R.id.home_records).performClick()
        val records = start(TransactionRecordsActivity::class.java, home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(View.GONE, records.findViewById<View>(R.id.layout_loading).visibility)
        assertTrue(texts(records).containsAll(listOf("2024-05-01", "sku.dino")))
        Screens.capture(records, File("target/screenshots/records.png"))
        records.findViewById<View>(R.id.button_close).performClick()
        assertTrue(records.isFinishing)

        ShopManager.openShopRecordsActivity(host, emptyMap())
        val empty = start(TransactionRecordsActivity::class.java)
        assertEquals("暂无记录", empty.findViewById<TextView>(R.id.error_message).text)
    }

    /** Goods data is fetched once and served from memory for 10 minutes; a failed fetch gives null. */
    @Test
    @Config(instrumentedPackages = ["com.ralbetec.jalnoren.eshop.data.inapp"])
    fun goodsAreCachedForTenMinutes() {
        val got = ArrayList<InAppProductBean?>()
        val load = { force: Boolean -> InAppDataRepository.get().getInAppGoods({ got.add(it); null }, force) }
        reply()
        load(true)
        waitFor { got.size == 1 }
        assertEquals("/eshop/inapp/goods?isInApp=true", server.takeRequest().path)
        load(false)
        assertEquals(2, got.size)
        assertEquals(1, server.requestCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        server.enqueue(MockResponse().setResponseCode(500))
        load(false)
        waitFor { got.size == 3 }
        assertEquals(2, server.requestCount)
        assertNull(got[2])
    }

    companion object {
        private const val GAME = "cocos2dCallback|CommonCallback|"
        private const val ITEMS = """[{"goodsId":"g1","goodsName":"Dino Park","productPlace":"top"},
            {"goodsId":"g2","goodsName":"Space Trip"},{"goodsId":"g3","goodsName":"Ocean"}]"""
        private const val GOODS = """{"resultCode":"0","resultMessage":"ok","data":{
            "groups":[{"type":"banner","items":$ITEMS},
              {"type":"fill","title":"Limited free","isTitleShow":true,"items":[{"goodsId":"g3","goodsName":"Ocean"}]},
              {"type":"grid","title":"All games","isTitleShow":true,"color":"#5D4037","items":$ITEMS}],
            "products":[{"goodsId":"g1","goodsName":"Dino Park","description":"Ten dinosaur games","packageId":"sku.dino","moduleIDList":["m1"]},
              {"goodsId":"g2","goodsName":"Space Trip","packageId":"sku.space","vipFree":true,"moduleIDList":["m2"]},
              {"goodsId":"g3","goodsName":"Ocean","packageId":"sku.ocean","limitFree":true,"moduleIDList":["m3"]}],
            "vipConfig":{"detailVip":{"tips":"Free for members"}}}}"""
    }
}
