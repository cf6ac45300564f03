package com.dj.SJJ1805;

import static org.junit.Assert.*;

import com.dj.SJJ1805.HsmSJJ1805Def.*;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test a job of Invocation.hsmAPI, each on a device and a session of its own. */
public class InvocationTest {
    static final Invocation api = Invocation.hsmAPI;
    final PointerByReference ph = new PointerByReference();
    final IntByReference len = new IntByReference();
    Pointer hDevice, hSession;

    @Before
    public void open() {
        hDevice = got(api.SDF_OpenDevice(ph));
        hSession = got(api.SDF_OpenSession(hDevice, ph));
    }

    @After
    public void close() {
        api.SDF_CloseSession(hSession);
        api.SDF_CloseDevice(hDevice);
    }

    static void ok(int rv) {
        assertEquals(0, rv);
    }

    /** Asserts the status SDR_BASE + code. */
    static void fails(int code, int rv) {
        assertEquals(0x01000000 + code, rv);
    }

    /** Asserts that the call succeeded and gives the handle it left in ph. */
    Pointer got(int rv) {
        ok(rv);
        return ph.getValue();
    }

    @Test
    public void opensDevicesFromConfigs() {
        ok(api.SDF_CloseDevice(got(api.SDF_OpenDeviceCfg(ph, "127.0.0.1:8008"))));
        ok(api.SDF_CloseDevice(got(api.SDF_OpenDeviceCfgV2(ph, new byte[] {'c'}, 1))));
        fails(5, api.SDF_OpenDeviceCfg(ph, ""));
        fails(5, api.SDF_OpenDeviceCfgV2(ph, new byte[1], 0));
    }

    @Test
    public void opensSessionsOnlyOnADevice() {
        Pointer hOther = got(api.SDF_OpenSessionSpecify(hDevice, 0, 1, ph));
        assertNotEquals(hSession, hOther);
        ok(api.SDF_CloseSession(hOther));
        fails(6, api.SDF_OpenSession(null, ph));
    }

    @Test
    public void connectionsAreOpenUntilClosed() {
        SHORT_CONNECT_INFO.ByReference pstShortConnectInfo = new SHORT_CONNECT_INFO.ByReference();
        ok(api.SDF_HsmOpenConnect(pstShortConnectInfo));
        int iConnectId = pstShortConnectInfo.iConnectId;
        ok(api.SDF_HsmOpenConnect(pstShortConnectInfo));
        assertNotEquals(iConnectId, pstShortConnectInfo.iConnectId);
        ok(api.SDF_HsmCheckConnect(iConnectId));
        ok(api.SDF_HsmCloseConnect(iConnectId));
        fails(3, api.SDF_HsmCheckConnect(iConnectId));
        Pointer pConnectHandle = got(api.SDF_HsmOpenConnectEx(pstShortConnectInfo, ph));
        ok(api.SDF_HsmCheckConnectEx(got(api.SDF_HsmOpenConnectCfgEx("127.0.0.1:8008", ph))));
        ok(api.SDF_HsmCloseConnectEx(pConnectHandle));
        fails(3, api.SDF_HsmCheckConnectEx(pConnectHandle));
    }

    @Test
    public void describesTheDevice() {
        DEVICEINFO.ByReference pstDeviceInfo = new DEVICEINFO.ByReference();
        ok(api.SDF_GetDeviceInfo(hSession, pstDeviceInfo));
        assertEquals("SJJ1805", new String(pstDeviceInfo.DeviceName).trim());
        DEV_DETAILINFO.ByReference pucValue = new DEV_DETAILINFO.ByReference();
        ok(api.SDF_GetDevDetailInfo(hSession, 2, 3, pucValue));
        assertEquals(2, pucValue.uiType);
        assertEquals(3, pucValue.uiSubType);
        assertTrue(pucValue.uiLength > 0);
        FIN_HSMAPIVERNO.ByReference pstVerNo = new FIN_HSMAPIVERNO.ByReference();
        ok(api.SDF_GetHsmAPIVersion(pstVerNo));
        assertEquals(1, pstVerNo.uiMajor);
    }

    @Test
    public void fillsExactlyTheRandomBytesAskedFor() {
        byte[] pucRandom = new byte[33], pucOther = new byte[33];
        ok(api.SDF_GenerateRandom(hSession, 32, pucRandom));
        ok(api.SDF_GenerateRandom(hSession, 32, pucOther));
        assertEquals(0, pucRandom[32]);
        assertFalse(Arrays.equals(pucRandom, pucOther));
    }

    @Test
    public void grantsAccessRightsOnlyWithAPassword() {
        fails(7, api.SDF_GetPrivateKeyAccessRight(hSession, 1, new byte[1], 0));
        ok(api.SDF_GetPrivateKeyAccessRight(hSession, 1, "11111111".getBytes(), 8));
        ok(api.SDF_ReleasePrivateKeyAccessRight(hSession, 1));
    }
}
