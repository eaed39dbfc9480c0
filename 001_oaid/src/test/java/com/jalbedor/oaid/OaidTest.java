/*
 * Tests the oaid library through LibInit.init and DevicesUtil under Robolectric. It covers how
 * getOaid falls back to a caller's id source, when the waiting callback runs, how the device-id
 * SDK's answer and codes land in DevicesUtil, and which uncaught exceptions the crash filter
 * drops. Every test starts from cleared DevicesUtil fields, the default OaidDef class and a
 * recording default exception handler. All of that state is static, so without the reset one
 * test's ids, callback or handler would leak into the next.
 */
package com.jalbedor.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /** A caller's id source: its answers are set by each test. */
    public static class CallerDef implements OaidDefValue {
        static String mac = "";
        static boolean permitted;
        static String imei = "";
        /**
         * Counts reqPermission calls, so a test can tell whether a lookup asked for permission at
         * all.
         */
        static int requests;
        /**
         * Holds the grant branch passed to reqPermission; a test runs it to answer the request
         * with yes.
         */
        static Runnable granted;

        @Override
        public String getMacAddress() {
            return mac;
        }

        @Override
        public boolean hasPermission() {
            return permitted;
        }

        @Override
        public String getIMEI() {
            return imei;
        }

        @Override
        public void reqPermission(Runnable hasPer, Runnable noPer) {
            requests++;
            granted = hasPer;
        }
    }

    /**
     * The default handler found before the test, put back in tearDown so later tests see it
     * unchanged.
     */
    private Thread.UncaughtExceptionHandler before;
    /**
     * Gets every exception that reached the test's own default handler, that is, every one the
     * crash filter passed on instead of dropping.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    /**
     * Counts runs of the callbacks the tests hand to DevicesUtil.
     */
    private int callbacks;

    @Before
    public void setUp() {
        DevicesUtil.setOaid(null);
        DevicesUtil.setVaid(null);
        DevicesUtil.setAaid(null);
        DevicesUtil.setIsSupportOaid(false);
        DevicesUtil.setErrorCode(0);
        // Reset through the field rather than setCallBack, because the tests show setCallBack can
        // run a callback at once.
        DevicesUtil.mCallBack = null;
        LibInit.mDefValueClass = OaidDef.class.getName();
        CallerDef.mac = "";
        CallerDef.permitted = false;
        CallerDef.imei = "";
        CallerDef.requests = 0;
        CallerDef.granted = null;
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before each init, so the crash filter set up by init passes unmatched
        // exceptions on to this recorder.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        // These properties decide what init reports in the SDK tests, so they are cleared to keep
        // one test's ids or code out of the next.
        System.clearProperty("mdid.oaid");
        System.clearProperty("mdid.vaid");
        System.clearProperty("mdid.aaid");
        System.clearProperty("mdid.code");
    }

    /**
     * Uses the Robolectric application as context; the prefixes become the crash filter's extra
     * class-name prefixes, and passing none gives an empty list.
     */
    private void init(String defValueClass, String... prefixes) {
        LibInit.init(RuntimeEnvironment.getApplication(), defValueClass, new ArrayList<>(Arrays.asList(prefixes)));
    }

    @Test
    public void lookupTakesMacThenImeiWhenPermitted() {
        // With CallerDef named, a lookup with nothing cached asks it for a MAC first.
        init(CallerDef.class.getName());
        CallerDef.mac = "02:00:00:00:00:01";
        // An id found at once fires the callback that waits for it.
        DevicesUtil.setCallBack(() -> callbacks++);
        assertEquals(1, callbacks);
        assertEquals("02:00:00:00:00:01", DevicesUtil.getOaid());

        // The cached id is cleared so the next getOaid looks up again; the empty MAC now falls
        // through to the IMEI, which is read because permission is granted.
        DevicesUtil.setOaid(null);
        CallerDef.mac = "";
        CallerDef.permitted = true;
        CallerDef.imei = "861234567890123";
        assertEquals("861234567890123", DevicesUtil.getOaid());
    }

    @Test
    public void defaultSourceIsRefusedOnceAndGivesEmpty() {
        // A null class name keeps OaidDef as the source, and the test expects an empty string from
        // it rather than null.
        init(null);
        assertEquals("", DevicesUtil.getOaid());
        // The refusal is kept: a second call neither asks again nor returns null.
        LibInit.mDefValueClass = CallerDef.class.getName();
        assertEquals("", DevicesUtil.getOaid());
        assertEquals(0, CallerDef.requests);
    }

    @Test
    public void callbackWaitsForThePermissionAnswerAndFiresOnce() {
        init(CallerDef.class.getName());
        // With no id and no permission, the callback is held and one permission request goes out
        // instead.
        DevicesUtil.setCallBack(() -> callbacks++);
        assertEquals(0, callbacks);
        assertEquals(1, CallerDef.requests);

        CallerDef.imei = "861234567890123";
        // Running the saved grant branch answers yes; the IMEI is then read and the held callback
        // fires.
        CallerDef.granted.run();
        assertEquals(1, callbacks);
        assertEquals("861234567890123", DevicesUtil.getOaid());
        // An explicit runCallBack afterwards must not fire it again, since the first run used it
        // up.
        DevicesUtil.runCallBack();
        assertEquals(1, callbacks);

        // With an id cached the callback runs at once.
        DevicesUtil.setCallBack(() -> callbacks++);
        assertEquals(2, callbacks);
    }

    @Test
    public void sdkIdsFillDevicesUtilAndRunThePendingCallback() {
        // The test expects these three ids to reach DevicesUtil through the listener LibInit gives
        // MiitHelper, with support set true and error code 0.
        System.setProperty("mdid.oaid", "oaid-1");
        System.setProperty("mdid.vaid", "vaid-1");
        System.setProperty("mdid.aaid", "aaid-1");
        // Set before init, so this callback is already waiting when the ids arrive and must run
        // exactly once.
        DevicesUtil.mCallBack = () -> callbacks++;
        init(null);
        assertEquals("oaid-1", DevicesUtil.getOaid());
        assertEquals("vaid-1", DevicesUtil.getVaid());
        assertEquals("aaid-1", DevicesUtil.getAaid());
        assertTrue(DevicesUtil.isIsSupportOaid());
        assertEquals(0, DevicesUtil.getErrorCode());
        assertEquals(1, callbacks);
    }

    @Test
    public void eachListedSdkCodeMarksOaidUnsupported() {
        // Each listed code must turn support off even after it was set true, and must be stored as
        // the error code.
        for (int code : new int[]{1008611, 1008612, 1008613, 1008614, 1008615}) {
            DevicesUtil.setIsSupportOaid(true);
            System.setProperty("mdid.code", String.valueOf(code));
            init(null);
            assertFalse(DevicesUtil.isIsSupportOaid());
            assertEquals(code, DevicesUtil.getErrorCode());
        }
        // An unlisted code leaves both as they were.
        System.setProperty("mdid.code", "7");
        init(null);
        assertEquals(1008615, DevicesUtil.getErrorCode());
        assertNull(DevicesUtil.getVaid());
    }

    @Test
    public void crashFilterDropsListedClassesAndPassesOnTheRest() {
        // com.example.ads is added to the filter's list next to the SDK's own prefix.
        init(null, "com.example.ads");
        // init replaced the test's handler, so the current default is the crash filter itself.
        Thread.UncaughtExceptionHandler filter = Thread.getDefaultUncaughtExceptionHandler();

        // Both an SDK class and a class under the passed prefix are dropped, so nothing reaches
        // the test's handler.
        filter.uncaughtException(Thread.currentThread(), thrownFrom("com.bun.miitmdid.core.Sdk"));
        filter.uncaughtException(Thread.currentThread(), thrownFrom("com.example.ads.Banner"));
        assertTrue(passedOn.isEmpty());

        Throwable other = thrownFrom("com.example.app.Main");
        // A class under no listed prefix is handed on, and the same Throwable object arrives.
        filter.uncaughtException(Thread.currentThread(), other);
        assertEquals(1, passedOn.size());
        assertSame(other, passedOn.get(0));
    }

    /**
     * Builds an exception whose stack has a java.lang.Thread frame and then a frame in className;
     * the filter judges the exception by these frames.
     */
    private static Throwable thrownFrom(String className) {
        Throwable e = new IllegalStateException();
        e.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("java.lang.Thread", "run", "Thread.java", 1),
                new StackTraceElement(className, "call", "X.java", 2)});
        return e;
    }
}
