/*
 * Implements six PlayerCallback methods with empty bodies, so ready, page-close, completion, play,
 * pause and error events are all ignored.
 */
package unnamed;

public class EmptyPlayerCallback implements PlayerCallback{
    @Override
    public void onReady() {

    }

    @Override
    public void onPageClose() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onError(int errno, String errMsg) {

    }
}
