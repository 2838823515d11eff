/*
 * Shows a bottom dialog that lets the user pick an episode of a drama, with one tab per block of
 * up to 21 episodes. The dialog also shows the user's ticket count and a ticket entry whose
 * visibility depends on the operate mode. init builds the views, the tabs and their fragments, and
 * the pager. A TabLayoutMediator ties the pager to the tabs. Every exit goes back to the caller
 * through the constructor callbacks: a chosen episode, null on cancel, a ticket click, or a tab
 * change.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AnimationFactory
import unnamed.DramaEvent
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.ListUtils2
import unnamed.StringDecoder

class SelectEpisodeDialog(val activity: FragmentActivity,
                          val dramaItem: DramaItem,
                          var onEpisodeClickListener: (DramaItem.Episode?) -> Unit,
                          var onTicketContentClickListener: () -> Unit,
                          var onTabChangeClickListener: () -> Unit) : AnimationDialog(activity, R.style.drama_common_animation_dialog) {
    companion object {
        /**
         * Builds the dialog and shows it at once, so init runs during show and the caller gets
         * back a dialog that is already live.
         */
        fun createAndShow(activity: FragmentActivity,
                          dramaItem: DramaItem,
                          onEpisodeClick: (DramaItem.Episode?) -> Unit,
                          onTicketContentClick: () -> Unit,
                          onTabChangeClick: () -> Unit,): SelectEpisodeDialog {
            val dialog = SelectEpisodeDialog(activity, dramaItem, onEpisodeClick, onTicketContentClick, onTabChangeClick)
            dialog.show()
            return dialog;
        }
    }

    /**
     * Kept after attach in init so that the tabs stay in step with the pager while the dialog
     * lives.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null


    /**
     * Relies on the tab's custom view already being set; the mediator sets it just before the
     * first call, and before that tab.customView!! would throw. Only the selected state makes the
     * underline visible.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val textView = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underline = tab.customView!!.findViewById<View>(R.id.under_line)
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            underline.visibility = View.VISIBLE
        } else {
            val textView = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val underline = tab.customView!!.findViewById<View>(R.id.under_line)
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            underline.visibility = View.INVISIBLE
        }
    }

    override fun getInAnimation(): AnimationSet? {
        return AnimationFactory.createSlideUpAnimation(context)
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_detail_select_episode_dialog
    }

    override fun getOutAnimation(): AnimationSet? {
        return AnimationFactory.createSlideDownAnimation(context)
    }

    /**
     * Ends with the dialog's first page set to the tab that holds the current episode.
     */
    override fun init() {
        window?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(it.context, R.color.color_ffffff))
            BarUtils.setNavBarVisibility(it, false)
        }
        val dramaTitle = findViewById<TextView>(R.id.drama_title)
        val episodeTotal = findViewById<TextView>(R.id.drama_episode_total)
        val currentTickectCount = findViewById<TextView>(R.id.current_tickect_count)
        val tabLayout = findViewById<TabLayout>(R.id.tab_episode_layout)
        val viewPager = findViewById<ViewPager2>(R.id.tab_episode_view_pager)
        val groupTicket = findViewById<Group>(R.id.g_tickect)
        findViewById<TextView>(R.id.drama_mine_desc)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.tv_more_tickect_desc)?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        dramaTitle?.text = dramaItem.gzdpDrama.title
        // A status of 0 puts the total before the decoded text; any other status puts it after the
        // text, followed by 集.
        episodeTotal?.text = if (dramaItem.gzdpDrama.status == 0) "${dramaItem.gzdpDrama.episodeTotal}" + StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + "${dramaItem.gzdpDrama.episodeTotal}集"
        // Closes the dialog first, then calls the caller's callback, posts DramaEvent(1) on the
        // default EventBus, and only then routes. The route parameter is the channel joined to the
        // drama code.
        findViewById<View>(R.id.ticket_content)?.setOnClickListener {
            dismiss()
            onTicketContentClickListener()
            EventBus.getDefault().post(DramaEvent(1))
            DramaRouterPath.instance.fuLiPage { channel ->
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), channel + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dramaItem.dramaCode).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true).navigation()
            }
        }
        // Operate modes 4 and 5 hide the ticket section
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            when (operateMode) {
                4, 5 -> {
                    groupTicket?.visibility = View.INVISIBLE
                }

                else -> {
                    groupTicket?.visibility = View.VISIBLE
                }
            }
        }
        // The count arrives in a callback, so the label stays as laid out until the request
        // answers.
        DataCenter.instance.requestUserMovieTicket { ticketCount, _ ->
            currentTickectCount?.text = "$ticketCount"
        }
        val episodes = dramaItem.episodes
        // One tab per 21 episodes
        val episodesList = ListUtils2.partition(episodes, 21)
        val tabs = arrayListOf<TabItem>()
        val currentIndex = dramaItem.gzdpDrama.currentIndex
        // Counts the chunks that end before the current episode. With episodes 1 to 50 and
        // currentIndex 30, the first chunk ends at 21 and counts, while the second ends at 42 and
        // does not, so currentTab is 1.
        var currentTab = 0
        episodesList.forEachIndexed { _, episodesItem ->
            val last = episodesItem[episodesItem.size - 1].episodeIndex
            // A chunk of one episode gets a single number as its title, for example 50 rather than
            // 50-50.
            val name = if (episodesItem.size > 1)
                "${episodesItem[0].episodeIndex}-$last"
            else
                "${episodesItem[0].episodeIndex}"
            if (last < currentIndex) {
                currentTab++
            }
            // Each page gets its own copy of the chunk. Tapping an episode there closes the dialog
            // without the slide-down animation and passes that episode on.
            tabs.add(TabItem(name, TabEpisodePageFragment().apply {
                this.episodes = ArrayList<DramaItem.Episode>().apply {
                    addAll(episodesItem)
                }
                this.currentIndex = currentIndex
                onItemClickListener = {
                    dismissNoAnimation()
                    onEpisodeClickListener(it)
                }
            }))
        }
        val pagerAdapter = EpisodePagerAdapter(activity, tabs)
        viewPager?.adapter = pagerAdapter
        // The custom view must be set before updateTabTextView, which looks up its text and
        // underline. The initial styling comes from comparing each position with currentTab. Long
        // presses on a tab are consumed.
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            tab.setCustomView(R.layout.gz_drama_detail_select_episode_tab)
            updateTabTextView(tab, position == currentTab)
            tab.text = tabs[position].title
            tab.view.setOnLongClickListener { true }
            tab.view.setOnClickListener {}
        }
        tabLayoutMediator?.attach()
        // Deferred until the pager has been laid out. The tab listener is added only after the
        // jump to currentTab, so that the jump does not reach onTabChangeClickListener.
        viewPager.post {
            viewPager.currentItem = currentTab
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, true)
                    }
                    onTabChangeClickListener()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabTextView(it, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        // A cancel, such as back or an outside tap, reports a null episode, so the caller can tell
        // it apart from a real pick.
        setOnCancelListener {
            onEpisodeClickListener(null)
        }
    }

    class TabItem(var title: String, var fragment: TabEpisodePageFragment)

    /**
     * The page count equals the chunk count, and each position returns the fragment that init
     * already built for it.
     */
    class EpisodePagerAdapter(
        activity: FragmentActivity, var tabs: MutableList<TabItem>
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): TabEpisodePageFragment {
            return tabs[position].fragment
        }
    }
}
