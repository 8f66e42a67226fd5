package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.Screens
import com.jalnoren.app.App
import com.jalnoren.bbmodule.system.jni.CallNative
import com.jalnoren.plugin.shop.impl.ShopCallbackHolder
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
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
import com.android.billingclient.api.BillingClient
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
class ShopTest {
    private val server = MockWebServer()
    private lateinit var host: Activity
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        server.start()
        App.getMetaData().putString("ESHOP_BASE_URL", server.url("/").toString())
        ShopManager.setCallback(ShopCallbackHolder)
        SharjahEventManager.get().registerShajiahImp(ISharjahEvent { id, from, param ->
            events.add("$id ${from?.toList()} ${param["productId"].orEmpty()}")
        })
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

    private fun <T : Activity> start(cls: Class<T>): T {
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun texts(activity: Activity) = Screens.visibleTexts(activity.window.decorView)

    /** J22-J26/J29: the shop home lays out the server's groups, reports them, and opens goods in place. */
    @Test
    fun homeShowsTheServerGroups() {
        reply(2)
        ShopManager.openShopActivity(host, EshopConfigBean().apply { sharjahConfig = EshopSharjahBean("2") })
        val home = start(EshopActivity::class.java)
        val groups = home.findViewById<LinearLayout>(R.id.home_groups)
        waitFor { groups.childCount == 3 }
        assertEquals(3, home.findViewById<LinearLayout>(R.id.banner_indicator).childCount)
        Screens.capture(home, File("target/screenshots/shop-home.png"))
        assertTrue(texts(home).containsAll(listOf("Dino Park", "Limited free", "Ocean", "限时免费")))
        assertEquals(3, home.findViewById<RecyclerView>(R.id.goods_grid).adapter!!.itemCount)
        assertTrue(events.contains("商城首页进入次数 [选择界面弹窗] "))
        assertTrue(events.contains("内购首页页面曝光 [选择界面弹窗] g1"))

        val first = groups.getChildAt(0)
        ShopManager.refreshData("g2")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first !== groups.getChildAt(0))

        val grid = home.findViewById<RecyclerView>(R.id.goods_grid)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.let { (it as android.view.ViewGroup).getChildAt(0) }.performClick()
        waitFor { home.findViewById<View>(R.id.home_detail).visibility == View.VISIBLE }
        waitFor { texts(home).contains("Free for members") }
        home.onBackPressed()
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_detail).visibility)
    }

    /** J27/J30/J31: the detail page offers what the game allows; free try and unlocked goods go back to the game once. */
    @Test
    fun detailOffersTheUnlocksTheGameAllows() {
        reply()
        ShopManager.openShopDetailActivity(host, EshopConfigBean().apply {
            goodsId = "g1"; isShowReward = true; rewardType = 3; rewardTime = 30; propsTotalNum = 5
            gameFreeConfig = """{"moduleId":"m1","freeNum":2}"""
        })
        val detail = start(EshopDetailActivity::class.java)
        waitFor { texts(detail).contains("Dino Park") }
        assertTrue(texts(detail).containsAll(listOf("未解锁", "观看视频解锁30分钟", "免费试玩 2/5")))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btn_pay).visibility)
        Screens.capture(detail, File("target/screenshots/goods-detail.png"))
        detail.findViewById<View>(R.id.btn_pay).performClick()
        assertTrue(!detail.isFinishing)
        detail.findViewById<View>(R.id.btn_free_try).performClick()
        assertTrue(detail.isFinishing)
        assertEquals(1, CallNative.received.count { it.contains("InAppUnlock") && it.contains("\"unLockType\":3") })
        assertEquals(1, CallNative.received.count { it.contains("InAppClose") })

        ShopManager.openShopDetailActivity(host, EshopConfigBean().apply { goodsId = "g3" })
        val free = start(EshopDetailActivity::class.java)
        waitFor { texts(free).contains("限时免费") }
        free.onBackPressed()
        assertEquals(2, CallNative.received.count { it.contains("InAppClose") })
        ShopManager.openShopDetailActivity(host, EshopConfigBean().apply { moduleId = "m3" })
        val byModule = start(EshopDetailActivity::class.java)
        waitFor { texts(byModule).contains("进入") }
        byModule.findViewById<View>(R.id.btn_enter).performClick()
        assertTrue(CallNative.received.any { it.contains("\"unLockType\":2,\"moduleId\":\"m3\"") })
    }

    /** The parent's right answer to the verification question (a x b). */
    private fun answerVerify() {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val shadow = shadowOf(dialog)
        val (a, b) = Regex("(\\d+) × (\\d+)").find(shadow.title)!!.destructured
        shadow.clickOnItem(shadow.items.indexOfFirst { it.toString() == (a.toInt() * b.toInt()).toString() })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J27: paying asks the parent first, then the store; its purchase flow ends unpaid and the goods stay locked. */
    @Test
    fun payAsksTheParentAndEndsUnpaid() {
        reply()
        BillingClient.registerProduct(host, BillingClient.ProductDetails("sku.dino", "inapp", "Dino", "", "$1.99", 1_990_000))
        ShopManager.openShopDetailActivity(host, EshopConfigBean().apply { goodsId = "g1" })
        val detail = start(EshopDetailActivity::class.java)
        waitFor { texts(detail).contains("购买 $1.99") }
        detail.findViewById<View>(R.id.btn_pay).performClick()
        answerVerify()
        assertEquals("购买未完成", ShadowToast.getTextOfLatestToast())
        assertTrue(events.contains("支付失败 [其它, 商城详情页] g1"))
        assertTrue(texts(detail).contains("未解锁"))
    }

    /** J28: the records page lists the host's orders by group, after its loading time. */
    @Test
    fun recordsListTheOrders() {
        ShopManager.openShopRecordsActivity(host, mapOf("2024-05-01" to listOf("sku.dino", "sku.ocean")))
        val records = start(TransactionRecordsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(View.GONE, records.findViewById<View>(R.id.layout_loading).visibility)
        assertTrue(texts(records).containsAll(listOf("2024-05-01", "sku.dino\nsku.ocean")))
        Screens.capture(records, File("target/screenshots/records.png"))
        records.findViewById<View>(R.id.button_close).performClick()
        assertTrue(records.isFinishing)

        ShopManager.openShopRecordsActivity(host, emptyMap())
        val empty = start(TransactionRecordsActivity::class.java)
        assertEquals("暂无记录", empty.findViewById<TextView>(R.id.error_message).text)
    }

    @Config(instrumentedPackages = ["com.ralbetec.jalnoren.eshop.data.inapp"])
    /** J32: goods data is fetched once and served from memory for 10 minutes; a failed fetch gives null. */
    @Test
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
