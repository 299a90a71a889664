/*
 * Tests the campus-network page and ContextActivity against a StandInServer. setUp resets the
 * RxBus singleton, starts the server and only creates an ActivityController for MainActivity;
 * tests set it up through openNetPage. tearDown destroys MainActivity unless a test has already
 * done so. Logins go through the net page's fields. A successful login starts ContextActivity,
 * which is then built from the captured intent, while an account at its device limit gets the
 * online-device list on the page. Reflection is used to reach the bus field and the page's
 * device-list parser.
 */
package com.example.ysu_library.ui.net;

import static com.example.ysu_library.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.bean.OnlineUserInfoBean;
import com.example.ysu_library.http.LibraryApi;
import com.example.ysu_library.http.rx.RxBus;
import com.example.ysu_library.stub.StandInServer;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The campus network against the stand-in server: the net page (page 0 of MainActivity) and the
 * ContextActivity its login opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NetFragmentTest {
    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // A fresh bus, so subscribers left by other tests' screens don't take the events.
        Field bus = RxBus.class.getDeclaredField("instance");
        // setAccessible allows writing the field whatever its access, and the null target works
        // because the field is static.
        bus.setAccessible(true);
        bus.set(null, null);
        server = new StandInServer();
        System.setProperty("ysu.server", "http://127.0.0.1:" + server.start(0));
        // Only created here, so each test decides when setup runs.
        main = Robolectric.buildActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        // destroyedNetPageTakesNoBusMessages destroys MainActivity itself, so the second destroy
        // is skipped for it.
        if (!main.get().isDestroyed()) main.destroy();
        server.stop();
    }

    /** MainActivity from the start, switched to the net page by its title icon. */
    private NetFragment openNetPage() throws Exception {
        // The title icon switches to the net page. The loop then finds the NetFragment among the
        // activity's fragments and waits for its login form to show.
        main.setup().get().findViewById(R.id.iv_title_net).performClick();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NetFragment) {
                NetFragment net = (NetFragment) f;
                waitFor(() -> net.getView().findViewById(R.id.ll_login_net).isShown());
                return net;
            }
        }
        throw new AssertionError("no net page");
    }

    private static void logIn(NetFragment net, String user, String password, boolean remember) {
        View v = net.getView();
        ((EditText) v.findViewById(R.id.xet_user)).setText(user);
        ((EditText) v.findViewById(R.id.xet_pwd)).setText(password);
        // performClick toggles the remember checkbox from whatever state it is in.
        if (remember) v.findViewById(R.id.cb_remember_pwd).performClick();
        v.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through the net page and returns the intent of the screen it opens. */
    private static Intent logInToContext(NetFragment net, String user, String password) throws Exception {
        logIn(net, user, password, false);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it.
        waitFor(() -> shadowOf(net.getActivity()).peekNextStartedActivity() != null);
        return shadowOf(net.getActivity()).getNextStartedActivity();
    }

    @Test
    public void emptyFieldToastsAndLoginOpensContextActivity() throws Exception {
        NetFragment net = openNetPage();
        logIn(net, "20180001", "", false);
        // The empty password is rejected with a toast at once, so no wait is needed.
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());

        Intent next = logInToContext(net, "20180001", "netpass1");
        assertEquals(ContextActivity.class.getName(), next.getComponent().getClassName());
        ContextActivity context = Robolectric.buildActivity(ContextActivity.class, next).setup().get();
        assertTrue(((TextView) context.findViewById(R.id.welcom)).getText().toString().startsWith("王小明，"));
        assertEquals("IP地址：127.0.0.1\n\n运营商：校园网", ((TextView) context.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void contextActivitySwitchesServiceAndLogsOut() throws Exception {
        Intent next = logInToContext(openNetPage(), "20180001", "netpass1");
        ContextActivity context = Robolectric.buildActivity(ContextActivity.class, next).setup().get();
        TextView info = context.findViewById(R.id.info);
        ((Spinner) context.findViewById(R.id.spinner_switch)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        context.findViewById(R.id.switch_button).performClick();
        waitFor(() -> "切换成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("IP地址：127.0.0.1\n\n运营商：中国联通", info.getText().toString());

        context.findViewById(R.id.fab).performClick();
        waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        // The floating button logs out, toasts and finishes ContextActivity.
        assertTrue(context.isFinishing());
    }

    @Test
    public void contextActivityPreselectsTheServiceLoggedInWith() throws Exception {
        NetFragment net = openNetPage();
        ((Spinner) net.getView().findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = logInToContext(net, "20180001", "netpass1");
        ContextActivity context = Robolectric.buildActivity(ContextActivity.class, next).setup().get();
        // The service index chosen on the net page's spinner is carried over to ContextActivity's
        // switch spinner.
        assertEquals(2, ((Spinner) context.findViewById(R.id.spinner_switch)).getSelectedItemPosition());
    }

    /**
     * Each row is built through adapter.getView with no recycled view, so every item is read, not
     * only laid-out rows; the tv_ip texts are joined with spaces.
     */
    private static String ips(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder ips = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ips.append(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_ip)).getText()).append(' ');
        }
        return ips.toString().trim();
    }

    @Test
    public void quotaFullShowsDevicesToKickOneOrAll() throws Exception {
        NetFragment net = openNetPage();
        View v = net.getView();
        logIn(net, "20190002", "netpass2", true);
        waitFor(() -> v.findViewById(R.id.ll_online_devices).isShown());
        // This account is at its device limit, so login shows a toast about the limit and the list
        // of devices already online.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("上限"));
        ListView list = v.findViewById(R.id.lv_online_devices);
        assertEquals("10.20.3.41 10.20.3.88", ips(list));

        // Kicking the first device removes it from the list's data, leaving only the second
        // address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_kick_out).performClick();
        waitFor(() -> "下线成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.20.3.88", ips(list));

        // Reset so the wait below sees a new "下线成功" toast, not the one left by the single kick.
        ShadowToast.reset();
        v.findViewById(R.id.btn_kick_all).performClick();
        // Kick-all returns to the login form at once, before its reply arrives.
        assertTrue(v.findViewById(R.id.ll_login_net).isShown());
        waitFor(() -> "下线成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both devices are off line now: the account logs in, and this device is its only one.
        v.findViewById(R.id.btn_login).performClick();
        waitFor(() -> v.findViewById(R.id.ll_online_devices).isShown());
        // The device list now holds only this device's address, 127.0.0.1.
        assertEquals("127.0.0.1", ips(list));
    }

    @Test
    public void quotaFullShowsDevicesWithoutRememberedPassword() throws Exception {
        NetFragment net = openNetPage();
        View v = net.getView();
        logIn(net, "20190002", "netpass2", false);
        waitFor(() -> v.findViewById(R.id.ll_online_devices).isShown());
        assertEquals("10.20.3.41 10.20.3.88", ips(v.findViewById(R.id.lv_online_devices)));
        // Without a remembered password the same device list appears, and the title shows the user
        // number.
        assertEquals("20190002，您当前已登录", ((TextView) v.findViewById(R.id.tv_user_title)).getText().toString());
    }

    @Test
    public void destroyedNetPageTakesNoBusMessages() throws Exception {
        View login = openNetPage().getView().findViewById(R.id.ll_login_net);
        // The form is hidden by hand. It stays GONE only if the destroyed page no longer reacts to
        // the "login" event posted on the bus.
        login.setVisibility(View.GONE);
        main.destroy();
        RxBus.getInstance().post("login");
        assertEquals(View.GONE, login.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parsesHiddenInputsOfDeviceList() throws Exception {
        NetFragment net = openNetPage();
        Field info = NetFragment.class.getDeclaredField("userInfo");
        info.setAccessible(true);
        info.set(net, new Gson().fromJson("{\"userIp\":\"10.0.0.2\"}", OnlineUserInfoBean.class));
        Method parse = NetFragment.class.getDeclaredMethod("parseDeviceList", String.class);
        parse.setAccessible(true);
        // Hidden inputs carrying suffix 1 and suffix 2 give each device's name, address and online
        // time, and the matching suffix ties the three values together.
        String html = "<input id=\"inputId1\" type=\"hidden\" value=\"手机\">\n"
                + "<input id=\"userIp1\" type=\"hidden\" value=\"10.0.0.1\">\n"
                + "<input id=\"createTimeStr1\" type=\"hidden\" value=\"2024-03-18 08:00:00\">\n"
                + "<input id=\"inputId2\" type=\"hidden\" value=\"电脑\">\n"
                + "<input id=\"userIp2\" type=\"hidden\" value=\"10.0.0.2\">\n"
                + "<input id=\"createTimeStr2\" type=\"hidden\" value=\"2024-03-18 09:30:00\">\n";
        parse.invoke(net, html);
        // Parsed twice: the page's devices are kept once.
        List<LibraryApi.OnlineDevice> devices = (List<LibraryApi.OnlineDevice>) parse.invoke(net, html);
        assertEquals(2, devices.size());
        LibraryApi.OnlineDevice phone = devices.get(0), pc = devices.get(1);
        assertEquals("手机 2024-03-18 08:00:00 10.0.0.1 false",
                phone.getDevice() + " " + phone.getOnlineTime() + " " + phone.getRealIp() + " " + phone.isShow());
        assertEquals("电脑 2024-03-18 09:30:00 10.0.0.2 true",
                pc.getDevice() + " " + pc.getOnlineTime() + " " + pc.getRealIp() + " " + pc.isShow());
    }
}
