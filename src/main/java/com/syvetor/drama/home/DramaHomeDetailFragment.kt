/*
 * Shows every drama in one category as a two-column grid whose background fades in as the user
 * scrolls down. The category name comes from the fragment arguments; onViewCreated reads it,
 * builds the list, then loads data either from a preset dramaList or through the presenter.
 * allDramaListByHeatTypeCallback picks the group whose name equals the category, copies its items
 * into mDramaList and refreshes the adapter. Created and bound holders are tracked in
 * pageItemViewHolder so that fragment resume and scroll-stop events can be passed on to each of
 * them.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvetor.drama.R
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.util.GridSpaceItemDecoration

import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.ItemInfo
import unnamed.MediaLoader
import unnamed.NumberUtils
import unnamed.StringDecoder

// 某一类型下的所有短剧

class DramaHomeDetailFragment : BaseDramaHomeDetailFragment(){

    companion object {

        /**
         * Puts typeName in the arguments bundle; onViewCreated reads it back with the TYPE_NAME
         * key, so the two keys must match or mTypeName stays empty and no group will match.
         */
        fun newInstance(typeName: String): DramaHomeDetailFragment {
            val fragment = DramaHomeDetailFragment()
            val args = Bundle()
            args.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typeName)
            fragment.arguments = args
            return fragment
        }

        @JvmField
        val TYPE_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val MY_TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Looked up on every access from the fragment's current view, so it is null before the view
     * exists and after it is destroyed; every use goes through a safe call.
     */
    private val mRecyclerView: RecyclerView? get() = view?.findViewById(R.id.recycler_view)
    private var mAdapter: RecyclerView.Adapter<BaseViewHolder>? = null

    var mTypeName: String = ""

    /**
     * Holders that have been created or bound and not yet recycled; each one receives the onResume
     * and onScrollStop calls sent by this fragment.
     */
    private val pageItemViewHolder = arrayListOf<BaseViewHolder>()

    /**
     * Starts at -1, which is not SCROLL_STATE_IDLE, so the first change to idle already counts as
     * a scroll stop.
     */
    var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Running sum of every dy since the list was set up, used as the scroll offset for the
     * background fade; it is never reset when the data changes.
     */
    private var recyclerViewScrollY = 0

    /**
     * Scroll distance in pixels over which the background goes from fully transparent to fully
     * opaque.
     */
    private val gradientHeight = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_584)

    /**
     * If this is set before the view is created, requestData uses it and does not ask the
     * presenter.
     */
    var dramaList: List<ItemInfo>? = null

    override fun layoutResID(): Int {
        return R.layout.gz_drama_home_detail_fragment
    }

    /**
     * Also stores the new presenter in the presenter field, which requestData relies on later.
     */
    override fun newBasePresenter(): DramaHomeDetailPresenter {
        presenter = DramaHomeDetailPresenter()
        presenter.setView(this)
        return presenter
    }

    override fun onResume() {
        super.onResume()
        var pageName = StringBuilder().append(mTypeName)
        pageName.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        for (holder in pageItemViewHolder) {
            holder.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category must be read before initRecyclerView and requestData, because both binding
        // and group filtering compare against mTypeName.
        arguments?.let {
            mTypeName = it.getString(TYPE_NAME) ?: ""
        }
        initRecyclerView()
        requestData()
    }

    private fun initRecyclerView() {
        mRecyclerView?.apply {
            layoutManager = getGridLayoutManager(2)
            // The decoration is told there are 2 columns, which has to match the span count given
            // to the grid layout manager.
            addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_10),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_12)
                )
            )
            mAdapter = object : RecyclerView.Adapter<BaseViewHolder>() {
                override fun getItemCount(): Int {
                    return mDramaList.size
                }

                override fun getItemViewType(position: Int): Int {
                    return getRecyclerViewItemViewType(position)
                }

                override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                    // Drama cards also need the category name for their module name; other holder
                    // types use the plain base bind.
                    if (holder is DramaHolder) {
                        holder.onBind(mDramaList[position], mTypeName, position)
                    } else {
                        holder.onBind(mDramaList[position], position)
                    }

                    // Removing before adding keeps a rebound holder in the list only once, at the
                    // end.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseViewHolder {
                    // The view type from getRecyclerViewItemViewType decides between the
                    // case-number holder and a normal drama card.
                    val holder = if (isHolderTypeCaseNumber(viewType)) {
                        getDramaCaseNumberHolder(parent)
                    } else {
                        DramaHolder(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.gz_drama_holder_home_detail,
                                parent, false
                            )
                        )
                    }
                    pageItemViewHolder.add(holder)
                    holder.recyclerView = this@apply
                    return holder
                }

                override fun onViewRecycled(holder: BaseViewHolder) {
                    super.onViewRecycled(holder)
                    // Recycled holders are dropped so that resume and scroll-stop calls no longer
                    // reach views that left the screen.
                    pageItemViewHolder.remove(holder)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    //新状态是停止滚动，且之前状态不是停止滚动，就是从非停止滚动状态切换到停止滚动状态
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        for (holder in pageItemViewHolder) {
                            holder.onScrollStop()
                        }
                    }
                    // Saved so the next callback can tell a real change to idle from a repeated
                    // idle state.
                    recyclerViewOnScrollStateChangedLastState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    recyclerViewScrollY += dy

                    // Linear fade with integer division, capped at 255; with a gradientHeight of
                    // 1000 px and recyclerViewScrollY of 500, alpha is 500 * 255 / 1000 = 127, and
                    // scrolling back up lowers it again.
                    val alpha = if (recyclerViewScrollY > gradientHeight) {
                        255
                    } else {
                        recyclerViewScrollY * 255 / gradientHeight
                    }
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        recyclerViewScrollY + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        gradientHeight + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + alpha

                    recyclerView.background?.alpha = alpha
                }
            })

            // The background starts fully transparent to match a scroll offset of zero.
            mRecyclerView?.background?.alpha = 0
            adapter = mAdapter
        }
    }

    private fun requestData() {
        // Either way the data ends up in allDramaListByHeatTypeCallback, which does the filtering
        // for this category.
        dramaList?.let {
            allDramaListByHeatTypeCallback(it)
        } ?: kotlin.run {
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mTypeName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            presenter.requestAllDramaListByHeatType()
        }
    }

    /**
     * Scans every group; only a group named mTypeName with a non-empty item list replaces the
     * content. If none match, the previous content stays, and if several match, the last one wins.
     */
    override fun allDramaListByHeatTypeCallback(dramaList: List<ItemInfo>) {
        dramaList.forEach {
            if (it.name == mTypeName) {
                if (!it.items.isNullOrEmpty()) {
                    mDramaList.clear()
                    mDramaList.addAll(it.items)
                    // Runs before notifyDataSetChanged, so whatever it changes in mDramaList is
                    // shown in the same refresh.
                    checkCaseNumberItemAdd()
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Inner class, so the click handler can read the fragment's mTypeName at click time.
     */
    inner class DramaHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Each view is looked up once per holder on first use and is null if the layout has no
         * view with that id.
         */
        val coverRiv: ImageView? by lazy { itemView.findViewById(R.id.cover_riv) }
        val hotTv: TextView? by lazy { itemView.findViewById(R.id.hot_tv) }
        val noV: View? by lazy { itemView.findViewById(R.id.no_v) }
        val tipTv: TextView? by lazy { itemView.findViewById(R.id.tip_tv) }
        val titleTv: TextView? by lazy { itemView.findViewById(R.id.title_tv) }
        val descTv: TextView? by lazy { itemView.findViewById(R.id.desc_tv) }

        @SuppressLint("")
        fun onBind(episodeInfo: DramaEpisodeInfo, typeName: String, position: Int) {
            // The base bind runs first, then the module fields are set; moduleOrder is 1-based, so
            // position 0 gives 1.
            super.onBind(episodeInfo, position)
            moduleName = typeName + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            moduleOrder = position + 1
            if (position < 3) {
                noV?.background

            }
            noV?.let {
                // The rank badge depends on the item's position in the grid.
                DramaUtil.applyRankBadge(it, position)
            }
            tipTv?.let {
                DramaUtil.setTypeLabel(
                    it, episodeInfo.gzType, episodeInfo.gzdpDrama.type
                )
            }
            MediaLoader.loadImageDefault(
                itemView.context,
                coverRiv,
                episodeInfo.gzdpDrama.coverUrl
            )
            hotTv?.text = NumberUtils.formatAbbreviated(episodeInfo.heatNum)
            titleTv?.text = episodeInfo.gzdpDrama.title
            // When the description contains the decoded marker text, the title is shown in place
            // of the description.
            descTv?.text = if (episodeInfo.gzdpDrama.desc.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                episodeInfo.gzdpDrama.title
            } else {
                episodeInfo.gzdpDrama.desc
            }
            // A click first reports the module exit, then opens the player; both use the same
            // category-based module name and the same 1-based position, so tracking and playback
            // agree.
            itemView.setOnClickListener { view ->
                DramaTrackReporter.trackModuleExit(
                    episodeInfo,
                    mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position + 1
                )
                if (view != null) {
                    DramaPlayActivity.startDramaPlay(
                        episodeInfo.gzdpDrama.id.toString(),
                        mTypeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1,
                        "",
                        itemView.context
                    )
                }
            }
        }
    }
}
