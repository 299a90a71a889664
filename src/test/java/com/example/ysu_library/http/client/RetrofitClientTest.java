package com.example.ysu_library.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.ysu_library.bean.OnlineUserInfoBean;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.stub.StandInServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.http.GET;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * Calls the same portal endpoint as the real API but maps the reply to Renamed, whose field
     * name differs from the JSON key userName.
     */
    interface Portal {
        @GET("eportal/InterFace.do?method=getOnlineUserInfo")
        Observable<Renamed> getOnlineUserInfo();
    }

    static class Renamed {
        @SerializedName("userName")
        String holder;
    }

    @Test
    public void hostWithoutMatchingCertificateIsRefused() {
        // Every method of this dynamic proxy throws SSLPeerUnverifiedException, so the verifier
        // cannot get certificates. It must answer false, because an exception would fail the test.
        SSLSession noCertificates = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> {
                    throw new SSLPeerUnverifiedException("no certificates");
                });
        assertFalse(new RetrofitClient().createHttpClient().hostnameVerifier().verify("auth.campus.example", noCertificates));
    }

    @Test
    public void portalJsonIsReadThroughTheSerializedNameKeys() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", "20180001");
            params.put("password", "netpass1");
            params.put("service", "校园网");
            params.put("queryString", "wlanuserip=127.0.0.1");
            LibraryApi.ApiFactory.auth().login(params).toBlocking().first();

            OnlineUserInfoBean bean = LibraryApi.ApiFactory.auth().getOnlineUserInfo().toBlocking().first();
            assertEquals("王小明", bean.getUserName());
            assertEquals("127.0.0.1", bean.getUserIp());
            // A field named apart from its key gets its value only through the annotation.
            assertEquals("王小明", new RetrofitClient().createAuth(Portal.class).getOnlineUserInfo().toBlocking().first().holder);
        } finally {
            // Stops the server and clears the property even when an assertion fails, so later
            // tests do not point at a dead port.
            server.stop();
            System.clearProperty("ysu.server");
        }
    }
}
