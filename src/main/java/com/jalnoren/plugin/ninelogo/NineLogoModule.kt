/*
 * Registers the promotion wall as one step of the start-up process. initSDK adds the step at most
 * once per process. When the step runs, it launches NineLogoActivity with the current activity and
 * saved state. Its tag and priority come from the shared constants.
 */
package com.jalnoren.plugin.ninelogo

import android.app.Activity
import android.os.Bundle
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.base.constants.StartProcessPriority
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.baseservice.template.IStartProcess

/**
 * 九宫格组件：在启动流程中展示推广墙
 */
object NineLogoModule : AppModule<Any>(App.get()) {

    override fun getModuleName(): String = AppModuleName.NineLogo

    override fun desc(): String = "九宫格组件"

    override fun getModuleImpl(): Any = this

    /** The manifest setting IS_CLOSE_NINE_LOGO turns the wall off. */
    fun isDisabled(): Boolean = App.getMetaData().getBoolean("IS_CLOSE_NINE_LOGO", false)

    /**
     * Guards initSDK so that repeated module starts do not register a second wall step.
     */
    private var stepAdded = false

    override fun initSDK() {
        // one wall step for the app, however often the module starts
        if (stepAdded) {
            return
        }
        stepAdded = true
        StartProcessManager.getInstance().addProcess(object : IStartProcess {
            override fun getTag(): String = AppModuleName.NineLogo

            override fun getPriority(): Int = StartProcessPriority.NineLogo

            // The launcher's Boolean result is handed back to the start process unchanged.
            override fun startProcess(activity: Activity, savedInstanceState: Bundle?): Boolean =
                NineLogoActivity.launch(activity, savedInstanceState)

            override fun stopProcess() {
            }
        })
    }
}
