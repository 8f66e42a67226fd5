package com.ralbetec.jalnoren.pc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.jalnoren.Screens
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.base.ParentCenterManager
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.jalnoren.bbmodule.system.route.BBRouteManager
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper
import com.ralbetec.jalnoren.pc.core.network.BaseObserver
import com.ralbetec.jalnoren.pc.core.network.RequestInfo
import com.ralbetec.jalnoren.pc.core.network.RequestManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import java.io.File

class PageFragment : BaseFragment<BasePresenter<Any>>() {
    override fun onCreateView(inflater: LayoutInflater): View =
        TextView(inflater.context).apply { text = "page $fragmentTag" }
}

class ChildFragment : BaseFragment<BasePresenter<Any>>() {
    override fun onCreateView(inflater: LayoutInflater): View = TextView(inflater.context)
}

class TestUnit(tag: String, private val menuId: Int, vararg tabs: String) : BaseMenuUnit(tag) {
    init {
        tabs.forEach { addTabInfo(TabFragmentInfo("Tab $it", it, PageFragment::class.java)) }
    }

    override fun getIconResID() = R.drawable.pc_icon_message
    override fun getTitleResID() = R.string.pc_back
    override fun getMenuID() = menuId
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
class ParentCenterTest {
    private lateinit var host: Activity

    @Before
    fun registerMenus() {
        // as a feature module registers its pages: through ParentCenterMgr to the app's module
        ParentCenterMgr.addFragment(TestUnit("A", EnterInfo.MenuId.ACCOUNT, "a"))
        ParentCenterMgr.addFragment(TestUnit("B", EnterInfo.MenuId.ABOUT_US, "b1", "b2"))
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun open(info: EnterInfo? = null): ActivityController<ParentCenterActivity> {
        ParentCenterManager.showParentCenter(host, info)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(ParentCenterActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun ParentCenterActivity.menus() = findViewById<MainMenuRadioGroup>(R.id.menuGroup)
    private fun ParentCenterActivity.tabs() = findViewById<TabLayout>(R.id.tabMenuGroup)

    /** The module opens the screen on the asked menu and tab; another menu switches the page. */
    @Test
    fun opensOnTheAskedMenuAndSwitches() {
        assertTrue(ParentCenterManager.isSupport())
        val pc = open(EnterInfo(EnterInfo.ShowFrom.GAME).apply { selectMenu = EnterInfo.MenuId.ABOUT_US; selectTab = 1 }).get()
        assertTrue(ParentCenterManager.isInParentCenter())
        assertEquals(2, pc.menus().childCount)
        assertEquals(View.VISIBLE, pc.tabs().visibility)
        assertEquals(1, pc.tabs().selectedTabPosition)
        assertTrue(pc.supportFragmentManager.findFragmentByTag("2_b2")!!.isVisible)
        Screens.capture(pc, File("target/screenshots/parent-center.png"))

        val account = pc.menus().children.first { (it as MainMenuButton).menuUnit.tag == "A" }
        account.performClick()
        assertEquals(View.GONE, pc.tabs().visibility)
        assertTrue(pc.supportFragmentManager.findFragmentByTag("0_a")!!.isVisible)
        assertFalse(pc.supportFragmentManager.findFragmentByTag("2_b2")!!.isVisible)
        assertTrue(ShadowLog.getLogsForTag("Aiolos").any { it.msg.contains("[A]") })
    }

    /** The game's showParentCenter route opens it on the first menu; no other launch is admitted. */
    @Test
    fun routeOpensItAndOutsideLaunchFinishes() {
        assertEquals(0, JSONObject(BBRouteManager.route("business", "showParentCenter", "{}")).optInt("code", -1))
        val intent: Intent = shadowOf(host).nextStartedActivity
        val pc = Robolectric.buildActivity(ParentCenterActivity::class.java, intent).setup().get()
        assertTrue(pc.supportFragmentManager.findFragmentByTag("0_a")!!.isVisible)
        assertTrue(Robolectric.buildActivity(ParentCenterActivity::class.java).setup().get().isFinishing)
    }

    /** Back asks first; a second request waits in the dialog queue; confirming leaves. */
    @Test
    fun exitDialogsQueueAndConfirmLeaves() {
        val controller = open()
        val pc = controller.get()
        pc.findViewById<View>(R.id.ivBack).performClick()
        val first = ShadowDialog.getLatestDialog() as ExitDialog
        pc.onBackPressed()
        assertTrue(first.isShowing)
        assertEquals(first, ShadowDialog.getLatestDialog())
        first.findViewById<View>(R.id.btnCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(second !== first && second.isShowing)
        second.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(pc.isFinishing)
        controller.destroy()
        assertFalse(ParentCenterManager.isInParentCenter())
    }

    @Test
    fun reloadingTheMenuAfterStopKeepsItsPage() {
        val controller = open(EnterInfo(EnterInfo.ShowFrom.GAME).apply { selectMenu = EnterInfo.MenuId.ACCOUNT })
        val pc = controller.get()
        controller.pause().stop()
        pc.loadMainFragment(EnterInfo(EnterInfo.ShowFrom.GAME).apply { selectMenu = EnterInfo.MenuId.ACCOUNT })
        assertNotNull(pc.supportFragmentManager.findFragmentByTag("0_a"))
    }

    /** Pages open child pages on the back stack; back closes them before the exit dialog. */
    @Test
    fun childPagesStackAndRedPoints() {
        val pc = open(EnterInfo(EnterInfo.ShowFrom.MAIN).apply { selectMenu = EnterInfo.MenuId.ABOUT_US })
            .get()
        pc.addFragment(ChildFragment::class.java, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(pc.supportFragmentManager.findFragmentByTag("ChildFragment"))
        assertEquals(1, pc.supportFragmentManager.backStackEntryCount)
        pc.onBackPressed()
        assertEquals(0, pc.supportFragmentManager.backStackEntryCount)
        assertEquals(null, pc.supportFragmentManager.findFragmentByTag("ChildFragment"))

        pc.setRedPointVisibility("2_b2", true)
        assertEquals(View.VISIBLE, pc.tabs().getTabAt(1)!!.customView!!.findViewById<View>(R.id.vRedPoint).visibility)
        pc.setHitMessageVisibility(EnterInfo.MenuId.ACCOUNT, true)
        val account = pc.menus().children.first { (it as MainMenuButton).menuUnit.tag == "A" }
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.imgMessage).visibility)
    }

    /** The page request helper posts JSON and hands on the data of a "0" envelope, else its message. */
    @Test
    fun requestHelperPostsJsonAndReadsTheEnvelope() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"resultCode":"0","resultMessage":"ok","data":{"name":"Ann"}}"""))
        server.enqueue(MockResponse().setBody("""{"resultCode":"7","resultMessage":"no user","data":""}"""))
        val got = ArrayList<String>()
        val info = RequestInfo<Map<String, String>>(Map::class.java, object : BaseObserver<Map<String, String>>() {
            override fun onNext(t: Map<String, String>) { got.add(t["name"]!!) }
            override fun onError(e: Throwable) { got.add("error " + e.message) }
        })
        val observer = object : Observer<Response<String>> {
            override fun onSubscribe(d: Disposable) = info.onSubscribe(d)
            override fun onNext(t: Response<String>) = info.onSuccess(t.body()!!)
            override fun onError(e: Throwable) = info.onFail(e)
            override fun onComplete() = info.onComplete()
        }
        RequestManager.postRequest(server.url("/user").toString(), """{"id":1}""", observer)
        RequestManager.postRequest(server.url("/user").toString(), """{"id":2}""", observer)
        repeat(300) { if (got.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals(setOf("Ann", "error no user"), got.toSet())
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        assertTrue(request.body.readUtf8().startsWith("""{"id":"""))
        server.shutdown()
    }

    /** Browser, no-net toast and date helpers of the pages. */
    @Test
    fun commonHelpers() {
        CommonHelper.openBrowser("https://example.com/help")
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        CommonHelper.showNoNetToast()
        assertEquals(host.getString(R.string.pc_common_no_net), ShadowToast.getTextOfLatestToast())
        assertEquals("1970-01-02", CommonHelper.millsToDate("yyyy-MM-dd", (86_400_000L + 43_200_000L).toString()))
        assertEquals("", CommonHelper.millsToDate("yyyy", "soon"))
    }

    /** Opens the screen with its exit dialog up, resizes it to [qualifiers]; returns it and the folds its listener heard. */
    private fun resizeWithExitDialogOpen(qualifiers: String): Pair<ActivityController<ParentCenterActivity>, List<Boolean>> {
        val controller = open()
        val pc = controller.get()
        val folds = ArrayList<Boolean>()
        pc.registerFoldChangeListener(object : OnScreenFoldListener {
            override fun onFoldChange(isChangeToPad: Boolean) {
                folds.add(isChangeToPad)
            }
        })
        pc.findViewById<View>(R.id.ivBack).performClick()
        RuntimeEnvironment.setQualifiers(qualifiers)
        controller.configurationChange()
        return Pair(controller, folds)
    }

    /** A fold to a pad-sized screen reaches the page listeners and closes the open dialog. */
    @Test
    fun foldChangeReachesListeners() {
        val (_, folds) = resizeWithExitDialogOpen("sw700dp-w900dp-h700dp")
        assertEquals(listOf(true), folds)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = "sw700dp-w900dp-h700dp")
    fun resizeWithinPadReportsNoFold() {
        val (controller, folds) = resizeWithExitDialogOpen("sw700dp-w1000dp-h700dp")
        assertEquals(emptyList<Boolean>(), folds)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        controller.destroy()
    }
}
