/*
 * Shows order records parsed from a JSON string passed in the launching intent, one GoodsOrderBean
 * per key of the parsed map. onCreate inflates the layout, then initView sets up the list, adapter
 * and buttons, and only then runs initData, because setData needs mAdapter. initData checks the
 * network, shows the loading view, parses the extra and passes the list to setData. setData fills
 * the adapter or shows the empty state, then hides the loading view later. Any exception shows the
 * no-network error layout.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.ActivityTransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class TransactionRecordsActivity : BaseActivity() {
    /**
     * Assigned in initView; setData fails with an uninitialized lateinit error if it runs first.
     */
    lateinit var mAdapter: BaseAdapter<GoodsOrderBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTransactionRecordsBinding.inflate(layoutInflater).root)
        initView()
        initData()
    }

    private fun initView() {
        LayoutUtil.setViewPadding(findViewById<RecyclerView>(R.id.goods_list), 0.0f, 40.0f, 0.0f, 40.0f)
        if (ShopManager.isInternationalApp()) {
            findViewById<AutoRelativeLayout>(R.id.title_background).setBackgroundResource(R.drawable.eshop_shape_title)
        }
        findViewById<RecyclerView>(R.id.goods_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_list).adapter =
            RecordsAdapter(R.layout.layout_transaction_records).also { mAdapter = it }
        // Retry reruns initData, which parses the same intent extra again.
        findViewById<ErrorLayout>(R.id.layout_error).setOnRetry {
            initData()
        }
        findViewById<AutoRelativeLayout>(R.id.button_close).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        // Without a network the extra is never parsed, even though it is already on the device.
        if (NetUtil.isNetActive().not()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
            return
        }
        val showTime = System.currentTimeMillis()
        findViewById<LoadingLayout>(R.id.layout_loading).showLoading()
        findViewById<ErrorLayout>(R.id.layout_error).hideLayout()
        try {
            // A missing extra becomes an empty string, which skips parsing and leads to the empty
            // state.
            val json = intent.getStringExtra("json").orEmpty()
            val data: MutableList<GoodsOrderBean> = mutableListOf<GoodsOrderBean>()
            if (json.isBlank().not()) {
                // The JSON must be an object whose keys map to arrays of orders; each entry
                // becomes one bean, in the map's iteration order.
                val type = object : TypeToken<Map<String, List<GoodsOrder>>>() {}.type
                (Gson().fromJson<Map<String, List<GoodsOrder>>>(json, type)).forEach {
                    data.add(GoodsOrderBean(it.key, it.value))
                }
            }
            setData(data, showTime)
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
        }
    }

    private fun setData(list: List<GoodsOrderBean>, time: Long) {
        try {
            if (list.isEmpty()) {
                findViewById<ErrorLayout>(R.id.layout_error).showEmpty()
            } else {
                mAdapter.setData(list)
            }
            // keep the loading view up for at least 800 ms in total
            val remainingTime = 800 - (System.currentTimeMillis() - time)
            // If parsing took 300 ms, remainingTime is 500 and the loading view hides 500 ms
            // later. If it took more than 800 ms, the negative delay posts the task without
            // waiting.
            findViewById<LoadingLayout>(R.id.layout_loading).postDelayed({
                findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            }, remainingTime)
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<LoadingLayout>(R.id.layout_loading).hideLoading()
            findViewById<ErrorLayout>(R.id.layout_error).showNoNet()
        }
    }

    override fun finish() {
        super.finish()
        // Replaces the default closing transition with a fade on every finish, including the close
        // button's.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Moves the close button right by the left inset so it sits clear of the notch.
        findViewById<AutoRelativeLayout>(R.id.button_close).translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }
}
