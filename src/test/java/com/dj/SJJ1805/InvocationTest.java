/*
 * Integration tests that call each Invocation entry point against a library loaded from target,
 * checking status codes, round-trip results and expected failure codes. JUnit creates a new
 * instance per test, so every buffer and output holder starts fresh, and @Before opens a device
 * and a session and takes the access right to internal key 1 first. Handles come back through the
 * single PointerByReference ph and are read by got right after each call. Where two
 * handle-returning calls share one expression, Java's left-to-right argument evaluation reads the
 * first handle before the second call overwrites ph.
 */
package com.dj.SJJ1805;

import static org.junit.Assert.*;

import static com.dj.SJJ1805.HsmSJJ1805Def.*;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.*;
import java.nio.file.*;
import java.util.Arrays;
import org.junit.*;

/** Each test opens a session with the right to private key 1. */
public class InvocationTest {
    static {
        // Runs before the api field below is initialised, so the native library is looked up in
        // target when Invocation is first loaded.
        System.setProperty("jna.library.path", "target");
    }

    static final Invocation api = Invocation.hsmAPI;
    PointerByReference ph = new PointerByReference();
    /**
     * Shared output-length holder; each call overwrites it, so read it right after the call that
     * set it.
     */
    IntByReference len = new IntByReference();
    /**
     * pucData is exactly 32 bytes, and pucKey is its first 16 bytes, used as a key, a password and
     * a PIN.
     */
    byte[] pucData = "thirty-two bytes of data to hide".getBytes(), pucKey = Arrays.copyOf(pucData, 16);
    /**
     * pucIV stays all zero. pucID ends in a NUL, so its array is 6 bytes, while calls pass length
     * 5.
     */
    byte[] pucIV = new byte[16], pucEnc = new byte[32], pucOut = new byte[32], pucID = "alice\0".getBytes();
    ECCrefPublicKey.ByReference pub = new ECCrefPublicKey.ByReference(), tmp = new ECCrefPublicKey.ByReference();
    ECCrefPublicKey.ByReference pub2 = new ECCrefPublicKey.ByReference(), tmp2 = new ECCrefPublicKey.ByReference();
    ECCCipher.ByReference cipher = new ECCCipher.ByReference();
    ECCSignature.ByReference sig = new ECCSignature.ByReference();
    Pointer hDevice, hdl;

    @Before
    public void open() {
        hDevice = got(api.SDF_OpenDevice(ph));
        hdl = got(api.SDF_OpenSession(hDevice, ph));
        // Later tests rely on this right to internal key 1; accessRights releases it to show what
        // fails without it.
        ok(api.SDF_GetPrivateKeyAccessRight(hdl, 1, pucKey, 16));
    }

    static void ok(int rv) {
        assertEquals(0, rv);
    }

    /**
     * Failures carry a fixed offset plus a small code, so fails(5, rv) expects rv to be
     * 0x01000005.
     */
    static void fails(int code, int rv) {
        assertEquals(0x01000000 + code, rv);
    }

    Pointer got(int rv) {
        ok(rv);
        return ph.getValue();
    }

    /** Asserts that what hKey encrypts, hOther decrypts. */
    void same(Pointer hKey, Pointer hOther) {
        ok(api.SDF_Encrypt(hdl, hKey, 0, pucIV, pucData, 32, pucEnc, len));
        ok(api.SDF_Decrypt(hdl, hOther, 0, pucIV, pucEnc, 32, pucOut, len));
        assertFalse(Arrays.equals(pucData, pucEnc));
        assertArrayEquals(pucData, pucOut);
    }

    byte[] hash(byte[]... ppucParts) {
        byte[] pucHash = new byte[32];
        // Algorithm 0 with no public key and no ID; each part is fed by its own update, so the
        // hash test can show that split input gives the same digest as whole input.
        ok(api.SDF_HashInit(hdl, 0, null, null, 0));
        for (byte[] pucPart : ppucParts) {
            ok(api.SDF_HashUpdate(hdl, pucPart, pucPart.length));
        }
        ok(api.SDF_HashFinal(hdl, pucHash, len));
        return pucHash;
    }

    @Test
    public void device() {
        ok(api.SDF_CloseDevice(got(api.SDF_OpenDeviceCfg(ph, "127.0.0.1:8008"))));
        fails(5, api.SDF_OpenDeviceCfgV2(ph, pucKey, 0));
    }

    @Test
    public void sessions() {
        ok(api.SDF_CloseSession(got(api.SDF_OpenSessionSpecify(hDevice, 0, 1, ph))));
        fails(6, api.SDF_OpenSession(null, ph));
    }

    @Test
    public void connections() {
        var pstShortConnectInfo = new SHORT_CONNECT_INFO.ByReference();
        ok(api.SDF_HsmOpenConnect(pstShortConnectInfo));
        ok(api.SDF_HsmCloseConnect(pstShortConnectInfo.iConnectId));
        // Once closed, the connection ID is rejected with code 3.
        fails(3, api.SDF_HsmCheckConnect(pstShortConnectInfo.iConnectId));
        ok(api.SDF_HsmCloseConnectEx(got(api.SDF_HsmOpenConnectCfgEx("127.0.0.1:8008", ph))));
    }

    @Test
    public void deviceInfo() {
        var pstDeviceInfo = new DEVICEINFO.ByReference();
        ok(api.SDF_GetDeviceInfo(hdl, pstDeviceInfo));
        assertEquals("SJJ1805", new String(pstDeviceInfo.DeviceName).trim());
    }

    @Test
    public void random() {
        ok(api.SDF_GenerateRandom(hdl, 16, pucEnc));
        ok(api.SDF_GenerateRandom(hdl, 16, pucOut));
        assertFalse(Arrays.equals(pucEnc, pucOut));
    }

    @Test
    public void accessRights() {
        fails(7, api.SDF_GetPrivateKeyAccessRight(hdl, 3, pucKey, 0));
        ok(api.SDF_ReleasePrivateKeyAccessRight(hdl, 1));
        // After release, signing with key 1 fails with the same code as the bad access request
        // above.
        fails(7, api.SDF_InternalSign_ECC(hdl, 1, pucData, 32, sig));
    }

    @Test
    public void rsaKeys() {
        var pucPublicKey = new RSArefPublicKey.ByReference();
        ok(api.SDF_GenerateKeyPair_RSA(hdl, 1024, pucPublicKey, new RSArefPrivateKey.ByReference()));
        // bits is read back from the structure after the call fills it.
        assertEquals(1024, pucPublicKey.bits);
    }

    @Test
    public void rsaOperations() {
        ok(api.SDF_InternalPrivateKeyOperation_RSA(hdl, 1, pucData, 32, pucEnc, len));
        ok(api.SDF_InternalPublicKeyOperation_RSA(hdl, 1, pucEnc, 32, pucOut, len));
        assertArrayEquals(pucData, pucOut);
    }

    @Test
    public void rsaKeyWrapping() {
        // The wrapped key is written into pucKey, and the import reads 16 bytes of it back; same
        // then checks that the two handles hold one key.
        same(got(api.SDF_GenerateKeyWithIPK_RSA(hdl, 1, 128, pucKey, len, ph)), got(api.SDF_ImportKeyWithISK_RSA(hdl, 1, pucKey, 16, ph)));
    }

    @Test
    public void eccKeys() throws Exception {
        var pucPrivateKey = new ECCrefPrivateKey.ByReference();
        ok(api.SDF_GenerateKeyPair_ECC(hdl, 0, 256, pub, pucPrivateKey));
        // Only the last 32 bytes of the 64-byte K go to the file, which is imported as key 3; the
        // exported public key must match the generated one.
        Files.write(Paths.get("target/keys"), Arrays.copyOfRange(pucPrivateKey.K, 32, ECCref_MAX_LEN));
        ok(api.SDF_Import_EncKey_ECC(hdl, 3, 1, "target/keys"));
        ok(api.SDF_ExportEncPublicKey_ECC(hdl, 3, pub2));
        assertArrayEquals(pub.x, pub2.x);
    }

    @Test
    public void eccSignatures() {
        ok(api.SDF_InternalSign_ECC(hdl, 1, pucData, 32, sig));
        ok(api.SDF_InternalVerify_ECC(hdl, 1, pucData, 32, sig));
        // The signature made over pucData must not verify over the 16-byte pucKey.
        fails(0xE, api.SDF_InternalVerify_ECC(hdl, 1, pucKey, 16, sig));
    }

    @Test
    public void eccEncryption() {
        ok(api.SDF_InternalEncrypt_ECC(hdl, 1, 256, pucData, 32, cipher));
        fails(0xC, api.SDF_ExternalDecrypt_ECC(hdl, 0, new ECCrefPrivateKey.ByReference(), cipher, pucOut, len));
        // The failed external call leaves cipher intact, so the internal decrypt still recovers
        // all 32 bytes.
        ok(api.SDF_InternalDecrypt_ECC(hdl, 1, 256, cipher, pucOut, len));
        assertArrayEquals(pucData, pucOut);
    }

    @Test
    public void eccKeyWrapping() {
        // Here the key length comes before the key index, unlike the RSA variant.
        same(got(api.SDF_GenerateKeyWithIPK_ECC(hdl, 128, 1, cipher, ph)), got(api.SDF_ImportKeyWithISK_ECC(hdl, 1, cipher, ph)));
    }

    @Test
    public void eccAgreement() {
        // The sponsor side uses 8 bytes of pucData as its ID and keeps a handle for the pending
        // agreement.
        var hAgreement = got(api.SDF_GenerateAgreementDataWithECC(hdl, 1, 128, pucData, 8, pub, tmp, ph));
        var hKey = got(api.SDF_GenerateAgreementDataAndKeyWithECC(hdl, 1, 128, pucData, 8, pucID, 5, pub, tmp, pub2, tmp2, ph));
        // The sponsor derives its key from the responder's pub2 and tmp2 plus the saved agreement
        // handle; same proves both sides agree.
        same(hKey, got(api.SDF_GenerateKeyWithECC(hdl, pucID, 5, pub2, tmp2, hAgreement, ph)));
    }

    @Test
    public void exportedAgreement() {
        // Holds the exported agreement state, which is later imported back into a handle.
        byte[] pucAgreement = new byte[36];
        ok(api.SDF_GenerateAgreementDataWithECCExport(hdl, 1, 16, 0, pucData, 8, pub, tmp, pucAgreement, ph));
        var hKey = got(api.SDF_GenerateAgreementDataAndKeyWithECCExport(hdl, 1, 16, 0, pucID, 5, pucData, 8, pub2, tmp2, pub, tmp, pucOut, len, ph));
        same(hKey, got(api.SDF_GenerateKeyWithECCExport(hdl, pucID, 5, pub2, tmp2, got(api.SDF_ImportAgreementDataECC(hdl, pucAgreement, ph)), pucOut, len, ph)));
    }

    @Test
    public void symmetricKeys() {
        same(got(api.SDF_GenerateKeyWithKEK(hdl, 128, 0, 1, pucKey, len, ph)), got(api.SDF_ImportKeyWithKEK(hdl, 0, 1, pucKey, 16, ph)));
        // ph still holds the imported key's handle, because same does not touch ph, so only that
        // key is destroyed.
        ok(api.SDF_DestroyKey(hdl, ph.getValue()));
    }

    @Test
    public void symmetricData() {
        ok(api.SDF_CalculateMAC(hdl, got(api.SDF_ImportKey(hdl, pucKey, 16, ph)), 0, pucIV, pucData, 32, pucOut, len));
    }

    @Test
    public void hash() {
        assertArrayEquals(hash(pucData), hash(pucKey, Arrays.copyOfRange(pucData, 16, 32)));
    }

    @Test
    public void files() {
        ok(api.SDF_CreateFile(hdl, pucID, 5, 32));
        // Writes the second half first to show writes at an offset, then the first half at offset
        // 0.
        ok(api.SDF_WriteFile(hdl, pucID, 16, 16, 5, Arrays.copyOfRange(pucData, 16, 32)));
        ok(api.SDF_WriteFile(hdl, pucID, 0, 16, 5, pucData));
        ok(api.SDF_ReadFile(hdl, pucID, 0, 32, len, pucOut));
        assertArrayEquals(pucData, pucOut);
        // Reading 32 bytes from offset 1 runs past the 32-byte file.
        fails(0x13, api.SDF_ReadFile(hdl, pucID, 1, 32, len, pucOut));
        ok(api.SDF_DeleteFile(hdl, pucID, 5));
        fails(0x12, api.SDF_ReadFile(hdl, pucID, 0, 1, len, pucOut));
    }

    @Test
    public void keySync() {
        ok(api.SDF_SyncKey(hdl, 1, 0, 2, 0, (byte) 0));
    }

    @Test
    public void decFile() throws Exception {
        // The second argument is read after got stored the imported handle, so one key both
        // encrypts and decrypts, leaving the ciphertext in pucEnc.
        same(got(api.SDF_ImportKey(hdl, pucKey, 16, ph)), ph.getValue());
        Files.write(Paths.get("target/enc"), pucEnc);
        // Decrypting the file with the raw pucKey and pucIV must give back the data the handle
        // encrypted.
        ok(api.SDF_DecFile(hdl, 0, "target/enc", "target/dec", pucKey, pucIV, null));
        assertArrayEquals(pucData, Files.readAllBytes(Paths.get("target/dec")));
        fails(0x12, api.SDF_DecFile(hdl, 0, "/nonexistent", "target/dec", pucKey, pucIV, null));
    }

    @Test
    public void dataByUserId() {
        // The user ID is passed as a Java string of five characters; decrypting with the same ID
        // and index must round-trip.
        ok(api.SDF_EncryptData_Ex(hdl, 0, "alice", 5, 1, null, pucData, 32, pucEnc, len));
        ok(api.SDF_DecryptData_Ex(hdl, 0, "alice", 5, 1, null, pucEnc, 32, pucOut, len));
        assertArrayEquals(pucData, pucOut);
    }

    @Test
    public void explicitKeys() {
        ok(api.SDF_HsmEncrypt(hdl, 0, pucKey, pucIV, 16, 0, 0, null, pucData, 32, pucEnc, len));
        ok(api.SDF_HsmDecrypt(hdl, 0, pucKey, pucIV, 16, 0, 0, null, pucEnc, 32, pucOut, len));
        assertArrayEquals(pucData, pucOut);
    }

    @Test
    public void sffDigests() {
        var pRq = new RQ_MSG_3C.ByReference();
        var pRp = new RP_MSG_3D.ByReference();
        pRq.uiDataLen = 32;
        // Padded to MSG_MAX_LEN so the array keeps the length the structure's layout was computed
        // with.
        pRq.ucData = Arrays.copyOf(pucData, MSG_MAX_LEN);
        ok(api.SFF_Digest(hdl, pRq, pRp));
        assertArrayEquals(hash(pucData), Arrays.copyOf(pRp.ucData, 32));
    }

    @Test
    public void sffKeys() {
        var pRq = new RQ_MSG_TY.ByReference();
        var pRp = new RP_MSG_TZ.ByReference();
        // pucKey is wrapped under internal key 1, and the module then re-wraps it into pRp.ucKey.
        ok(api.SDF_InternalEncrypt_ECC(hdl, 1, 256, pucKey, 16, cipher));
        pRq.uiISKIndex = 1;
        pRq.stKey = cipher;
        ok(api.SFF_SM2ImportSymKey(hdl, pRq, pRp));
        // Importing the raw key and the re-wrapped one must yield the same working key.
        same(got(api.SDF_ImportKey(hdl, pucKey, 16, ph)), got(api.SDF_ImportKeyWithLMK(hdl, pRp.ucKey, 16, ph)));
    }

    @Test
    public void sffData() {
        var pRequest = new RQ_MSG_KR.ByReference();
        var pResponse = new RP_MSG_KS.ByReference();
        var pRq = new RQ_MSG_S3.ByReference();
        var pRp = new RP_MSG_S4.ByReference();
        pRequest.uiKeyLen = pRq.uiKeyLen = 16;
        // This call takes the device handle, not the session, and returns the key in
        // pResponse.ucKey.
        ok(api.SFF_GenRandomKey(hDevice, pRequest, pResponse));
        // The request shares the response's array rather than copying it, and uiAlgID stays 0.
        pRq.ucKey = pResponse.ucKey;
        pRq.uiDataLen = 32;
        pRq.ucData = Arrays.copyOf(pucData, MSG_MAX_LEN);
        ok(api.SFF_EncryptData(hdl, pRq, pRp));
        // Request and response now share one array; its contents are copied to native memory
        // before the decrypt and read back after it.
        pRq.ucData = pRp.ucData;
        ok(api.SFF_DecryptData(hdl, pRq, pRp));
        assertArrayEquals(pucData, Arrays.copyOf(pRp.ucData, 32));
    }

    @Test
    public void rawCommands() {
        ok(api.HsmCommonInterface(hdl, "A0data".getBytes(), 6, pucOut, len));
        // len gives the reply length, so only that many bytes of pucOut are compared.
        assertEquals("A100data", new String(pucOut, 0, len.getValue()));
    }

    @Test
    public void userKeys() {
        byte[] sPriKey = new byte[96], sSign = new byte[64];
        ok(api.SDF_GenUserKeyPair_Ex(hdl, 0, 256, pucID, 5, pucKey, 4, sPriKey, len, new byte[32], len));
        ok(api.SDF_ChangeUserPin_Ex(hdl, 0, 256, pucID, 5, pucKey, 4, pucIV, 4, sPriKey, len));
        // After the PIN changes from the first 4 bytes of pucKey to four zero bytes, the old PIN
        // is refused and the new one signs.
        fails(0x15, api.SDF_SignData_Ex(hdl, 0, 256, pucKey, 4, sPriKey, 96, pucData, 32, sSign, len));
        ok(api.SDF_SignData_Ex(hdl, 0, 256, pucIV, 4, sPriKey, 96, pucData, 32, sSign, len));
    }

    @Test
    public void certificateRequest() {
        byte[] sCsr = new byte[128];
        // Generates a request for key index 4, with the ID taken from pucID up to its NUL.
        ok(api.DJSV_GenCsrEx_(hdl, 0, 256, 4, 0, pucID, "", sCsr, len, null));
        ok(api.SDF_ExportSignPublicKey_ECC(hdl, 4, pub));
        assertTrue(new String(sCsr).contains("alice"));
        // The last 32 bytes of pub.x must appear in the request 64 bytes before its end.
        assertArrayEquals(Arrays.copyOfRange(pub.x, 32, ECCref_MAX_LEN), Arrays.copyOfRange(sCsr, len.getValue() - 64, len.getValue() - 32));
    }
}
