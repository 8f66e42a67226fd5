/*
 * Presenter of the parent center main screen, typed to IParentCenterView, adding nothing to
 * BasePresenter.
 */
package com.ralbetec.jalnoren.pc.main.presenter

import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

class ParentCenterPresenter : BasePresenter<IParentCenterView>()
