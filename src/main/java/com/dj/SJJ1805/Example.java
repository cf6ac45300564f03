/*
 * Opens a device from a configuration string, opens a session on it, reads the device information
 * and API version, prints both, then closes the session and the device. One PointerByReference is
 * reused for both handles, so each getValue must be read before the next call overwrites it. Any
 * nonzero status throws, which skips the closing calls.
 */
package com.dj.SJJ1805;

import com.dj.SJJ1805.HsmSJJ1805Def.*;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public class Example {

    public static void main(String[] args) {
        Invocation hsmAPI = Invocation.hsmAPI;
        PointerByReference ph = new PointerByReference();
        check(hsmAPI.SDF_OpenDeviceCfg(ph, "127.0.0.1:8008"));
        Pointer hDeviceHandle = ph.getValue();
        check(hsmAPI.SDF_OpenSession(hDeviceHandle, ph));
        Pointer hSessionHandle = ph.getValue();
        DEVICEINFO.ByReference pstDeviceInfo = new DEVICEINFO.ByReference();
        check(hsmAPI.SDF_GetDeviceInfo(hSessionHandle, pstDeviceInfo));
        FIN_HSMAPIVERNO.ByReference pstVerNo = new FIN_HSMAPIVERNO.ByReference();
        check(hsmAPI.SDF_GetHsmAPIVersion(pstVerNo));
        // DeviceName is a fixed 16-byte field; trim strips the padding because String.trim removes
        // characters up to and including the space, NUL among them.
        System.out.println("device: " + new String(pstDeviceInfo.DeviceName).trim());
        System.out.println("API version: " + pstVerNo.uiMajor + "." + pstVerNo.uiMinor);
        hsmAPI.SDF_CloseSession(hSessionHandle);
        hsmAPI.SDF_CloseDevice(hDeviceHandle);
    }

    /**
     * Any nonzero status becomes an exception with the status in hex, so 0x1000005 is reported as
     * "status 0x1000005".
     */
    static void check(int rv) {
        if (rv != 0) throw new IllegalStateException("status 0x" + Integer.toHexString(rv));
    }
}
