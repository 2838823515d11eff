/*
 * Shows drama search results in a RecyclerView and keeps a list of live item holders so the host
 * can forward lifecycle events to them. The host loads data through setNewData, and the search key
 * and highlight flag are read while binding. Each bound SearchHolder fills in the cover, title,
 * description and episode label, and sets a click that reports tracking and opens playback.
 * Holders join pageItemViewHolder when created and when bound, and leave it when recycled, so
 * onResume and onScrollStop only reach holders that have not been recycled. Call setRecyclerView
 * before holders are created, because each holder copies that reference only once.
 */
package com.syvetor.drama.search

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.MediaLoader
import unnamed.StringDecoder

class DramaSearchAdapter :
    RecyclerView.Adapter<DramaSearchAdapter.SearchHolder>() {

    private var mList: MutableList<DramaEpisodeInfo> = ArrayList()

    private var mSearchKey: String = ""
    private var recyclerView: RecyclerView? = null

    //是否需要高亮显示
    private var needSpannableString = false

    private var adapterModuleName = ""

    /**
     * Holders that have been created or bound and not yet recycled, each listed once; only these
     * get onResume and onScrollStop.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    /**
     * Stored and returned as is; -1 until the host records a scroll state.
     */
    private var recyclerViewOnScrollStateChangedLastState: Int = -1

    /**
     * Notifies only when items were actually removed, so clearing an empty adapter does not
     * redraw.
     */
    fun clearData() {
        if (mList.isNotEmpty()) {
            mList.clear()
            notifyDataSetChanged()
        }
    }

    fun getAdapterModuleName(): String {
        return adapterModuleName
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getMSearchKey(): String {
        return mSearchKey
    }

    fun getNeedSpannableString(): Boolean {
        return needSpannableString
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun getRecyclerViewOnScrollStateChangedLastState(): Int {
        return recyclerViewOnScrollStateChangedLastState
    }

    fun onResume() {
        pageItemViewHolder.forEach {
            it.onResume()
        }
    }

    fun onScrollStop() {
        pageItemViewHolder.forEach {
            it.onScrollStop()
        }
    }

    fun setAdapterModuleName(value: String) {
        adapterModuleName = value
    }

    fun setMSearchKey(searchKey: String) {
        mSearchKey = searchKey
    }

    fun setNeedSpannableString(boolean: Boolean) {
        needSpannableString = boolean
    }

    /**
     * The list is refilled in place and always notified, even when both the old and new data are
     * empty.
     */
    fun setNewData(newData: List<DramaEpisodeInfo>) {
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        if (newData.isNotEmpty()) {
            mList.addAll(newData)
        }
        notifyDataSetChanged()
    }

    fun setRecyclerView(value: RecyclerView?) {
        recyclerView = value
    }

    fun setRecyclerViewOnScrollStateChangedLastState(value: Int) {
        recyclerViewOnScrollStateChangedLastState = value
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val itemData = mList[position]
        if (itemData != null) {
            holder.onBind(itemData, position)
            // onCreateViewHolder already added this holder, so removing it first keeps one entry
            // per holder.
            pageItemViewHolder.remove(holder) //避免重复添加
            pageItemViewHolder.add(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.gz_drama_search_holder, parent, false)
        val holder = SearchHolder(view)
        pageItemViewHolder.add(holder)
        // Later setRecyclerView calls do not update holders that already exist.
        holder.recyclerView = recyclerView
        return holder
    }

    override fun onViewRecycled(holder: SearchHolder) {
        super.onViewRecycled(holder)
        pageItemViewHolder.remove(holder)
    }

    inner class SearchHolder(itemView: View) : BaseViewHolder(itemView) {

        val coverRiv by lazy { itemView.findViewById<RoundImageView>(R.id.cover_riv) }
        val titleTv by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val descTv by lazy { itemView.findViewById<TextView>(R.id.desc_tv) }
        val totalNoTv by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }
        val goToWatchTv by lazy { itemView.findViewById<TextView>(R.id.go_to_watch_tv) }

        override fun onBind(item: DramaEpisodeInfo, position: Int) {
            super.onBind(item, position)
            goToWatchTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            // Tracking order is 1-based: position 0 reports order 1.
            moduleName = getAdapterModuleName()
            moduleOrder = position + 1

            MediaLoader.loadImageDefault(itemView.context, coverRiv, item.gzdpDrama.coverImage)

            val lastViewNo: String = item.gzdpDrama.title

            if (getNeedSpannableString()) {
                // indexOf finds only the first match. For title "ABCB" and key "B", start is 1 and
                // characters 1 to 2 are colored, while the second "B" stays plain.
                val start: Int = lastViewNo.indexOf(getMSearchKey()) //关键字起始位置
                if (start == -1) { //字符串中无着重显示字符串
                    titleTv.text = lastViewNo
                } else { //字符串中有着重显示字符串
                    val spannableString: SpannableString = SpannableString(lastViewNo)
                    // The color comes from a decoded string passed to Color.parseColor, which
                    // throws if the string cannot be parsed. EXCLUSIVE_INCLUSIVE means text
                    // inserted right after the match would also take the color.
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))),
                        start,
                        start + getMSearchKey().length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    titleTv.text = spannableString
                }
            } else {
                titleTv.text = lastViewNo
            }

            // Shows the title instead of the description when the description contains the decoded
            // marker string.
            descTv.text =
                if (item.gzdpDrama.desc.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    item.gzdpDrama.title
                } else {
                    item.gzdpDrama.desc
                }

            // Status 0 uses one decoded label. Any other status appends the total to a different
            // decoded label.
            val episodeStr: String = if (item.gzdpDrama.status == 0) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.gzdpDrama.total + ""
            }
            // The label reads as the total, then a decoded separator, then episodeStr.
            totalNoTv.text = "" + item.gzdpDrama.total + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episodeStr

            // Set again on every bind, so the listener always uses this item and position. It
            // reports the module exit before starting playback with the drama id as a string, the
            // module name, the 1-based order and the search key.
            itemView.setOnClickListener { view ->
                DramaTrackReporter.trackModuleExit(item, getAdapterModuleName(), position + 1)
                if (view != null) {
                    DramaPlayActivity.startDramaPlay(
                        item.gzdpDrama.id.toString(),
                        getAdapterModuleName(),
                        position + 1,
                        getMSearchKey(),
                        view.context
                    )
                }
            }
        }
    }

    companion object
}
