/*
 * Callback contract delivering separate float updates for progress, offset and scale.
 */
package unnamed

interface FloatProgressListener {
  fun onProgress(progress: Float)

  fun onOffset(offset: Float)

  fun onScale(scale: Float)
}
