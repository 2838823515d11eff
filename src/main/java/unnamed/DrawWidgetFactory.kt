/*
 * Builds a draw-style video widget through DPSdk and wraps it in a holder that acts as a
 * ContentType2 page controller. The draw listener forwards each SDK event to the supplied
 * ContentType2: continue goes to reportShow, completion to reportClick, play to bindData, refresh
 * finish to destroy, and page change to handleAction. Page changes also record the page index in
 * the holder, which play and stop use to step one page forward or back. If createDraw yields null,
 * the holder is returned with null widget and fragment, so play and stop then do nothing.
 */
package unnamed

import androidx.fragment.app.Fragment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPQuizHandler
import com.bytedance.sdk.dp.IDPWidget

class DrawWidgetFactory {

    class DrawWidgetHolder : ContentType2.PageController {
        var fragment: Fragment? = null
        var widget: IDPWidget? = null
        /**
         * Stays -1 until the first page change, so play before any change moves to page 0.
         */
        var currentPage = -1

        override fun play() {
            try {
                // Advances to the page after the last reported one; any exception thrown by the
                // widget is swallowed.
                widget?.setCurrentPage(currentPage + 1)
            } catch (ignore:Exception) {
                // ignore
            }
        }

        override fun stop() {
            try {
                // Steps back to the page before the last reported one, ignoring exceptions.
                widget?.setCurrentPage(currentPage - 1)
            } catch (ignore:Exception) {
                // ignore
            }
        }

        /**
         * Pause and resume are no-ops; only play and stop change the widget's page.
         */
        override fun pause() {
        }

        override fun resume() {
        }

    }

    /**
     * The contentType receives every forwarded listener callback and supplies the quiz view and
     * click handling.
     */
    fun createDrawWidget(enableRefresh: Boolean = true,progressStyle:Int = 2,contentType: ContentType2): DrawWidgetHolder {

        val holder = DrawWidgetHolder()

        val widget = DPSdk.factory()
            .createDraw(
                DPWidgetDrawParams.obtain()
                    .enableRefresh(enableRefresh)
                    .progressBarStyle(progressStyle)
                    .drawContentType(1)
                    .drawChannelType(1)
                    .showGuide(false)
                    .hideFollow(true)
                    .hideChannelName(true)
                    .hideClose(true,null)
                    .listener(object: IDPDrawListener(){
                        override fun onDPVideoContinue(params: Map<String, Any>?) {
                            super.onDPVideoContinue(params)
                            contentType.reportShow(params)
                        }

                        override fun onDPVideoCompletion(params: Map<String, Any>?) {
                            super.onDPVideoCompletion(params)
                            contentType.reportClick(params)
                        }

                        override fun onDPVideoPlay(params: Map<String, Any>?) {
                            super.onDPVideoPlay(params)
                            contentType.bindData(params)
                        }


                        override fun onDPRefreshFinish() {
                            super.onDPRefreshFinish()
                            contentType.destroy()
                        }

                        override fun onDPPageChange(p0: Int, extra: Map<String, Any>?) {
                            super.onDPPageChange(p0, extra)
                            contentType.handleAction(p0,extra)
                            // Saved after handleAction so play and stop step relative to the page
                            // the SDK last reported.
                            holder.currentPage = p0
                        }

                        override fun onCreateQuizView(p0: ViewGroup?): View {
                            // Falls back to an empty FrameLayout on the application context so the
                            // SDK always gets a non-null view.
                            return contentType.createView(p0) ?: FrameLayout(AppHelper.getApplication())
                        }

                        override fun onQuizBindData(
                            view: View?,
                            options: List<String>?,
                            answer: Int,
                            lastAnswer: Int,
                            quizHandler: IDPQuizHandler?,
                            map: Map<String, Any>?
                        ) {
                            // The lambda lets contentType report its chosen result asynchronously;
                            // that int is passed to quizHandler.reportResult, or dropped when the
                            // handler is null.
                            contentType.handleClick(view,options,answer,lastAnswer,{ result ->
                                reportQuizResult(quizHandler,result)
                            },map)


                        }

                        private fun reportQuizResult(handler: IDPQuizHandler?, result: Int) {
                            handler?.reportResult(result)
                        }

                    })
                    .adListener(object :IDPAdListener(){})) ?: return holder
        // The fragment is taken from the widget so callers can host it; it is only set when
        // creation succeeded.
        holder.widget = widget
        holder.fragment = widget.fragment
        return holder
    }

}
