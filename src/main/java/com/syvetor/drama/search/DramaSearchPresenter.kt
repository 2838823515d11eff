/*
 * Drives a drama search screen by loading two recommendation lists, reading, saving and clearing
 * the stored search history, and running keyword searches for tips and for full results. Each
 * outcome is passed to a method on the view callback. Data comes from DataCenter or
 * LocalUsageStore, either through RxJava or through tasks posted by ThreadUtils2. The view
 * reference and the two Disposables are shared state, and destroy releases all three so that later
 * deliveries hit a null view and are dropped.
 */
package com.syvetor.drama.search

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.DramaEpisodeInfo
import unnamed.DramaSearchCallback
import unnamed.LifecycleCallback
import unnamed.LocalUsageStore
import unnamed.ThreadUtils2
import unnamed.decode
import unnamed.isBlankSearchKey
import unnamed.EventReporter.reportSearch
import unnamed.EventReporter.reportSearchWithCount as reportSearchResult

class DramaSearchPresenter(private var view: DramaSearchCallback? = null) : LifecycleCallback {

    private var recordDisposable: Disposable? = null

    private var tipDisposable: Disposable? = null

    /**
     * fetchStringList takes two callbacks, the first for the all-see id list and the second for
     * the guess-you-like one. Each id list is turned into dramas. When fewer dramas than ids come
     * back, for example 10 ids giving 8 dramas, DramaUtil.fetchUpDpDramaAtTheEnd is called with
     * tag 1 or 2 before the list reaches the view. Otherwise the loaded list goes straight
     * through.
     */
    fun loadRecommendDramaList() {
        DataCenter.getInstance().fetchStringList({ allSeeIdList ->
            DataCenter.getInstance().loadDramaList(allSeeIdList) { allSeeDramaList ->
                if (allSeeIdList.size > allSeeDramaList.size) {
                    "jieDANjHF0YQiKxGFesdcjA".decode()
                    "BHW8aQsHk5z7LZMEmrumoQ".decode()
                    // Some ids yielded no drama: fill up the list
                    DramaUtil.fetchUpDpDramaAtTheEnd(
                        allSeeIdList,
                        allSeeDramaList,
                        1
                    ) { updatedList ->
                        view?.allSeeDramaListCallback(updatedList)
                    }
                } else {
                    view?.allSeeDramaListCallback(allSeeDramaList)
                }
            }
        }, { guessYouLikeIdList ->
            DataCenter.getInstance().loadDramaList(guessYouLikeIdList) { guessYouLikeDramaList ->
                if (guessYouLikeIdList.size > guessYouLikeDramaList.size) {
                    "jieDANjHF0YQiKxGFesdcjA".decode()
                    "BHW8aQsHk5z7LZMEmrumoQ".decode()
                    // Some ids yielded no drama: fill up the list
                    DramaUtil.fetchUpDpDramaAtTheEnd(
                        guessYouLikeIdList,
                        guessYouLikeDramaList,
                        2
                    ) { updatedList ->
                        view?.guestYouLikeDramaListCallback(updatedList)
                    }
                } else {
                    view?.guestYouLikeDramaListCallback(guessYouLikeDramaList)
                }
            }
        })
    }


    fun loadRecords() {
        // History is read on an io thread and delivered on the main thread. The Disposable is kept
        // so that destroy can cancel a pending read.
        recordDisposable = Observable.create<List<String>> {
            emitRecordList(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                notifyRecordList(this, it)
            }
    }

    fun searchDramaTip(keyword: String) {
        // The previous tip subscription is disposed first, even for a blank key, so a slower
        // earlier search can't overwrite the newer tips.
        tipDisposable?.dispose()
        if (keyword.isBlankSearchKey()) {
            view?.searchDramaTipCallback(emptyList())
            return
        }
        reportSearch(
            keyword,
            "yU1WWxVLZ8MYDq7AAtz92Q".decode()
        )
        // No schedulers are set, so the emission and notifySearchTips run on whichever thread
        // searchDrama uses for its callback.
        tipDisposable = Observable.create<List<DramaEpisodeInfo>> {
            emitSearchTips(keyword, it)
        }.subscribe {
            notifySearchTips(keyword, this, it)
        }
    }

    fun clearRecordsAsync() {
        // The work is posted with ThreadUtils2 rather than through Rx, so it is not tracked and
        // destroy does not cancel it.
        ThreadUtils2.postTaskQuick {
            clearRecords()
        }
    }

    fun saveRecords(records: List<String>) {
        ThreadUtils2.postTaskQuick {
            persistRecordList(records)
        }
    }

    /**
     * No Disposable is kept here. A reply that arrives after destroy is still reported with its
     * count but never reaches the view.
     */
    fun searchDramaResult(keyword: String, source: String) {
        if (keyword.isBlankSearchKey()) {
            view?.searchDramaResultCallback(emptyList())
            return
        }
        reportSearch(keyword, source)
        DataCenter.getInstance().searchDrama(keyword) {
            reportSearchResult(
                keyword,
                source,
                it.size
            )
            view?.searchDramaResultCallback(it)
        }
    }

    /**
     * Only one onNext is emitted, and onComplete is never called.
     */
    private fun emitRecordList(emitter: ObservableEmitter<List<String>>) {
        emitter.onNext(LocalUsageStore.history)
    }

    private fun notifyRecordList(presenter: DramaSearchPresenter, it: List<String>) {
        presenter.view?.searchRecordListCallback(it)
    }

    private fun emitSearchTips(keyword: String, emitter: ObservableEmitter<List<DramaEpisodeInfo>>) {
        DataCenter.getInstance().searchDrama(keyword) {
            emitter.onNext(it)
        }
    }

    private fun notifySearchTips(
        keyword: String,
        presenter: DramaSearchPresenter,
        it: List<DramaEpisodeInfo>
    ) {
        reportSearchResult(keyword, "yU1WWxVLZ8MYDq7AAtz92Q".decode(), it.size)
        presenter.view?.searchDramaTipCallback(it)
    }

    private fun persistRecordList(records: List<String>) {
        LocalUsageStore.setHistory(records)
    }

    /**
     * Clearing is done by storing an empty history.
     */
    private fun clearRecords() {
        LocalUsageStore.setHistory(emptyList())
    }

    override fun pause() {

    }

    override fun resume() {

    }

    /**
     * Setting view to null breaks the link to the screen, so any callback still pending becomes a
     * no-op.
     */
    override fun destroy() {
        recordDisposable?.dispose()
        tipDisposable?.dispose()
        view = null
    }
}
