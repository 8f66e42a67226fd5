/*
 * RecyclerView adapter for lists whose rows all use one layout; subclasses only fill an inflated
 * row in convert. It keeps its own list of items, and setData replaces them and redraws every row.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单一布局的列表适配器
 */
abstract class BaseAdapter<T>(private val layoutRes: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = ArrayList<T>()

    fun setData(list: List<T>) {
        data.clear()
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        data.addAll(list)
        // Full rebind with no item animations, as there is no diff.
        notifyDataSetChanged()
    }

    protected abstract fun convert(view: View, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // needed for layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // A bare holder is enough since convert works on itemView directly.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        convert(holder.itemView, data[position])
    }

    override fun getItemCount() = data.size
}
