/*
 * Runs a drama search screen that shows one of three panels at a time: recommendations with search
 * history, live suggestions while typing, and search results. Each edit in the input box updates
 * the shared search key and asks DramaSearchPresenter for suggestions. The confirm button, a
 * history tag, or an empty box with a hint asks the presenter for full results. The presenter
 * answers through the DramaSearchCallback overrides, which fill the matching DramaSearchAdapter
 * and then call switchShow. curShowType records the visible panel, and onResume uses it so that
 * only that panel's adapters are resumed. Text set by code is wrapped in isIgnoreInputChange so
 * that the watcher records the key without asking for suggestions.
 */
package com.syvetor.drama.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.syvetor.basis.base.decoration.RecycleViewDivider
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterActivity2
import com.syvetor.drama.util.DramaUtil
import com.syvetor.drama.view.ScrollStateScrollView
import com.syvetor.drama.view.SearchFlowLayout
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DimenUtils
import unnamed.DramaEpisodeInfo
import unnamed.DramaSearchCallback
import unnamed.EventReporter
import unnamed.StringDecoder
import unnamed.TextHolder
import unnamed.ThreadUtils2
import unnamed.isBlankSearchKey

/**
 * The activity is both the view and its presenter's callback target. initView attaches every
 * adapter before it asks the presenter for records and recommendations, so the `as?` casts in the
 * callbacks find an adapter.
 */
class DramaSearchActivity : BasePresenterActivity2<DramaSearchPresenter>(), DramaSearchCallback {

    private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val backV: View by lazy { findViewById(R.id.back_v) }
    private val inputEt: EditText by lazy { findViewById(R.id.input_et) }
    private val clearSearchKeyV: View by lazy { findViewById(R.id.clear_search_key_v) }
    private val searchConfirmTv: TextView by lazy { findViewById(R.id.search_confirm_tv) }
    private val recommendScrollView: ScrollStateScrollView by lazy { findViewById(R.id.recommend_scroll_view) }

    //历史记录
    private val searchRecordTextTv: TextView by lazy { findViewById(R.id.search_record_text_tv) }
    private val deleteRecordV: View by lazy { findViewById(R.id.delete_record_v) }
    private val searchRecordEmptyTextTv: TextView by lazy { findViewById(R.id.search_record_empty_text_tv) }
    private val guestYouLikeTextTv: TextView by lazy { findViewById(R.id.guest_you_like_text_tv) }
    private val searchResultTextTv: TextView by lazy { findViewById(R.id.search_result_text_tv) }
    private val searchRecordCfl: SearchFlowLayout by lazy { findViewById(R.id.search_record_cfl) }
    private val guestYouLikeRecyclerView: RecyclerView by lazy { findViewById(R.id.guest_you_like_recycler_view) }
    private val inputtingRecyclerView: RecyclerView by lazy { findViewById(R.id.inputting_recycler_view) }
    private val searchResultScrollView: ScrollStateScrollView by lazy { findViewById(R.id.search_result_scrollView) }
    private val searchResultNumberTv: TextView by lazy { findViewById(R.id.search_result_number_tv) }
    private val searchResultRecyclerView: RecyclerView by lazy { findViewById(R.id.search_result_recycler_view) }
    private val allSeeRecyclerView: RecyclerView by lazy { findViewById(R.id.all_see_recycler_view) }
    private val noResultTv: TextView by lazy { findViewById(R.id.no_result_tv) }
    private val allSeeTextTv: TextView by lazy { findViewById(R.id.all_see_text_tv) }

    /**
     * Holds the current search text shared by the watcher and every search request. It changes
     * only through setSearchKey, so blank input leaves the previous non-blank key in place.
     */
    private var mSearchKey: String = ""

    /**
     * Set to true only around setText calls made by code. EditText runs its TextWatcher
     * synchronously inside setText, so the watcher still updates mSearchKey but skips the
     * suggestion request, and the search call right after reads the new key.
     */
    private var isIgnoreInputChange: AtomicBoolean = AtomicBoolean(false)

    /**
     * Holds the visible panel as one of the SHOW_TYPE constants. It starts at 0, which matches
     * none of them, so the first switchShow call always takes effect.
     */
    private var curShowType = 0

    private fun initInputEditText() {
        // The hint also serves as a fallback query: confirming with an empty or blank box searches
        // for this hint text.
        inputEt.hint = DramaUtil.currentSource

        inputEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button follows raw emptiness only, separately from the blank-key test
                // below.
                if (!TextUtils.isEmpty(s)) {
                    clearSearchKeyV.visibility = View.VISIBLE
                } else {
                    clearSearchKeyV.visibility = View.GONE
                }

                // Blank input goes back to recommendations before setSearchKey runs, so mSearchKey
                // keeps its last non-blank value.
                if (s.isBlankSearchKey()) {
                    switchShow(SHOW_TYPE_RECOMMEND)
                    return
                }

                // The key is recorded before the ignore check, so text set by the confirm button
                // or a history tag still becomes the key that the next search uses.
                setSearchKey(s.toString())

                if (isIgnoreInputChange.get()) {
                    return
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + s

                if (TextUtils.isEmpty(s)) {
                    (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.clearData()

                    // The switch is posted to the view's queue, so it runs after this text-change
                    // dispatch has finished.
                    inputEt.post {
                        switchShow(SHOW_TYPE_RECOMMEND)
                    }
                } else {
                    // Each non-blank user edit reports through EventReporter and then requests
                    // suggestions. The reply arrives in searchDramaTipCallback, which shows the
                    // inputting panel.
                    EventReporter.reportPageExit()
                    presenter.searchDramaTip(s.toString())
                }
            }

        })
    }

    /**
     * Both recommendation lists turn off vertical scrolling, so their scroll-stop notices come
     * from the enclosing ScrollStateScrollView listeners set up in initScrollView.
     */
    private fun initRecommendRecyclerView() {
        guestYouLikeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val guestYouLikeAdapter = DramaSearchAdapter()
        guestYouLikeAdapter.setRecyclerView(guestYouLikeRecyclerView)
        guestYouLikeAdapter.setAdapterModuleName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        guestYouLikeRecyclerView.adapter = guestYouLikeAdapter
        guestYouLikeRecyclerView.setHasFixedSize(true)
        guestYouLikeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimenPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        )

        allSeeRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val allSeeAdapter = DramaSearchAdapter()
        allSeeAdapter.setRecyclerView(allSeeRecyclerView)
        allSeeAdapter.setAdapterModuleName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        allSeeRecyclerView.adapter = allSeeAdapter
        allSeeRecyclerView.setHasFixedSize(true)
        allSeeRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimenPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        )
    }

    /**
     * Passes stop events from the two outer scroll views on to the adapters of the lists they
     * hold. onScrollStart is empty, so only the stop matters. The recommendation view notifies
     * guestYouLike only; the result view notifies both the result list and allSee, which matches
     * how onResume pairs allSee with the result panel.
     */
    private fun initScrollView() {
        recommendScrollView.setOnScrollStateListener(object :
            ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStart() {

            }

            override fun onScrollStop() {
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Checking the type before the cast means a missing or different adapter just
                // skips the notice.
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    val recyclerView = guestYouLikeRecyclerView
                    (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

        })

        searchResultScrollView.setOnScrollStateListener(object :
            ScrollStateScrollView.OnScrollStateListener {
            override fun onScrollStart() {

            }

            override fun onScrollStop() {
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    val recyclerView = searchResultRecyclerView
                    (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }

                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    val recyclerView = allSeeRecyclerView
                    (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                }
            }

        })
    }

    /**
     * The suggestion list is the only one that keeps its own vertical scrolling, so it detects
     * scroll stops itself instead of through a parent ScrollStateScrollView.
     */
    private fun initInputTipRecyclerView() {
        inputtingRecyclerView.layoutManager = LinearLayoutManager(this)
        val inputtingAdapter = DramaSearchAdapter()
        inputtingAdapter.setRecyclerView(inputtingRecyclerView)
        inputtingAdapter.setAdapterModuleName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        inputtingAdapter.setNeedSpannableString(true)
        inputtingRecyclerView.adapter = inputtingAdapter
        inputtingRecyclerView.setHasFixedSize(true)
        inputtingRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimenPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )

        inputtingRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (recyclerView.adapter is DramaSearchAdapter) {
                    val target =
                        (recyclerView.adapter as DramaSearchAdapter)
                            .getRecyclerViewOnScrollStateChangedLastState()
                    // The adapter stores the previous scroll state. onScrollStop fires only when
                    // the state turns IDLE from a non-idle state, such as DRAGGING to SETTLING to
                    // IDLE. A repeated IDLE report is ignored because the stored state is already
                    // IDLE, and the stored state is updated on every change.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE&&target!= RecyclerView.SCROLL_STATE_IDLE) {
                        (recyclerView.adapter as DramaSearchAdapter).onScrollStop()
                    }
                    (recyclerView.adapter as DramaSearchAdapter).setRecyclerViewOnScrollStateChangedLastState(newState)
                }
            }
        })
    }

    /**
     * Passes the key on only when it changes, and only to the suggestion and result adapters,
     * which are the two built with setNeedSpannableString(true). The recommendation adapters never
     * receive it.
     */
    private fun setSearchKey(searchKey: String) {
        if (mSearchKey != searchKey) {
            mSearchKey = searchKey
            (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.setMSearchKey(mSearchKey)
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.setMSearchKey(mSearchKey)
        }
    }

    /**
     * The result list cannot scroll itself. searchDramaResultCallback sets its height to fit every
     * row, so the outer searchResultScrollView does all the scrolling.
     */
    private fun initSearchResultRecyclerView() {
        searchResultRecyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val searchResultAdapter = DramaSearchAdapter()
        searchResultAdapter.setRecyclerView(searchResultRecyclerView)
        searchResultAdapter.setAdapterModuleName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        searchResultAdapter.setNeedSpannableString(true)
        searchResultRecyclerView.adapter = searchResultAdapter
        searchResultRecyclerView.setHasFixedSize(true)
        searchResultRecyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DimenUtils.getDimenPixelSize(R.dimen.gz_dp_0_5),
                Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        )
    }

    /**
     * An empty record list shows the empty text. Otherwise the flow layout's tags are replaced
     * with these records.
     */
    override fun searchRecordListCallback(records: List<String>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + records
        if (records.isEmpty()) {
            showSearchRecordNoDataView(true)
        } else {
            showSearchRecordNoDataView(false)
            searchRecordCfl.setFlowLayoutTags(records)
        }
    }

    /**
     * Toggles the three history views together, so the delete button is visible only while tags
     * are visible.
     */
    private fun showSearchRecordNoDataView(isNoData: Boolean) {
        if (isNoData) {
            searchRecordCfl.visibility = View.GONE
            searchRecordEmptyTextTv.visibility = View.VISIBLE
            deleteRecordV.visibility = View.GONE
        } else {
            searchRecordCfl.visibility = View.VISIBLE
            searchRecordEmptyTextTv.visibility = View.GONE
            deleteRecordV.visibility = View.VISIBLE
        }
    }


    /**
     * Created on the first showLoading call. setCancelable(false) keeps back presses from closing
     * it, and hideLoading is called only from searchDramaResultCallback.
     */
    private val loadingV2Dialog: LoadingV2Dialog by lazy {
        LoadingV2Dialog(this, ContextCompat.getColor(this@DramaSearchActivity, R.color.color_000000)).apply {
            setCancelable(false)
        }
    }

    /**
     * Exceptions from show are caught and dropped, so a failed show leaves the screen without a
     * loader instead of ending the click handler with an exception.
     */
    private fun showLoading() {
        try {
            loadingV2Dialog.show()
        } catch (e: Exception) {

        }
    }

    private fun hideLoading() {
        try {
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }


    /**
     * Returns null, so no title text is supplied; backV handles navigation back.
     */
    override fun titleBarOptions(): TextHolder? {
        return null
    }

    /**
     * Order matters here: the lists are set up before the first switchShow and before the
     * presenter loads, so the callbacks and the panel switch find their adapters attached.
     */
    override fun initView() {
        BarUtils.setNavBarColor(this, Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        findViewById<ViewGroup>(R.id.root_rl).setBackgroundColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        backV.setOnClickListener {
            finish()
        }

        initInputEditText()

        // setText fires the watcher synchronously before this explicit switch. switchShow ignores
        // the call when the recommendation panel is already showing.
        clearSearchKeyV.setOnClickListener {
            inputEt.setText("")
            switchShow(SHOW_TYPE_RECOMMEND)
        }

        searchConfirmTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        searchRecordTextTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        searchRecordEmptyTextTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        guestYouLikeTextTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        searchResultTextTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        noResultTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        allSeeTextTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        searchConfirmTv.setOnClickListener {
            // Empty or blank input with a non-empty hint searches for the hint. The ignore flag
            // copies the hint into mSearchKey without a suggestion request, and this path adds no
            // history tag. With an empty hint the click does nothing.
            if (inputEt.text.isNullOrEmpty() || inputEt.text.isBlankSearchKey()) {
                if (!TextUtils.isEmpty(inputEt.hint)) {
                    KeyboardUtils.hideSoftInput(this)

                    isIgnoreInputChange.set(true)
                    inputEt.setText(inputEt.hint)
                    presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    isIgnoreInputChange.set(false)

                    showLoading()
                }
            } else {
                // A typed query is searched with mSearchKey and then added to the history layout.
                // Records are saved only when addTag returns true, and they are saved as the
                // layout's full tag list.
                KeyboardUtils.hideSoftInput(this)
                showLoading()
                presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                ThreadUtils2.postTaskQuick {
                    if (searchRecordCfl.addTag(mSearchKey)) {
                        presenter.saveRecords(searchRecordCfl.getFlowLayoutTags())
                    }
                }
            }
        }

        // The history views are hidden at once while the stored records are cleared
        // asynchronously. The tag layout is emptied so that a later switch to recommendations
        // shows the empty state.
        deleteRecordV.setOnClickListener {
            showSearchRecordNoDataView(true)
            presenter.clearRecordsAsync()
            searchRecordCfl.setFlowLayoutTags(emptyList())
        }

        // Tapping a tag follows the hint path: the tag text becomes the input and mSearchKey under
        // the ignore flag, then a result search runs without changing history.
        searchRecordCfl.setOnTagClickListener {
            KeyboardUtils.hideSoftInput(this)

            isIgnoreInputChange.set(true)
            inputEt.setText(it)
            presenter.searchDramaResult(mSearchKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            isIgnoreInputChange.set(false)

            showLoading()
        }

        initRecommendRecyclerView()
        initInputTipRecyclerView()
        initSearchResultRecyclerView()
        initScrollView()

        switchShow(SHOW_TYPE_RECOMMEND)
        presenter.loadRecords()
        presenter.loadRecommendDramaList()
    }

    /**
     * Shows exactly one panel and records it. A repeated type returns early, and an unknown value
     * matches no branch and leaves curShowType unchanged. Entering recommendations also syncs the
     * history views with the tag count; for example, zero tags after a delete shows the empty
     * text.
     */
    private fun switchShow(showType: Int) {
        if (curShowType == showType) {
            return
        }

        when (showType) {
            SHOW_TYPE_INPUTTING -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.VISIBLE
                searchResultScrollView.visibility = View.GONE

                curShowType = showType
            }

            SHOW_TYPE_SEARCH_RESULT -> {
                recommendScrollView.visibility = View.GONE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.VISIBLE

                curShowType = showType
            }

            SHOW_TYPE_RECOMMEND -> {
                recommendScrollView.visibility = View.VISIBLE
                inputtingRecyclerView.visibility = View.GONE
                searchResultScrollView.visibility = View.GONE

                if (searchRecordCfl.flowLayoutTags.size > 0) {
                    showSearchRecordNoDataView(false)
                } else {
                    showSearchRecordNoDataView(true)
                }

                curShowType = showType
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_search_activity
    }

    /**
     * Resumes only the adapters of the panel stored in curShowType; lists on hidden panels are not
     * told.
     */
    override fun onResume() {
        super.onResume()

        when (curShowType) {
            SHOW_TYPE_INPUTTING -> {
                if (inputtingRecyclerView.adapter is DramaSearchAdapter) {
                    (inputtingRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_SEARCH_RESULT -> {
                if (searchResultRecyclerView.adapter is DramaSearchAdapter) {
                    (searchResultRecyclerView.adapter as DramaSearchAdapter).onResume()
                }

                if (allSeeRecyclerView.adapter is DramaSearchAdapter) {
                    (allSeeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
            SHOW_TYPE_RECOMMEND -> {
                if (guestYouLikeRecyclerView.adapter is DramaSearchAdapter) {
                    (guestYouLikeRecyclerView.adapter as DramaSearchAdapter).onResume()
                }
            }
        }
    }

    @SuppressLint("")
    override fun searchDramaResultCallback(data: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.size
        hideLoading()
        searchResultNumberTv.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.size + StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Zero results show noResultTv and hide the list; the adapter is not given the empty list.
        if (data.isEmpty()) {
            noResultTv.visibility = View.VISIBLE
            searchResultRecyclerView.visibility = View.GONE
        } else {
            noResultTv.visibility = View.GONE
            searchResultRecyclerView.visibility = View.VISIBLE
            (searchResultRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(data)
            //增加RecycleView的高度使其不能滚动， 并依赖父scrollView
            val params = searchResultRecyclerView.layoutParams
            // The height is n row heights plus (n-1) divider heights, using the gz_dp_101 and
            // gz_dp_0_5 dimensions. With row r and divider d pixels, 4 results give 4r + 3d, and 1
            // result gives just r because the divider count is held at no less than 0.
            params.height =
                (DimenUtils.getDimenPixelSize(R.dimen.gz_dp_0_5) * (data.size - 1).coerceAtLeast(0))+ DimenUtils.getDimenPixelSize(
                    R.dimen.gz_dp_101
                ) * data.size
            searchResultRecyclerView.requestLayout()
        }

        // The switch is posted after the layout request above, and it hides the inputting and
        // recommendation panels in the same step.
        searchResultRecyclerView.post {
            switchShow(SHOW_TYPE_SEARCH_RESULT)
        }
    }

    /**
     * Suggestions replace the inputting list's data, then the panel switch is posted. Any reply,
     * even an empty list, shows the inputting panel.
     */
    override fun searchDramaTipCallback(data: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.size
        (inputtingRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(data)
        inputtingRecyclerView.post {
            switchShow(SHOW_TYPE_INPUTTING)
        }
    }

    override fun newBasePresenter(): DramaSearchPresenter {
        return DramaSearchPresenter(this)
    }

    /**
     * Recommendation data only replaces the adapter's contents; unlike results, no height or panel
     * change follows.
     */
    override fun guestYouLikeDramaListCallback(data: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.size
        (guestYouLikeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(data)
    }

    /**
     * Fills allSee, which is resumed and scroll-notified together with the result panel.
     */
    override fun allSeeDramaListCallback(data: List<DramaEpisodeInfo>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.size
        (allSeeRecyclerView.adapter as? DramaSearchAdapter)?.setNewData(data)
    }

    companion object {

        /**
         * Panel identifiers used by switchShow and onResume. The values must stay distinct and
         * non-zero, since curShowType starts at 0 to mean no panel.
         */
        const val SHOW_TYPE_RECOMMEND = 1
        const val SHOW_TYPE_INPUTTING = 2
        const val SHOW_TYPE_SEARCH_RESULT = 3

        /**
         * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, because Android needs a
         * task to launch into when the caller has none.
         */
        fun startActivity(context: Context) {
            val starter = Intent(context, DramaSearchActivity::class.java)

            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(
                starter
            )
        }
    }

}
