/*
 * Forwards OkHttp call lifecycle events to NetworkEventTracker and tags each event with the
 * request URL. The factory from get creates a fresh listener for every call, so the routeUrl field
 * belongs to one call only. callStart sets routeUrl, and every later event passes that value. DNS,
 * connect, TLS, header, body, call-end and call-failure events are reported. connectFailed,
 * connectionAcquired and connectionReleased only call through to the base class.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求监听器
 *
 * @see NetworkEventTracker
 */
public class NetworkCallListener extends EventListener {

    /**
     * URL of this listener's call. It is set once in callStart, which OkHttp fires before any
     * other event of the call.
     */
    private String routeUrl;

    /**
     * Install this with OkHttpClient.Builder.eventListenerFactory. Creating a new instance per
     * Call keeps routeUrl from being shared between concurrent calls.
     */
    public static EventListener.Factory get() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkCallListener();
            }
        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // OkHttp closes each call with either this event or callFailed, never both.
        NetworkEventTracker.callEnd(routeUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        NetworkEventTracker.callFailed(routeUrl);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The full URL string, including any query, becomes the key that every tracker call for
        // this call uses.
        routeUrl = call.request().url().toString();
        NetworkEventTracker.callStart(routeUrl);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetworkEventTracker.connectEnd(routeUrl);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // A failed connect attempt is not reported. OkHttp may retry another route, so the call
        // can still report connectEnd or end with callFailed.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetworkEventTracker.connectStart(routeUrl);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // OkHttp skips DNS and connect events when it reuses a pooled connection, so a call may
        // report no dnsStart or dnsEnd at all.
        NetworkEventTracker.dnsEnd(routeUrl);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        NetworkEventTracker.dnsStart(routeUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetworkEventTracker.requestBodyEnd(routeUrl);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        // Request body events fire only for requests that carry a body, such as POST, and not for
        // GET.
        NetworkEventTracker.requestBodyStart(routeUrl);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetworkEventTracker.requestHeadersEnd(routeUrl);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetworkEventTracker.requestHeadersStart(routeUrl);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetworkEventTracker.responseBodyEnd(routeUrl);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetworkEventTracker.responseBodyStart(routeUrl);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetworkEventTracker.responseHeadersEnd(routeUrl);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetworkEventTracker.responseHeadersStart(routeUrl);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // Fires only for HTTPS. Plain HTTP calls never report the secure-connect pair.
        NetworkEventTracker.secureConnectEnd(routeUrl);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        NetworkEventTracker.secureConnectStart(routeUrl);
    }

}
