/*
 * Hosts a landscape parent-center screen with a left menu radio group built from ViewMgr's menu
 * units, an optional tab strip for units that have more than one tab, and containers for main,
 * child and full-screen fragments. Launch goes through toActivity, which sets a one-shot flag and
 * passes an EnterInfo. onCreate checks both, builds the menu, exit button and creator views, then
 * loadMainFragment selects the requested menu and tab. Selecting a menu button runs the unit's
 * onClick, then either builds tabs and selects one (whose listener shows the fragment) or shows
 * the single fragment directly. Lifecycle events, fold changes and notch insets are passed on to
 * menu units, view creators, registered listeners and fragments.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.activity.BaseCenterActivity
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.pc.main.manager.MainAnalyticsManager
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter
import com.ralbetec.jalnoren.pc.main.widget.CustomTabView
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import java.io.Serializable

/**
 * Carries out the IParentCenterView operations: fragment adding and removal, red-point and
 * message-tip toggles, fold listener registration and main fragment loading.
 */
class ParentCenterActivity: BaseCenterActivity<ParentCenterPresenter>(), IParentCenterView {
    companion object {
        /**
         * Bundle key under which toActivity stores the EnterInfo and onCreate reads it back.
         */
        private const val PC_INFO_KEY = "pc_info"
        /**
         * Set only by toActivity and cleared in onCreate, so the UI is built only for a launch
         * that went through toActivity; any later onCreate without a new toActivity call finishes
         * at once.
         */
        private var launchPending = false

        /**
         * True from a readable EnterInfo in onCreate until onDestroy, and readable from outside
         * the activity.
         */
        var isInParentCenter = false

        /**
         * The EnterInfo travels as a Serializable extra, so it is a copy by the time onCreate
         * reads it.
         */
        fun toActivity(activity: Activity, info: EnterInfo) {
            launchPending = true
            val intent = Intent(activity, ParentCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(PC_INFO_KEY, info)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun isAdaptFold() = true

    override fun createPresenter() = ParentCenterPresenter()

    override fun isOrientationLandscape() = true

    private lateinit var binding: PcActivityParentcenterBinding

    /**
     * Tag of the fragment last shown in mainFragment by showTabFragment; null before the first
     * one.
     */
    private var currentTabTag: String? = null
    /**
     * Maps each tabKey of the current multi-tab menu unit to its tab view; rebuilt by buildTabs
     * and read by setRedPointVisibility.
     */
    private val tabViewMap = HashMap<String, CustomTabView>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before inflating, so a launch that skipped toActivity never builds views.
        if (!launchPending) {
            finish()
            return
        }
        launchPending = false
        binding = PcActivityParentcenterBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        if (intent == null) {
            finish()
            return
        }
        val enterInfo: Serializable? = intent.extras?.getSerializable(PC_INFO_KEY)
        if (enterInfo == null) {
            finish()
            return
        }
        // Set before the type check, so a non-EnterInfo extra still leaves this true until
        // onDestroy.
        isInParentCenter = true
        if (enterInfo is EnterInfo) {
            // setupMenu must run first: findMenuButton searches the buttons it adds, and the tab
            // listener it registers is what shows fragments when loadMainFragment selects a tab.
            setupMenu()
            setupExitButton()
            addCreatorViews()
            loadMainFragment(enterInfo)
        } else {
            finish()
        }
    }

    /**
     * 加载要显示的界面
     */
    override fun loadMainFragment(enterInfo: EnterInfo) {
        // Falls back from the requested menu to the first unit; with neither, nothing is selected
        // or shown.
        val menuUnit = ViewMgr.getFragmentUnit(enterInfo.selectMenu) ?: ViewMgr.firstFragmentUnit ?: return
        val selectButton = findMenuButton(menuUnit) ?: return
        binding.menuGroup.checkNoListener(selectButton.id)
        // Called directly with the requested tab index and bundle, unlike the checked-change
        // listener, which always passes tab 0 and no bundle.
        selectMenuButton(selectButton, enterInfo.selectTab, enterInfo.getBundle())
    }

    /**
     * 构建菜单项
     */
    private fun setupMenu() {
        binding.menuGroup.setOnCheckedChangeListener(object :
            MainMenuRadioGroup.OnCheckedChangeListener {
            // A user menu change pops every child fragment first, records the click, then opens
            // that unit's first tab with no extra bundle.
            override fun onCheckedChanged(group: MainMenuRadioGroup, checkedId: Int) {
                clearBackStack()
                val menuButton: MainMenuButton = group.findViewById(checkedId)
                val menuUnit = menuButton.menuUnit
                MainAnalyticsManager.trackMenuClick(menuUnit.tag)
                selectMenuButton(menuButton, 0, null)
            }
        })
        // Null and disabled units get no button; the button tag holds the menu id that
        // setHitMessageVisibility matches against.
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            if (menuUnit != null && menuUnit.isEnable()) {
                val menuButton = MainMenuButton(this, menuUnit)
                menuButton.tag = menuUnit.getMenuID()
                if (!menuUnit.isCheckable()) {
                    menuButton.isCheckable = false
                }
                binding.menuGroup.addView(menuButton)
            }
        }
        // Runs after all buttons are added and before the tab listener is registered.
        notifyMainCreate()

        setupTabLayout()
    }

    /**
     * 初始化tab顺便修改下下划线宽度
     */
    private fun setupTabLayout() {
        // Only a LayerDrawable whose first layer is a GradientDrawable is resized, to 332 by 6
        // layout units turned into pixels by LayoutUtil; any failure is printed and the default
        // indicator stays.
        val indicator = binding.tabMenuGroup.tabSelectedIndicator
        if (indicator is LayerDrawable) {
            try {
                val shape = indicator.getDrawable(0)
                if (shape is GradientDrawable) {
                    shape.setSize(LayoutUtil.unit2Px(332.0f), LayoutUtil.unit2Px(6.0f))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        binding.tabMenuGroup.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            // Maps the tab position to the checked button's tab list and shows that tab with its
            // own tabBundle only, so a bundle passed to selectMenuButton does not reach multi-tab
            // units; a position past the list is ignored.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val index = tab.position
                val selectButton = binding.menuGroup.checkView ?: return
                val tabList = selectButton.menuUnit.getTabInfoList()
                if (index >= tabList.size) {
                    return
                }
                val fragmentInfo = tabList[index]

                showTabFragment(selectButton.menuUnit.getMenuID(), fragmentInfo, fragmentInfo.tabBundle)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }


    /**
     * Linear search over the menu group's children, comparing units by equality; null when no
     * button holds the unit.
     */
    private fun findMenuButton(menuUnit: BaseMenuUnit): MainMenuButton? {
        var selectButton: MainMenuButton? = null
        for (child in binding.menuGroup.children) {
            if (child is MainMenuButton) {
                if (child.menuUnit == menuUnit) {
                    selectButton = child
                    break
                }
            }
        }
        return selectButton
    }

    /**
     * Each non-null creator view is added at full size to viewRoot, in array order, so later views
     * draw on top.
     */
    private fun addCreatorViews() {
        for (creator in ViewMgr.viewCreatorArray) {
            val view = creator.onCreateView(this) ?: continue
            binding.viewRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setupExitButton() {
        BBAnimatorUtil.setClickScaleAndSound(binding.ivBack)
        binding.ivBack.setOnClickListener {
            showExitDialog()
        }
    }

    /**
     * The unit's onClick runs before its tab list is read. An index past the list falls back to
     * tab 0, e.g. 3 tabs and tabIndex 5 selects tab 0; a negative index gets null from getTabAt
     * and nothing is selected.
     */
    private fun selectMenuButton(selectButton: MainMenuButton, tabIndex: Int, bundle: Bundle?) {
        //注意要先设置然后加载
        selectButton.menuUnit.onClick(this)
        val tabList = selectButton.menuUnit.getTabInfoList()
        if (tabList.size > 1) {
            binding.tabMenuGroup.visibility = View.VISIBLE
            binding.tabMenuShadow.visibility = View.VISIBLE
            buildTabs(tabList)
            val tab = if (tabIndex >= tabList.size) {
                binding.tabMenuGroup.getTabAt(0)
            } else {
                binding.tabMenuGroup.getTabAt(tabIndex)
            }
            if (tab != null) {
                // Tabs are added unselected by buildTabs, so this select fires onTabSelected,
                // which shows the fragment.
                tab.select()
            }
        } else if (tabList.size > 0) {
            binding.tabMenuGroup.visibility = View.GONE
            binding.tabMenuShadow.visibility = View.GONE
            val fragmentInfo = tabList[0]
            val mergeBundle = Bundle()
            if (bundle != null) {
                mergeBundle.putAll(bundle)
            }
            fragmentInfo.tabBundle?.let { mergeBundle.putAll(it) }
            showTabFragment(selectButton.menuUnit.getMenuID(), fragmentInfo, mergeBundle)
        }
    }

    /**
     * tab设置
     */
    private fun buildTabs(tabList: ArrayList<BaseMenuUnit.TabFragmentInfo<*>>) {
        // Clearing both first keeps tab views and the map in step with the new unit's list; a
        // repeated tabKey keeps only the last view.
        binding.tabMenuGroup.removeAllTabs()
        tabViewMap.clear()
        for (tabFragmentInfo in tabList) {
            val tab = binding.tabMenuGroup.newTab()
            val tabView = CustomTabView(this)
            tab.customView = tabView
            tabView.setText(tabFragmentInfo.tabName)
            binding.tabMenuGroup.addTab(tab, false)
            tabViewMap[tabFragmentInfo.tabKey] = tabView
        }
    }

    /**
     * 设置红点
     */
    override fun setRedPointVisibility(fragmentTag: String, isShow: Boolean) {
        // Unknown tags are ignored, including tags of tabs from a unit that is no longer selected.
        val tabView = tabViewMap[fragmentTag] ?: return
        tabView.setRedPointVisibility(isShow)
    }

    /**
     * 设置消息小红点
     */
    override fun setHitMessageVisibility(menuId: Int, isShow: Boolean) {
        for (child in binding.menuGroup.children) {
            // Menu buttons are tagged with getMenuID in setupMenu; the loop stops at the first
            // match.
            val tag = child.tag as Int
            if (tag == menuId && child is MainMenuButton) {
                if (isShow) {
                    child.showNewMessageTip()
                } else {
                    child.hideNewMessageTip()
                }
                break
            }
        }
    }

    /**
     * 展示某个tab的内容
     */
    private fun showTabFragment(menuID: Int, tabInfo: BaseMenuUnit.TabFragmentInfo<*>, bundle: Bundle?) {
        // Popping child fragments first means the new tab is not covered by leftovers from the
        // previous tab.
        clearBackStack()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        //隐藏之前的tab
        if (!currentTabTag.isNullOrEmpty()) {
            // The previous tab fragment is hidden, not removed, so returning to its tabKey shows
            // the same instance with its state.
            val previousFragment = fragmentManager.findFragmentByTag(currentTabTag)
            if (previousFragment != null) {
                fragmentTransaction.hide(previousFragment)
            }
        }
        //创建或显示要显示的tab
        val showFragment = fragmentManager.findFragmentByTag(tabInfo.tabKey)
        if (showFragment == null) {
            // newInstance needs a public no-argument constructor; fragmentTag and menuId are set
            // before the fragment is added.
            val newFragment = tabInfo.fragmentCls.newInstance()
            newFragment.fragmentTag = tabInfo.tabKey
            newFragment.menuId = menuID
            newFragment.arguments = bundle
            fragmentTransaction.add(R.id.mainFragment, newFragment, tabInfo.tabKey)
        } else {
            try {
                // Fragment.setArguments throws IllegalStateException once the fragment's state is
                // saved; it is then logged and the fragment is shown with its old arguments.
                showFragment.arguments = bundle
            } catch (e: IllegalStateException) {
                LogUtil.e(e)
            }
            fragmentTransaction.show(showFragment)
        }

        try {
            // Synchronous commit, so the next call's findFragmentByTag already sees this fragment;
            // currentTabTag is updated even if the commit throws.
            fragmentTransaction.commitNowAllowingStateLoss()
        } catch (e: Throwable) {
            LogUtil.e(e)
        }
        currentTabTag = tabInfo.tabKey
    }

    override fun registerFoldChangeListener(listener: OnScreenFoldListener) {
        screenFoldListenerList.add(listener)
    }

    override fun unregisterFoldChangeListener(listener: OnScreenFoldListener) {
        screenFoldListenerList.remove(listener)
    }

    /**
     * Created on first use; registration order is the order listeners are called in onFoldChange.
     */
    private val screenFoldListenerList: MutableList<OnScreenFoldListener> by lazy {
        ArrayList<OnScreenFoldListener>()
    }

    private fun getScreenFoldListeners(): MutableList<OnScreenFoldListener> {
        return screenFoldListenerList
    }

    /**
     * Base handling runs first, then listeners, then ScreenFoldManager; a throwing listener skips
     * the rest, but the current dialog is still dismissed.
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        super.onFoldChange(isChangeToPad)
        try {
            for (listener in getScreenFoldListeners()) {
                listener.onFoldChange(isChangeToPad)
            }
            ScreenFoldManager.forEachFoldChange(isChangeToPad)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        DialogMgr.dismissCurrentDialog()
    }


    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Stored in the static BaseFragment.notchRect as well as pushed to each BaseFragment
        // currently attached below.
        BaseFragment.notchRect.set(left, top, right, bottom)
        // Only the left inset widens the menu area; all four insets pad viewRoot.
        adjustLayoutForNotch(left)
        fitMenuButtonsNotch(left)
        binding.viewRoot.setPadding(left, top, right, bottom)
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                if (fragment is BaseFragment<*>) {
                    fragment.onNotchUpdate(left, top, right, bottom)
                }
            }
        }
    }

    private fun adjustLayoutForNotch(left: Int) {
        val menuTopParams = binding.menuTop.layoutParams
        // The menu top width is 360 layout units in pixels plus the inset, e.g. left 80 gives
        // unit2Px(360) + 80.
        menuTopParams.width = LayoutUtil.unit2Px(360.0f) + left
        binding.menuTop.layoutParams = menuTopParams
        val exitParams = binding.ivBack.layoutParams as RelativeLayout.LayoutParams
        // Keeps the back button 42 layout units clear of the notch.
        exitParams.setMargins(LayoutUtil.unit2Px(42.0f) + left, 0, 0, 0)
        binding.ivBack.layoutParams = exitParams
    }

    private fun fitMenuButtonsNotch(left: Int) {
        for (child in binding.menuGroup.children) {
            if (child is MainMenuButton) {
                child.fitNotchScreen(left)
            }
        }
    }

    private fun showExitDialog() {
        // Only confirm closes the activity; cancel leaves everything as it is.
        val exitDialog = ExitDialog(this, object : ChoseListener {
            override fun confirm() {
                finish()
            }

            override fun cancel() {

            }
        })
        DialogMgr.show(exitDialog)
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // Tab fragments are never on the back stack, so back either pops one fragment added by
        // addFragmentInContainer or asks to exit.
        if (fragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            try {
                fragmentManager.popBackStackImmediate()
            } catch (e: Throwable) {
                LogUtil.e(e)
            }
        }
    }

    private fun clearBackStack() {
        try {
            val fragmentManager = supportFragmentManager
            // Pops entries one at a time until none remain; an exception stops popping and is
            // printed.
            while (fragmentManager.backStackEntryCount != 0) {
                fragmentManager.popBackStackImmediate()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Child, full-screen and main containers share addFragmentInContainer, so the
     * one-instance-per-class rule holds across all three.
     */
    override fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentInContainer(R.id.childFragment, fragmentCls, bundle)
    }

    override fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentInContainer(R.id.fullScreenChildFragment, cls, bundle)
    }

    override fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        addFragmentInContainer(R.id.mainFragment, fragmentCls, bundle)
    }

    /**
     * 指定加载到哪个container中
     */
    private fun addFragmentInContainer(containerId: Int, fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        try {
            // The tag is the class simple name, so an existing instance of that class is only
            // shown again: no new back-stack entry, and the new bundle is ignored.
            val tag = fragmentCls.simpleName
            val fragmentManager = supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(tag)
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (fragment == null) {
                val newFragment = fragmentCls.newInstance()
                if (bundle != null) {
                    newFragment.arguments = bundle
                }
                fragmentTransaction.add(containerId, newFragment, tag)
                fragmentTransaction.addToBackStack(null)
            } else {
                fragmentTransaction.show(fragment)
            }
            // Asynchronous commit, unlike showTabFragment; the fragment is not found by tag until
            // the transaction runs.
            fragmentTransaction.commit()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun removeFragment(fragment: Fragment) {
        try {
            // Pops the top back-stack entry whenever a fragment with that class's simple name
            // exists and the stack is not empty.
            val tag = fragment.javaClass.simpleName
            val showFragment = supportFragmentManager.findFragmentByTag(tag)
            if (showFragment != null && supportFragmentManager.backStackEntryCount != 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun finish() {
        // Units and creators hear onMainFinish before the activity finishes, on both the exit
        // dialog and internal finish paths.
        notifyMainFinish()
        super.finish()
    }

    override fun registerOrientationEventListener() = true


    /**
     * Resume and pause are reported to analytics as entering and leaving the parent module before
     * units and creators are notified.
     */
    override fun onResume() {
        super.onResume()
        AiolosAnalysisManager.getInstance().viewActivating("家长中心")
        AiolosAnalysisManager.getInstance().enterModule("parent")
        notifyMainResume()
    }

    override fun onPause() {
        super.onPause()
        AiolosAnalysisManager.getInstance().exitModule("parent")

        notifyMainPause()
    }

    override fun onDestroy() {
        // The flag is cleared and units notified before DialogMgr is torn down and the base class
        // is destroyed.
        isInParentCenter = false
        notifyMainDestroy()
        DialogMgr.destroy()
        super.onDestroy()
    }

    /**
     * Each notify helper calls menu units first, skipping null ones, then every view creator, in
     * array order.
     */
    private fun notifyMainResume() {
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            menuUnit?.onMainResume(this)
        }
        for (creator in ViewMgr.viewCreatorArray) {
            creator.onMainResume(this)
        }
    }

    private fun notifyMainPause() {
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            menuUnit?.onMainPause(this)
        }
        for (creator in ViewMgr.viewCreatorArray) {
            creator.onMainPause(this)
        }
    }

    private fun notifyMainFinish() {
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            menuUnit?.onMainFinish(this)
        }
        for (creator in ViewMgr.viewCreatorArray) {
            creator.onMainFinish(this)
        }
    }

    private fun notifyMainCreate() {
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            menuUnit?.onMainCreate(this)
        }
        for (creator in ViewMgr.viewCreatorArray) {
            creator.onMainCreate(this)
        }
    }

    private fun notifyMainDestroy() {
        for (menuUnit in ViewMgr.menuFragmentUnitArray) {
            menuUnit?.onMainDestroy(this)
        }
        for (creator in ViewMgr.viewCreatorArray) {
            creator.onMainDestroy(this)
        }
    }

}
