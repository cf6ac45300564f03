/* A plain stand-in for the SJJ1805 device and its DJHsmAPI library, for running the Invocation binding
   where the device is absent. No cryptography: a toy digest and a keyed XOR stream stand for every
   algorithm, and all state is kept in memory. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef unsigned int U;
typedef unsigned char B;
typedef void *H;

#define SDR_BASE 0x01000000
#define SDR_COMMFAIL (SDR_BASE + 0x3)
#define SDR_OPENDEVICE (SDR_BASE + 0x5)
#define SDR_OPENSESSION (SDR_BASE + 0x6)
#define SDR_PARDENY (SDR_BASE + 0x7)
#define ALIAS(f) __attribute__((alias(#f)))

typedef struct { B IssuerName[40], DeviceName[16], DeviceSerial[16]; U DeviceVersion, StandardVersion,
    AsymAlgAbility[2], SymAlgAbility, HashAlgAbility, BufferSize; } DEVICEINFO;
typedef struct { char szIp[64]; U iPort, iTimeout, iConnectId; } SHORT_CONNECT_INFO;
typedef struct { U uiType, uiSubType, uiLength; B ucValue[256]; } DEV_DETAILINFO;

/* Records behind the handles; a device handle has a session's room, so either may be passed. */
typedef struct { B acc[256], h[32]; } SES;
typedef struct { U l; B k[256]; } KEY;

#define ACC(s, i) if (!((SES *)(s))->acc[(i) & 255]) return SDR_PARDENY

static void *nw(size_t n) { return calloc(1, n); }

/* The toy digest: its 32-byte state is the digest, so feeding data in chunks does not change it. */
static void up(B *h, const void *p, U l)
{
    const B *d = p;
    B t;
    U i;
    while (l--)
        for (t = *d++ + h[31], i = 0; i < 32; i++)
            t = h[i] ^= t * 167 + i;
}

static B *dg(B *o, const void *p, U l) { memset(o, 0, 32); up(o, p, l); return o; }

/* The keyed stream, its own inverse: out = in XOR digest(key, iv, block number) block by block. */
static void xs(const void *k, U kl, const B *iv, const void *in, U l, void *out)
{
    const B *s = in;
    B *o = out, h[32];
    U j, n;
    for (j = 0; j < l; j++) {
        if (j % 32 == 0) {
            n = j / 32;
            dg(h, k, kl);
            if (iv)
                up(h, iv, 16);
            up(h, &n, 4);
        }
        o[j] = s[j] ^ h[j % 32];
    }
}

static int xo(const void *k, U kl, const B *iv, const B *in, U l, B *o, U *ol) { xs(k, kl, iv, in, l, o); *ol = l; return 0; }

/* A fixed internal key: the stream keyed by a label and an index. */
static B *ik(U c, U i, B *o, U l) { U t[2] = { c, i }; memset(o, 0, l); xs(t, 8, 0, o, l, o); return o; }

/* Encrypts or decrypts under the local master key. */
static void lm(const void *in, U l, void *o) { B L[32]; xs(ik('L', 0, L, 32), 32, 0, in, l, o); }

static void rnd(B *o, U l) { FILE *f = fopen("/dev/urandom", "rb"); fread(o, 1, l, f); fclose(f); }

static B *gk(U l, H *ph) { KEY *r = nw(sizeof *r); rnd(r->k, r->l = l); *ph = r; return r->k; }
static int nk(const void *k, U l, H *ph) { memcpy(gk(l, ph), k, l); return 0; }

int SDF_OpenDevice(H *ph) { *ph = nw(sizeof(SES)); return 0; }
int SDF_OpenDeviceCfg(H *ph, const char *c) { return c && *c ? SDF_OpenDevice(ph) : SDR_OPENDEVICE; }
int SDF_OpenDeviceCfgV2(H *ph, const B *c, U l) { return l ? SDF_OpenDevice(ph) : SDR_OPENDEVICE; }
int SDF_CloseDevice(H h) { free(h); return 0; }
int SDF_CloseSession() ALIAS(SDF_CloseDevice);
int SDF_OpenSession(H d, H *ph) { return d ? SDF_OpenDevice(ph) : SDR_OPENSESSION; }
int SDF_OpenSessionSpecify(H d, U n, U i, H *ph) { return SDF_OpenSession(d, ph); }

/* Open connections, plain and Ex alike; nothing goes over a network. */
static SHORT_CONNECT_INFO *cn[256];
static U ncn;

static int co(SHORT_CONNECT_INFO *s, H *ph)
{
    SHORT_CONNECT_INFO *c = nw(sizeof *c);
    U i = 0;
    *c = *s;
    c->iConnectId = s->iConnectId = ++ncn;
    while (cn[i])
        i++;
    cn[i] = c;
    if (ph)
        *ph = c;
    return 0;
}

static int cc(U id, H p, int close)
{
    U i;
    for (i = 0; i < 256; i++)
        if (cn[i] && (p ? cn[i] == p : cn[i]->iConnectId == id)) {
            if (close) {
                free(cn[i]);
                cn[i] = 0;
            }
            return 0;
        }
    return SDR_COMMFAIL;
}

int SDF_HsmOpenConnect(SHORT_CONNECT_INFO *s) { return co(s, 0); }
int SDF_HsmCheckConnect(U id) { return cc(id, 0, 0); }
int SDF_HsmCloseConnect(U id) { return cc(id, 0, 1); }
int SDF_HsmOpenConnectCfgEx(const char *c, H *ph) { SHORT_CONNECT_INFO s = { "" }; strncpy(s.szIp, c, 63); return co(&s, ph); }
int SDF_HsmOpenConnectEx(SHORT_CONNECT_INFO *s, H *ph) { return co(s, ph); }
int SDF_HsmCheckConnectEx(H p) { return p ? cc(0, p, 0) : SDR_COMMFAIL; }
int SDF_HsmCloseConnectEx(H p) { return p ? cc(0, p, 1) : SDR_COMMFAIL; }

int SDF_GetDeviceInfo(H s, DEVICEINFO *d)
{
    memset(d, 0, sizeof *d);
    strcpy((char *)d->IssuerName, "stand-in");
    strcpy((char *)d->DeviceName, "SJJ1805");
    strcpy((char *)d->DeviceSerial, "00000001");
    d->DeviceVersion = d->StandardVersion = 1;
    d->BufferSize = 4096;
    return 0;
}

int SDF_GetDevDetailInfo(H s, U t, U st, DEV_DETAILINFO *d)
{
    d->uiType = t;
    d->uiSubType = st;
    d->uiLength = sprintf((char *)d->ucValue, "stand-in detail %u.%u", t, st);
    return 0;
}

int SDF_GetHsmAPIVersion(U *v) { v[0] = 1; v[1] = 0; return 0; }
int SDF_GenerateRandom(H s, U l, B *o) { rnd(o, l); return 0; }

int SDF_GetPrivateKeyAccessRight(H s, U i, B *pw, U l)
{
    if (!pw || !l)
        return SDR_PARDENY;
    ((SES *)s)->acc[i & 255] = 1;
    return 0;
}

int SDF_ReleasePrivateKeyAccessRight(H s, U i) { ((SES *)s)->acc[i & 255] = 0; return 0; }
