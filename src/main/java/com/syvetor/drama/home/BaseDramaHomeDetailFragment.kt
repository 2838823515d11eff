/*
 * Builds a grid list base for drama home-detail screens that can end with a full-width case-number
 * row. When the app provider's isShowCaseNumber flag is on, checkCaseNumberItemAdd appends a
 * placeholder to dramaList. getRecyclerViewItemViewType then gives the last position the
 * case-number type, getGridLayoutManager stretches that row across all columns, and
 * getDramaCaseNumberHolder builds its holder. The placeholder must be appended after the real
 * episodes, because every check looks only at the last index.
 */
package com.syvetor.drama.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import unnamed.DramaEpisodeInfo
import unnamed.DramaHomeDetailView
import unnamed.EventTracker4
import unnamed.StringDecoder

abstract class BaseDramaHomeDetailFragment : BasePresenterFragment<DramaHomeDetailPresenter>(), DramaHomeDetailView {

    /**
     * Backing list shared with subclasses through mDramaList; when the flag is on, its last entry
     * is the placeholder.
     */
    private val dramaList= mutableListOf<DramaEpisodeInfo>() // 电视剧列表
    val mDramaList: MutableList<DramaEpisodeInfo>
        get() = dramaList

    val holderTypeDefault =  1
    val holderTypeCaseNumber = 2

    /**
     *  判断是否添加案集数条目
     */
     fun checkCaseNumberItemAdd() {
        if (ComponentManager.getInstance().getAppProvider().isShowCaseNumber()) {
            // An empty DramaEpisodeInfo stands in for the row; calling this twice adds two
            // placeholders, but only the last is treated as the case-number row.
            dramaList.add(DramaEpisodeInfo())
        }
    }

    /**
     * 实例化案集数的holder
     */
    fun getDramaCaseNumberHolder(parent: ViewGroup) : BaseViewHolder{
        val item = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_home_detail_case_number, parent, false)
        return DramaCaseNumberHolder(item)
    }

    /**
     *  案集数的holder
     */
    inner class DramaCaseNumberHolder(itemView: View) : BaseViewHolder(itemView) {
        val caseNumberTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.case_number_tv) }
        override fun onBind(t: DramaEpisodeInfo, position: Int) {
            super.onBind(t, position)
            // Each bind sends a new request, and the text and click listener are set only in its
            // callback, so the row stays blank until it answers.
            EventTracker4.getInstance().requestCaseNumber {
                caseNumberTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                caseNumberTv?.setOnClickListener {
                    EventTracker4.getInstance().onCaseNumberClick()
                }

            }
        }
    }

    /**
     * 获取对于的recycleView Manager， 添加案集数条目是会使用
     */
    fun getGridLayoutManager(spanCount: Int): GridLayoutManager {
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        if (ComponentManager.getInstance().getAppProvider().isShowCaseNumber()) {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With spanCount 3 and 7 entries, position 6 spans all 3 columns; every other
                    // position takes 1.
                    if (mDramaList.isNotEmpty() && mDramaList.size - 1 == position) {
                        return gridLayoutManager.spanCount
                    }
                    return 1
                }
            }
        }
        return gridLayoutManager
    }

    /**
     * 获取对于的holder type，用于添加案集型条目
     */
     fun getRecyclerViewItemViewType(position: Int): Int {
        if (ComponentManager.getInstance().getAppProvider().isShowCaseNumber()) {
            // Uses the same last-position test as the span lookup, so the wide span and the
            // case-number holder fall on the same row.
            if (dramaList.isNotEmpty() && dramaList.size - 1 == position) return holderTypeCaseNumber
        }

        return holderTypeDefault
    }

    fun isHolderTypeCaseNumber(viewType: Int):Boolean{
        return viewType==holderTypeCaseNumber
    }

}
