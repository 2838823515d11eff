/*
 * Shows a list of episodes in a three-column grid and reports taps to the host. The caller sets
 * currentIndex, episodes and onItemClickListener, and the fragment reads them when the callback
 * from DataCenter.instance.checkNeedRefresh runs. Only then are the adapter, spacing decoration
 * and layout manager attached to the RecyclerView. The adapter highlights the episode whose
 * episodeIndex equals currentIndex and styles the others from the callback's Boolean and each
 * episode's locked field.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.GridSpaceItemDecoration

import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.StringDecoder

class TabEpisodePageFragment : LayoutBaseFragment() {
    private var memberUserWhetherItWorks: Boolean = false
    private var tabEpisodePageAdapter: TabEpisodePageAdapter? = null

    /**
     * Copied into the adapter when it is built, so changing this later does not affect an adapter
     * that already exists.
     */
    var currentIndex: Int? = null

    // 目录的list
    var episodes: List<DramaEpisodeInfo.Episode>? = null

    /**
     * Receives the episode at the tapped position, or null if episodes is null when the tap
     * happens.
     */
    var onItemClickListener: ((episode: DramaEpisodeInfo.Episode?) -> Unit)? = null

    override fun layoutResID(): Int {
        return R.layout.gz_fragment_tab_episode_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)
        //判断会员
        DataCenter.instance.checkNeedRefresh {
            memberUserWhetherItWorks = it
            // The adapter captures currentIndex and the callback's flag as they are at this
            // moment, and setNewData takes the current episodes list.
            tabEpisodePageAdapter = TabEpisodePageAdapter(currentIndex,it)
            tabEpisodePageAdapter?.setNewData(episodes)
            //计算尺寸
            rvContent.addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8),
                    DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8)
                )
            )
            // The position indexes episodes directly, so episodes must still hold the list the
            // adapter was given; if it has since become shorter, get throws.
            tabEpisodePageAdapter?.setOnItemClickListener{ _, _, position ->
                val episodeInfoX = onItemClickListener
                episodeInfoX?.invoke(episodes?.get(position))

            }
            // A span count of 3 matches the column count given to GridSpaceItemDecoration above.
            rvContent.layoutManager = GridLayoutManager(context, 3)
            rvContent.adapter = tabEpisodePageAdapter
        }


    }

    class TabEpisodePageAdapter(val currentIndex: Int?, val memberUserWhetherItWorks: Boolean) :
        BaseQuickAdapter<DramaEpisodeInfo.Episode,
                BaseViewHolder>(R.layout.gz_fragment_tab_episode_page_item) {
        /**
         * Each cell sets its title only when episodeLabel is non-null, then picks a background and
         * text colour from one of three branches.
         */
        override fun convert(holder: BaseViewHolder, item: DramaEpisodeInfo.Episode?) {
            item?.let {
                val title = item.episodeLabel
                if(title != null){
                    holder.setText(R.id.tv_title,title)
                }
                // This check runs first, so the current episode gets the selected drawable
                // regardless of the flag or its locked state.
                if (item.episodeIndex == currentIndex) {
                    holder.setBackgroundRes(
                        R.id.fl_item,
                        R.drawable.gz_fragment_tab_episode_page_select_item
                    )
                    holder.setTextColor(
                        R.id.tv_title,
                        Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                } else {
                    // When the flag is true, every cell other than the current one takes this
                    // styling without looking at locked.
                    if (memberUserWhetherItWorks) {
                        //都可以看？
                        holder.setTextColor(R.id.tv_title,
                            Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                        holder.setBackgroundRes(
                            R.id.fl_item,
                            R.drawable.gz_fragment_tab_episode_page_unlock_item)
                    }else{
                        // Because locked is compared with true, a null value is treated the same
                        // as false.
                        if(item.locked == true){
                            holder.setTextColor(R.id.tv_title,
                                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                            holder.setBackgroundRes(R.id.fl_item,
                                R.drawable.gz_fragment_tab_episode_page_unlock_item)
                        }else{
                            holder.setTextColor(R.id.tv_title,
                                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                            holder.setBackgroundRes(R.id.fl_item,
                                R.drawable.gz_fragment_tab_episode_page_unlock_item)

                        }
                    }
                }


            }

        }


    }
}
