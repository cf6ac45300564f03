/*
 * Declares the size limits and the fixed-size native structures that the calls in Invocation pass
 * by pointer, each mapped with JNA. Every array field is allocated at full capacity in its
 * initializer, and JNA derives native offsets and total size from those lengths, taken in
 * @FieldOrder order, so the Java array lengths are the binary layout. Each structure's nested
 * ByReference is the type passed to native calls; JNA writes its fields to native memory before a
 * call and reads them back after it. Many message types reuse one layout by subclassing.
 */
package com.dj.SJJ1805;

import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;

/** The structures of {@link Invocation}; a class with no fields has its parent's layout and ByReference. */
public interface HsmSJJ1805Def {
    /**
     * Byte capacities of the RSA fields; 256 bytes holds a modulus of up to 2048 bits, and the
     * prime and pexp fields below take twice RSAref_MAX_PLEN, also 256 bytes.
     */
    int RSAref_MAX_LEN = 256;
    int RSAref_MAX_PLEN = 128;
    /**
     * ECC coordinates and scalars get 64 bytes each; the tests expect a 256-bit value in the last
     * 32 of them.
     */
    int ECCref_MAX_LEN = 64;
    int ECCref_MAX_CIPHER_LEN = 256;
    /**
     * Data capacity of the message structures; code that replaces an ucData array must supply
     * exactly this many bytes, as the tests do with Arrays.copyOf, so the layout JNA computed
     * still fits.
     */
    int MSG_MAX_LEN = 4096;

    /**
     * Three fixed-width text fields of 40, 16 and 16 bytes (72 in all) come first, then seven
     * ints; since 72 is a multiple of 4 no padding is added and the structure is 100 bytes.
     */
    @FieldOrder({"IssuerName", "DeviceName", "DeviceSerial", "DeviceVersion", "StandardVersion",
            "AsymAlgAbility", "SymAlgAbility", "HashAlgAbility", "BufferSize"})
    class DEVICEINFO extends Structure {
        public byte[] IssuerName = new byte[40], DeviceName = new byte[16], DeviceSerial = new byte[16];
        public int DeviceVersion, StandardVersion;
        public int[] AsymAlgAbility = new int[2];
        public int SymAlgAbility, HashAlgAbility, BufferSize;
        // Passing this subclass as an argument hands native code a pointer to the structure, and
        // the fields are synced around the call, so results can be read straight from it
        // afterwards.
        public static class ByReference extends DEVICEINFO implements Structure.ByReference {}
    }

    @FieldOrder({"bits", "m", "e"})
    class RSArefPublicKey extends Structure {
        public int bits;
        public byte[] m = new byte[RSAref_MAX_LEN], e = new byte[RSAref_MAX_LEN];
        public static class ByReference extends RSArefPublicKey implements Structure.ByReference {}
    }

    @FieldOrder({"bits", "m", "e", "d", "prime", "pexp", "coef"})
    class RSArefPrivateKey extends Structure {
        public int bits;
        public byte[] m = new byte[RSAref_MAX_LEN], e = new byte[RSAref_MAX_LEN], d = new byte[RSAref_MAX_LEN];
        // prime and pexp are flat arrays of 2 * 128 = 256 bytes each, while coef holds 128.
        public byte[] prime = new byte[2 * RSAref_MAX_PLEN], pexp = new byte[2 * RSAref_MAX_PLEN], coef = new byte[RSAref_MAX_PLEN];
        public static class ByReference extends RSArefPrivateKey implements Structure.ByReference {}
    }

    @FieldOrder({"bits", "x", "y"})
    class ECCrefPublicKey extends Structure {
        public int bits;
        public byte[] x = new byte[ECCref_MAX_LEN], y = new byte[ECCref_MAX_LEN];
        public static class ByReference extends ECCrefPublicKey implements Structure.ByReference {}
    }

    @FieldOrder({"bits", "K"})
    class ECCrefPrivateKey extends Structure {
        public int bits;
        public byte[] K = new byte[ECCref_MAX_LEN];
        public static class ByReference extends ECCrefPrivateKey implements Structure.ByReference {}
    }

    /**
     * Offsets follow from the array sizes: x at 0, y at 64, M at 128, the int L at 160 and C at
     * 164, giving 420 bytes.
     */
    @FieldOrder({"x", "y", "M", "L", "C"})
    class ECCCipher extends Structure {
        public byte[] x = new byte[ECCref_MAX_LEN], y = new byte[ECCref_MAX_LEN], M = new byte[32];
        public int L;
        public byte[] C = new byte[ECCref_MAX_CIPHER_LEN];
        public static class ByReference extends ECCCipher implements Structure.ByReference {}
    }

    @FieldOrder({"r", "s"})
    class ECCSignature extends Structure {
        public byte[] r = new byte[ECCref_MAX_LEN], s = new byte[ECCref_MAX_LEN];
        public static class ByReference extends ECCSignature implements Structure.ByReference {}
    }

    /**
     * iConnectId is filled in by the open call and read back from this object to close or check
     * that connection.
     */
    @FieldOrder({"szIp", "iPort", "iTimeout", "iConnectId"})
    class SHORT_CONNECT_INFO extends Structure {
        public byte[] szIp = new byte[64];
        public int iPort, iTimeout, iConnectId;
        public static class ByReference extends SHORT_CONNECT_INFO implements Structure.ByReference {}
    }

    @FieldOrder({"uiType", "uiSubType", "uiLength", "ucValue"})
    class DEV_DETAILINFO extends Structure {
        public int uiType, uiSubType, uiLength;
        public byte[] ucValue = new byte[256];
        public static class ByReference extends DEV_DETAILINFO implements Structure.ByReference {}
    }

    @FieldOrder({"uiMajor", "uiMinor"})
    class FIN_HSMAPIVERNO extends Structure {
        public int uiMajor, uiMinor;
        public static class ByReference extends FIN_HSMAPIVERNO implements Structure.ByReference {}
    }

    /**
     * Layout: uiAlgID at 0, uiKeyLen at 4, ucKey at 8 to 40, ucIV at 40 to 56, uiDataLen at 56 and
     * ucData from 60 to 4156.
     */
    @FieldOrder({"uiAlgID", "uiKeyLen", "ucKey", "ucIV", "uiDataLen", "ucData"})
    class RQ_MSG_S3 extends Structure {
        public int uiAlgID, uiKeyLen;
        public byte[] ucKey = new byte[32], ucIV = new byte[16];
        public int uiDataLen;
        public byte[] ucData = new byte[MSG_MAX_LEN];
        public static class ByReference extends RQ_MSG_S3 implements Structure.ByReference {}
    }

    /**
     * RQ_MSG_S4.ByReference resolves to the inherited RQ_MSG_S3.ByReference, so creating one
     * builds an RQ_MSG_S3 object, not an RQ_MSG_S4.
     */
    class RQ_MSG_S4 extends RQ_MSG_S3 {}

    @FieldOrder({"uiEncFlag"})
    class RQ_MSG_E0 extends RQ_MSG_S3 {
        public int uiEncFlag;
        public static class ByReference extends RQ_MSG_E0 implements Structure.ByReference {}
    }

    /**
     * Same as RQ_MSG_S3 without the 16-byte IV, so uiDataLen sits at 40 and ucData at 44.
     */
    @FieldOrder({"uiAlgID", "uiKeyLen", "ucKey", "uiDataLen", "ucData"})
    class RQ_MSG_LR extends Structure {
        public int uiAlgID, uiKeyLen;
        public byte[] ucKey = new byte[32];
        public int uiDataLen;
        public byte[] ucData = new byte[MSG_MAX_LEN];
        public static class ByReference extends RQ_MSG_LR implements Structure.ByReference {}
    }

    @FieldOrder({"uiAlgID", "uiDataLen", "ucData"})
    class RQ_MSG_3C extends Structure {
        public int uiAlgID, uiDataLen;
        public byte[] ucData = new byte[MSG_MAX_LEN];
        public static class ByReference extends RQ_MSG_3C implements Structure.ByReference {}
    }

    @FieldOrder({"uiAlgID"})
    class RQ_MSG_H1 extends Structure {
        public int uiAlgID;
        public static class ByReference extends RQ_MSG_H1 implements Structure.ByReference {}
    }

    @FieldOrder({"ucCtx"})
    class RP_MSG_H2 extends Structure {
        public byte[] ucCtx = new byte[32];
        public static class ByReference extends RP_MSG_H2 implements Structure.ByReference {}
    }

    /**
     * Both the request and the response of this pair take the single 32-byte ucCtx layout.
     */
    class RP_MSG_H3 extends RP_MSG_H2 {}
    class RQ_MSG_H3 extends RP_MSG_H2 {}

    @FieldOrder({"ucCtx", "uiDataLen", "ucData"})
    class RQ_MSG_H2 extends Structure {
        public byte[] ucCtx = new byte[32];
        public int uiDataLen;
        public byte[] ucData = new byte[MSG_MAX_LEN];
        public static class ByReference extends RQ_MSG_H2 implements Structure.ByReference {}
    }

    /**
     * Shared result layout: a length followed by a 4096-byte buffer; callers read only the first
     * uiDataLen bytes.
     */
    @FieldOrder({"uiDataLen", "ucData"})
    class RP_MSG_S4 extends Structure {
        public int uiDataLen;
        public byte[] ucData = new byte[MSG_MAX_LEN];
        public static class ByReference extends RP_MSG_S4 implements Structure.ByReference {}
    }

    class RP_MSG_S5 extends RP_MSG_S4 {}
    class RP_MSG_E1 extends RP_MSG_S4 {}
    class RP_MSG_LS extends RP_MSG_S4 {}
    class RP_MSG_3D extends RP_MSG_S4 {}
    class RP_MSG_H4 extends RP_MSG_S4 {}

    @FieldOrder({"uiAlgID", "uiKeyLen"})
    class RQ_MSG_KR extends Structure {
        public int uiAlgID, uiKeyLen;
        public static class ByReference extends RQ_MSG_KR implements Structure.ByReference {}
    }

    @FieldOrder({"uiKeyLen", "ucKey", "ucCheckValue"})
    class RP_MSG_KS extends Structure {
        public int uiKeyLen;
        public byte[] ucKey = new byte[32], ucCheckValue = new byte[8];
        public static class ByReference extends RP_MSG_KS implements Structure.ByReference {}
    }

    /**
     * RP_MSG_TZ.ByReference, used in the tests, is the inherited RP_MSG_KS.ByReference.
     */
    class RP_MSG_A6 extends RP_MSG_KS {}
    class RP_MSG_TZ extends RP_MSG_KS {}

    @FieldOrder({"uiAlgID", "uiKeyLen", "uiCount", "ucComponents"})
    class RQ_MSG_A5 extends Structure {
        public int uiAlgID, uiKeyLen, uiCount;
        public byte[] ucComponents = new byte[128];
        public static class ByReference extends RQ_MSG_A5 implements Structure.ByReference {}
    }

    /**
     * stKey is declared as ECCCipher rather than its ByReference, so its 420 bytes sit inline
     * after uiISKIndex instead of being pointed to.
     */
    @FieldOrder({"uiISKIndex", "stKey"})
    class RQ_MSG_TY extends Structure {
        public int uiISKIndex;
        public ECCCipher stKey;
        public static class ByReference extends RQ_MSG_TY implements Structure.ByReference {}
    }
}
