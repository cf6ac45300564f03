/*
 * Binds the native security-device library "DJHsmAPI" to Java through JNA, so each abstract method
 * becomes a direct call into the exported C function of the same name and returns that function's
 * int status. A device handle leads to session handles, and sessions lead to key, agreement and
 * hash operations, all passed back in as opaque Pointer values that Java only stores. Results come
 * back through caller-allocated byte arrays, IntByReference lengths, PointerByReference handles
 * and the Structure.ByReference types from HsmSJJ1805Def, which JNA copies into native memory
 * before each call and back out afterwards. Device, session, connection and imported agreement
 * handles each have a matching close or release call here.
 */
package com.dj.SJJ1805;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Extending Library lets Native.loadLibrary build a proxy that maps each method by exact name,
 * with Java int as a 32-bit C int, Pointer as a raw address, and String as a NUL-terminated char
 * pointer in JNA's configured encoding.
 */
public interface Invocation extends Library {

    /**
     * Interface fields are implicitly public static final, so the library loads once, when the
     * interface is first initialized. If it cannot be found (DJHsmAPI.dll or libDJHsmAPI.so under
     * JNA's naming), that initialization throws and later uses of the interface fail with
     * NoClassDefFoundError.
     */
    Invocation hsmAPI = Native.loadLibrary("DJHsmAPI",Invocation.class);

    /**
     * A PointerByReference is the only way the callee can return a handle. After the call, its
     * getValue() gives the Pointer that SDF_OpenSession and SDF_CloseDevice take.
     */
    int SDF_OpenDevice(PointerByReference phDeviceHandle);
    /**
     * pcConfig crosses as a C string, so any NUL character inside it ends the configuration at
     * that point.
     */
    int SDF_OpenDeviceCfg(PointerByReference phDeviceHandle, String pcConfig);//V1参数兼容
    /**
     * The configuration travels as raw bytes with an explicit length, so no string encoding
     * applies. iConfigLength must not exceed pcConfig.length, because JNA's native copy is only as
     * long as the array.
     */
    int SDF_OpenDeviceCfgV2(PointerByReference phDeviceHandle,byte[] pcConfig,int  iConfigLength);//V2参数获取
    /**
     * JNA does not track native handles, so after this call the caller must stop using the Pointer
     * itself.
     */
    int SDF_CloseDevice(Pointer hDeviceHandle);

    /**
     * Takes the device Pointer from SDF_OpenDevice. The session Pointer read from phSessionHandle
     * is the first argument of nearly every call below.
     */
    int SDF_OpenSession(Pointer hDeviceHandle, PointerByReference phSessionHandle);
    int SDF_OpenSessionSpecify(Pointer hDeviceHandle, int uiNetIdx, int uiStartIdx,PointerByReference phSessionHandle);
    int SDF_CloseSession(Pointer hSessionHandle);

    int SDF_HsmOpenConnect(HsmSJJ1805Def.SHORT_CONNECT_INFO.ByReference pstShortConnectInfo);
    int SDF_HsmCheckConnect(int iConnectId);
    int SDF_HsmCloseConnect(int iConnectId);
    /**
     * Unlike SDF_HsmOpenConnect, this returns a connection handle through ppConnectHandle, not an
     * int id. That Pointer is what SDF_HsmCheckConnectEx and SDF_HsmCloseConnectEx expect.
     */
    int SDF_HsmOpenConnectCfgEx(String pcConfig,PointerByReference ppConnectHandle);
    int SDF_HsmOpenConnectEx(HsmSJJ1805Def.SHORT_CONNECT_INFO.ByReference pstShortConnectInfo,PointerByReference ppConnectHandle);
    int SDF_HsmCheckConnectEx(Pointer pConnectHandle);
    int SDF_HsmCloseConnectEx(Pointer pConnectHandle);
    /**
     * JNA writes the DEVICEINFO fields to native memory before the call and reads them back after
     * it, so values the library fills are visible on the Java object once this returns.
     */
    int SDF_GetDeviceInfo(Pointer hSessionHandle, HsmSJJ1805Def.DEVICEINFO.ByReference pstDeviceInfo);

    /**
     * pucRandom must hold at least uiLength bytes, since JNA allocates only the array's own size
     * for the native copy.
     */
    int SDF_GenerateRandom(Pointer hSessionHandle, int uiLength, byte[] pucRandom);
    /**
     * Index-scoped rights acquired here are given up with SDF_ReleasePrivateKeyAccessRight using
     * the same uiKeyIndex.
     */
    int SDF_GetPrivateKeyAccessRight(Pointer hSessionHandle, int uiKeyIndex, byte[] pucPassword, int uiPwdLength);
    int SDF_ReleasePrivateKeyAccessRight(Pointer hSessionHandle, int uiKeyIndex);

    int SDF_ExportSignPublicKey_RSA(Pointer hSessionHandle, int uiKeyIndex,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey);
    int SDF_ExportEncPublicKey_RSA(Pointer hSessionHandle, int uiKeyIndex,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey);
    int SDF_GenerateKeyPair_RSA(Pointer hSessionHandle, int uiKeyBits,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey, HsmSJJ1805Def.RSArefPrivateKey.ByReference pucPrivateKey);
    /**
     * pucKey must be large enough for the returned key blob. The length comes back through
     * puiKeyLength.getValue(), and phKeyHandle yields a key Pointer for SDF_Encrypt, SDF_Decrypt
     * or SDF_CalculateMAC.
     */
    int SDF_GenerateKeyWithIPK_RSA(Pointer hSessionHandle, int uiIPKIndex, int uiKeyBits, byte[] pucKey, IntByReference puiKeyLength, PointerByReference phKeyHandle);
    int SDF_GenerateKeyWithEPK_RSA(Pointer hSessionHandle, int uiKeyBits,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey,byte[] pucKey, IntByReference puiKeyLength, PointerByReference phKeyHandle);
    int SDF_ImportKeyWithISK_RSA(Pointer hSessionHandle,int uiISKIndex,byte[] pucKey, int uiKeyLength,PointerByReference phKeyHandle);
    /**
     * Input and output are separate arrays; puiOutLength tells how many bytes of pucEncDataOut are
     * meaningful after the call.
     */
    int SDF_ExchangeDigitEnvelopeBaseOnRSA(Pointer hSessionHandle,int uiKeyIndex,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey,byte[] pucEncDataIn,int uiInputLength,byte[] pucEncDataOut, IntByReference puiOutLength);

    int SDF_ExportSignPublicKey_ECC(Pointer hSessionHandle, int uiKeyIndex, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey);
    int SDF_ExportEncPublicKey_ECC(Pointer hSessionHandle, int uiKeyIndex, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey);
    int SDF_GenerateKeyPair_ECC(Pointer hSessionHandle, int uiAlgID, int uiKeyBits,  HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey, HsmSJJ1805Def.ECCrefPrivateKey.ByReference pucPrivateKey);
    /**
     * Here uiKeyBits comes before the index, the reverse of the RSA counterpart at
     * SDF_GenerateKeyWithIPK_RSA, so arguments must follow this declaration rather than that one.
     */
    int SDF_GenerateKeyWithIPK_ECC(Pointer hSessionHandle, int uiKeyBits, int uiIPKIndex, HsmSJJ1805Def.ECCCipher.ByReference pucKey,  PointerByReference phKeyHandle);
    int SDF_GenerateKeyWithEPK_ECC(Pointer hSessionHandle, int uiKeyBits, int uiAlgID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey, HsmSJJ1805Def.ECCCipher.ByReference pucKey, PointerByReference phKeyHandle);
    int SDF_ImportKeyWithISK_ECC(Pointer hSessionHandle, int uiISKIndex, HsmSJJ1805Def.ECCCipher.ByReference pucKey, PointerByReference phKeyHandle);
    /**
     * Returns an agreement handle whose Pointer must be handed to SDF_GenerateKeyWithECC as
     * hAgreementHandle. That makes this call the first step of a two-step exchange.
     */
    int SDF_GenerateAgreementDataWithECC(Pointer hSessionHandle, int uiISKIndex, int uiKeyBits, byte[] pucSponsorID, int uiSponsorIDLength, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucSponsorPublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucSponsorTmpPublicKey, PointerByReference phAgreementHandle);
    int SDF_GenerateKeyWithECC(Pointer hSessionHandle, byte[] pucResponseID, int uiResponseIDLength, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucResponsePublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucSponsorPublicKey, Pointer hAgreementHandle, PointerByReference phKeyHandle);
    /**
     * Single-call form of the two-step exchange above: it takes both parties' identities and
     * public keys at once and returns only a key handle, with no agreement handle to manage.
     */
    int SDF_GenerateAgreementDataAndKeyWithECC(Pointer hSessionHandle, int uiISKIndex, int uiKeyBits, byte[] pucSponsorID, int uiSponsorIDLength, byte[] pucResponseID, int uiResponseIDLength, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucSponsorPublicKey,HsmSJJ1805Def.ECCrefPublicKey.ByReference pucSponsorTmpPublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucResponsePublicKey,HsmSJJ1805Def.ECCrefPublicKey.ByReference pucResponseTmpPublicKey, PointerByReference phKeyHandle);
    int SDF_ExchangeDigitEnvelopeBaseOnECC(Pointer hSessionHandle, int uiKeyIndex,int uiAlgID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey,HsmSJJ1805Def.ECCCipher.ByReference pucEncDataIn,HsmSJJ1805Def.ECCCipher.ByReference pucEncDataOut);

    int SDF_GenerateKeyWithKEK(Pointer hSessionHandle, int uiKeyBits, int uiAlgID, int uiKEKIndex, byte[] pucKey, IntByReference puiKeyLength, PointerByReference phKeyHandle);
    int SDF_ImportKeyWithKEK(Pointer hSessionHandle, int uiAlgID, int uiKEKIndex, byte[] pucKey, int uiKeyLength, PointerByReference phKeyHandle);
    int SDF_ImportKey(Pointer hSessionHandle, byte[] pucKey, int uiKeyLength, PointerByReference phKeyHandle);
    /**
     * Both this spelling and SDF_DestroyKey are declared. Each binds only to a native export of
     * exactly that name, and JNA looks the symbol up on first call, so an absent export shows up
     * as UnsatisfiedLinkError only at invocation.
     */
    int SDF_DestoryKey(Pointer hSessionHandle, Pointer hKeyHandle);
    int SDF_DestroyKey(Pointer hSessionHandle, Pointer hKeyHandle);

    int SDF_ExternalPublicKeyOperation_RSA(Pointer hSessionHandle,HsmSJJ1805Def.RSArefPublicKey.ByReference pucPublicKey,byte[] pucDataIn,int uiInputLength,byte[] pucDataOut,IntByReference puiOutLength);
    int SDF_ExternalPrivateKeyOperation_RSA(Pointer hSessionHandle,HsmSJJ1805Def.RSArefPrivateKey.ByReference pucPrivateKey,byte[] pucDataIn,int uiInputLength,byte[] pucDataOut,IntByReference puiOutLength);
    /**
     * The _Ex form adds uiPadType before the data; the plain form below has no padding argument.
     */
    int SDF_InternalPublicKeyOperation_RSA_Ex(Pointer hSessionHandle, int uiKeyIndex, int uiPadType,  byte[] pucDataIn, int uiInputLength, byte[] pucDataOut, IntByReference puiOutLength);
    int SDF_InternalPublicKeyOperation_RSA(Pointer hSessionHandle, int uiKeyIndex, byte[] pucDataIn, int uiInputLength, byte[] pucDataOut, IntByReference puiOutLength);
    int SDF_InternalPrivateKeyOperation_RSA_Ex(Pointer hSessionHandle, int uiKeyIndex, int uiPadType, byte[] pucDataIn, int uiInputLength, byte[] pucDataOut, IntByReference puiOutLength);
    int SDF_InternalPrivateKeyOperation_RSA(Pointer hSessionHandle, int uiKeyIndex, byte[] pucDataIn, int uiInputLength, byte[] pucDataOut, IntByReference puiOutLength);
    int SDF_ExternalSign_ECC(Pointer hSessionHandle, int uiAlgID, HsmSJJ1805Def.ECCrefPrivateKey.ByReference pucPrivateKey, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference pucSignature);
    int SDF_ExternalVerify_ECC(Pointer hSessionHandle, int uiAlgID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference   pucSignature);
    int SDF_InternalSign_ECC(Pointer hSessionHandle, int uiISKIndex, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference   pucSignature);
    int SDF_InternalVerify_ECC(Pointer hSessionHandle, int uiISKIndex, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference   pucSignature);
    /**
     * Adds uiAlgID after the key index, unlike SDF_InternalSign_ECC, which has none.
     */
    int SDF_InternalSign_ECC_Ex(Pointer hSessionHandle, int uiISKIndex, int uiAlgID, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference   pucSignature);
    int SDF_InternalVerify_ECC_Ex(Pointer hSessionHandle, int uiISKIndex,  int uiAlgID, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCSignature.ByReference   pucSignature);
    int SDF_ExternalEncrypt_ECC(Pointer hSessionHandle, int uiAlgID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey, byte[] pucData, int uiDataLength, HsmSJJ1805Def.ECCCipher.ByReference   pucEncData);
    /**
     * puiDataLength returns the plaintext length; bytes of pucData beyond it are not part of the
     * result.
     */
    int SDF_ExternalDecrypt_ECC(Pointer hSessionHandle, int uiAlgID, HsmSJJ1805Def.ECCrefPrivateKey.ByReference pucPrivateKey, HsmSJJ1805Def.ECCCipher.ByReference pucEncData, byte[] pucData, IntByReference puiDataLength);
    int SDF_InternalEncrypt_ECC(Pointer hSessionHandle, int uiISKIndex, int uiKeyBits,byte[] pucData,  int uiDataLength, HsmSJJ1805Def.ECCCipher.ByReference pucEncData );
    int SDF_InternalDecrypt_ECC(Pointer hSessionHandle, int uiISKIndex,  int uiKeyBits, HsmSJJ1805Def.ECCCipher.ByReference pucEncData,byte[] pucData, IntByReference   puiDataLength );

    /**
     * pucIV is copied in and back out like any array, so if the library updates the chaining
     * value, the caller's IV array holds the new value after return.
     */
    int SDF_Encrypt(Pointer hSessionHandle, Pointer hKeyHandle, int uiAlgID, byte[] pucIV, byte[] pucData, int uiDataLength, byte[] pucEncData, IntByReference   puiEncDataLength);
    int SDF_Decrypt(Pointer hSessionHandle, Pointer hKeyHandle, int uiAlgID, byte[] pucIV, byte[] pucEncData, int uiEncDataLength, byte[] pucData, IntByReference   puiDataLength);
    int SDF_CalculateMAC(Pointer hSessionHandle, Pointer hKeyHandle, int uiAlgID, byte[] pucIV, byte[] pucData, int uiDataLength, byte[] pucMac, IntByReference puiMacLength);
    /**
     * No hash handle is returned, so the running digest belongs to the session. Init, any number
     * of SDF_HashUpdate calls, then SDF_HashFinal must run on the same session, one hash at a
     * time.
     */
    int SDF_HashInit(Pointer hSessionHandle, int uiAlgID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pucPublicKey, byte[] pucID, int uiIDLength);
    int SDF_HashUpdate(Pointer hSessionHandle, byte[] pucData, int uiDataLength);
    int SDF_HashFinal(Pointer hSessionHandle, byte[] pucHash, IntByReference puiHashLength);

    int SDF_CreateFile(Pointer hSessionHandle, byte[] pucFileName, int uiNameLen,  int uiFileSize);
    /**
     * Unlike the other file calls, this one takes no name-length argument, and the output length
     * comes before the output buffer.
     */
    int SDF_ReadFile(Pointer hSessionHandle, byte[] pucFileName, int uiOffset,int uiReadLength, IntByReference puiOutLength, byte[] pucOutData);
    /**
     * Argument order differs from SDF_ReadFile: uiNameLen sits after the write length, and the
     * data buffer comes last.
     */
    int SDF_WriteFile(Pointer hSessionHandle, byte[] pucFileName, int uiOffset, int uiWriteLength, int uiNameLen,byte[] pucInData);
    int SDF_DeleteFile(Pointer hSessionHandle, byte[] pucFileName, int uiNameLen);

    int SDF_SyncKey(Pointer hdlSes,int nKeyType,int nKeyTime,int nPeerID,int nRes,byte ucRes);
    int SDF_GetDevDetailInfo(Pointer hSession, int uiType,  int uiSubType, HsmSJJ1805Def.DEV_DETAILINFO.ByReference pucValue);
    int SDF_GetHsmAPIVersion( HsmSJJ1805Def.FIN_HSMAPIVERNO.ByReference pstVerNo);
    int SDF_GenSignSM2KeyOrGetPubECC(Pointer hdlSes,int iGenKey,int nKeyType,byte[] pPublicKey);
    int SDF_Import_EncKey_ECC(Pointer hdlSes,int nKeyType,int uCount,String sPicPath);
    int SDF_DecFile (Pointer hdlSes,int nCipherID,String szFileInput,String szFileOutput,byte[] pKek,byte[] pIV,byte[] pRes);
    /**
     * SFF_ calls pair a request structure, written to native memory before the call, with a
     * response structure read back after it.
     */
    int SFF_CalcHMAC(Pointer hdlSes,HsmSJJ1805Def.RQ_MSG_LR.ByReference pLr,HsmSJJ1805Def.RP_MSG_LS.ByReference pLs);
    int SFF_Digest (Pointer hdlSes,HsmSJJ1805Def.RQ_MSG_3C.ByReference pRq,HsmSJJ1805Def.RP_MSG_3D.ByReference pRp);
    /**
     * SFF_DigestInit, SFF_DigestUpdate and SFF_DigestFinal use successive message structure pairs
     * on one session handle, in that order.
     */
    int SFF_DigestInit(Pointer hdlSes,HsmSJJ1805Def.RQ_MSG_H1.ByReference pRq,HsmSJJ1805Def.RP_MSG_H2.ByReference pRp);
    int SFF_DigestUpdate(Pointer hdlSes,HsmSJJ1805Def.RQ_MSG_H2.ByReference pRq,HsmSJJ1805Def.RP_MSG_H3.ByReference pRp);
    int SFF_DigestFinal(Pointer hdlSes,HsmSJJ1805Def.RQ_MSG_H3.ByReference pRq,HsmSJJ1805Def.RP_MSG_H4.ByReference pRp);
    int SFF_EncryptData(Pointer hdl, HsmSJJ1805Def.RQ_MSG_S3.ByReference pRq, HsmSJJ1805Def.RP_MSG_S4.ByReference pRp);
    int SFF_DecryptData(Pointer hdl, HsmSJJ1805Def.RQ_MSG_S4.ByReference pRq, HsmSJJ1805Def.RP_MSG_S5.ByReference pRp);
    /**
     * Sends a caller-built command of uiCmdSize bytes unchanged. pucReturnValue must be large
     * enough for any reply, and pReturnValueSize reports the bytes written.
     */
    int HsmCommonInterface(Pointer hSession, byte[] pucCmd, int uiCmdSize, byte[] pucReturnValue, IntByReference pReturnValueSize);//通用通讯接口
    /**
     * Declared with a device-named Pointer rather than a session one; whichever handle the library
     * expects must be passed here.
     */
    int SFF_GenRandomKey(Pointer hDeviceHandle, HsmSJJ1805Def.RQ_MSG_KR.ByReference pRequest, HsmSJJ1805Def.RP_MSG_KS.ByReference pResponse );
    /**
     * sUserID and pKeyValue are converted to C strings, so uiUserLen should match the encoded byte
     * length, not the Java char count, when non-ASCII text is used.
     */
    int SDF_EncryptData_Ex(Pointer hSessionHandle, int uiAlgID, String sUserID , int uiUserLen, int uiKeyIndex, String pKeyValue,byte[] ucEnc,int ucLen,byte[] pucDataOut,IntByReference puiOutLength);
    int SDF_DecryptData_Ex(Pointer hSessionHandle, int uiAlgID, String sUserID , int uiUserLen, int uiKeyIndex, String pKeyValue,byte[] ucEnc,int ucLen,byte[] pucDataOut,IntByReference puiOutLength);
    /**
     * Works on paths, not buffers. The library reads and writes the files itself, so nothing comes
     * back in Java memory apart from the status.
     */
    int SDF_EncryptFile_Ex(Pointer hSessionHandle, int uiAlgID, String sUserID , int uiUserLen, int uiKeyIndex, String pKeyValue,String sFileInPath,String sFileOutPath);
    int SDF_DecryptFile_Ex(Pointer hSessionHandle, int uiAlgID, String sUserID , int uiUserLen, int uiKeyIndex, String pKeyValue,String sFileInPath,String sFileOutPath);
    /**
     * Export form of SDF_GenerateKeyWithECC: besides the key handle, it writes the key cipher into
     * pKeyCipher and its length into pOutCipherSize.
     */
    int SDF_GenerateKeyWithECCExport(Pointer hdl, byte[] ucId, int iInIDSize, HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCPublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCTmpPublicKey, Pointer pAgreementHandle, byte[] pKeyCipher, IntByReference pOutCipherSize, PointerByReference pKeyHandle);
    int SDF_GenerateAgreementDataAndKeyWithECCExport(Pointer hdl, int iInKeyIndex, int iInKeyLen, int iCalType, byte[] ucLocalID, int iInLocalID, byte[] ucRemoteID, int iInRemoteID,
                                                     HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCLocalPublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference  pECCLocalTmpPublicKey,
                                                     HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCPublicKey, HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCTmpPublicKey, byte[] pKeyCipher, IntByReference pOutCipherSize, PointerByReference pKeyHandle);
    /**
     * Turns a key cipher such as the one exported above into a key Pointer usable with the
     * symmetric calls.
     */
    int SDF_ImportKeyWithLMK(Pointer hdl, byte[] pKeyCipher, int iInCipherSize, PointerByReference pKeyHandle);
    /**
     * pAgreementData has no length argument, so the native side decides how many bytes it reads.
     * The resulting handle is freed with SDF_ReleaseAgreementDataECC.
     */
    int SDF_ImportAgreementDataECC(Pointer hdl,byte[] pAgreementData,PointerByReference pAgreementHandle);
    int SDF_ReleaseAgreementDataECC(Pointer hdl, Pointer pAgreementHandle);
    int SDF_GenerateAgreementDataWithECCExport(Pointer hdl, int iInKeyIndex, int iInKeyLen, int iCalType, byte[] ucLocalID, int iInLocalID, HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCPublicKey,
                                               HsmSJJ1805Def.ECCrefPublicKey.ByReference pECCTmpPublicKey, byte[] pKeyCipher, PointerByReference pAgreementHandle);

    int SFF_ComposeKeyWithPlainText(Pointer hdlSes, HsmSJJ1805Def.RQ_MSG_A5.ByReference pRq, HsmSJJ1805Def.RP_MSG_A6.ByReference pRp);
    /**
     * One call serves both directions, chosen by fields of the E0 request structure rather than by
     * separate entry points.
     */
    int SFF_EncDecData(Pointer hSessionHandle, HsmSJJ1805Def.RQ_MSG_E0.ByReference pRq, HsmSJJ1805Def.RP_MSG_E1.ByReference pRp);
    int SFF_SM2ImportSymKey(Pointer hSessionHandle, HsmSJJ1805Def.RQ_MSG_TY.ByReference pRq, HsmSJJ1805Def.RP_MSG_TZ.ByReference pRp);

    /**
     * Both sPriKey and sBakKey are output buffers whose used sizes come back through the paired
     * IntByReference lengths.
     */
    int SDF_GenUserKeyPair_Ex(Pointer hSessionHandle,  int uiAlgorithm,  int uiKeySize,
				                        byte[] sUID,  int uiUIDLen,  byte[] sPIN,  int uiPINLen,
				                        byte[] sPriKey, IntByReference puiPriKeyLen,
				                        byte[] sBakKey, IntByReference puiBakKeyLen);
    int SDF_ChangeUserPin_Ex(Pointer hSessionHandle,  int uiAlgorithm,  int uiKeySize,
				                       byte[] sUID,  int uiUIDLen,  byte[] sOldPIN,  int uiOldPINLen,
				                       byte[] sNewPIN,  int uiNewPINLen,
				                       byte[] sResult, IntByReference puiResultLen);
    /**
     * sPriKey and its length are inputs here, so a key blob returned by SDF_GenUserKeyPair_Ex can
     * be passed back in unchanged.
     */
    int SDF_SignData_Ex(Pointer hSessionHandle,  int uiAlgorithm,  int uiKeySize,
				                  byte[] sPIN,  int uiPINLen,
				                  byte[] sPriKey,  int uiPriKeyLen,  byte[] sData,  int uiDataLen,
				                  byte[] sSign, IntByReference puiSignLen);

    /**
     * Key and IV are raw arrays with no handle, and uiKeySize gives the key length. sCipherText
     * must be sized for any padding selected by uiPaddingFlag.
     */
    int SDF_HsmEncrypt(Pointer hSessionHandle, int uiAlg, byte[] sKey, byte[] sIV,
                                     int uiKeySize, int uiPaddingFlag, int uiModeFlag,
                                     byte[] sUID, byte[] sPlainText, int uiPlainTextLen,
                                     byte[] sCipherText, IntByReference puiCipherTextLen);
    int SDF_HsmDecrypt(Pointer hSessionHandle, int uiAlg, byte[] sKey, byte[] sIV,
                                     int uiKeySize, int uiPaddingFlag, int uiModeFlag,
                                     byte[] sUID, byte[] sCipherText, int uiCipherTextLen,
                                     byte[] sPlainText, IntByReference puiPlainTextLen);
    /**
     * sPassword is the only String among the byte arrays, so it crosses in JNA's string encoding
     * while sUID and sOptionVal pass as raw bytes.
     */
    int DJSV_GenCsrEx_(Pointer hSessionHandle, int uiAlg, int uiKeySize, int uiKeyLocate,
                                     int uiVersion, byte[] sUID, String sPassword,
                                     byte[] sCsr, IntByReference puiCsrLen, byte[] sOptionVal);
}
