/* A plain stand-in for the SJJ1805 device and its DJHsmAPI library, for running Invocation without the
   device: no cryptography, state in memory; a toy digest and a keyed XOR stream serve every algorithm. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef unsigned int U;
typedef unsigned char B;
typedef void *H;

enum { SDR_COMMFAIL = 0x1000003, SDR_OPENDEVICE = 0x1000005, SDR_OPENSESSION, SDR_PARDENY, SDR_SKOPERR = 0x100000C,
    SDR_VERIFYERR = 0x100000E, SDR_FILENOEXIST = 0x1000012, SDR_FILEOFSERR, SDR_KEYERR = 0x1000015 };
#define ALIAS(f) __attribute__((alias(#f)))
#define ACC(s, i) if (!((SES *)(s))->acc[(i) & 255]) return SDR_PARDENY

/* HsmSJJ1805Def's layouts; DEVICEINFO and an RSA private key only as far as used. */
typedef struct { B IssuerName[40], DeviceName[16]; } DEVICEINFO;
typedef struct { U bits; B m[256], e[256]; } RPUB;
typedef struct { U bits; B x[64], y[64]; } EPUB;
typedef struct { U bits; B K[64]; } EPRI;
typedef struct { B x[64], y[64], M[32]; U L; B C[256]; } ECIPH;
typedef struct { B r[64], s[64]; } ESIG;
typedef struct { char szIp[64]; U iPort, iTimeout, iConnectId; } SCI;
typedef struct { U uiType, uiSubType, uiLength; B ucValue[256]; } DDI;
typedef struct { U uiAlgID, uiKeyLen; B ucKey[32], ucIV[16]; U uiDataLen; B ucData[4096]; } RQ_S3;
typedef struct { U uiAlgID, uiKeyLen; B ucKey[32]; U uiDataLen; B ucData[4096]; } RQ_LR;
typedef struct { U uiAlgID, uiDataLen; B ucData[4096]; } RQ_3C;
typedef struct { B ucCtx[32]; U uiDataLen; B ucData[4096]; } RQ_H2;
typedef struct { U uiDataLen; B ucData[4096]; } RP_S4;
typedef struct { U uiKeyLen; B ucKey[32], ucCheckValue[8]; } RP_KS;
typedef struct { U uiAlgID, uiKeyLen, uiCount; B ucComponents[128]; } RQ_A5;
typedef struct { U uiISKIndex; ECIPH stKey; } RQ_TY;

typedef struct { B acc[256], h[32]; } SES;
typedef struct { U l; B k[256]; } KEY;

static void *nw(size_t n) { return calloc(1, n); }
static B *up(B *h, H p, U l) { B *d = p, t; U i; while (l--) for (t = *d++ + h[31], i = 0; i < 32; i++) t = h[i] ^= t * 167 + i; return h; }
static B *dg(B *o, H p, U l) { memset(o, 0, 32); return up(o, p, l); }
static int xs(H k, U kl, B *iv, H in, U l, H o) { B h[32]; U j; for (j = 0; j < l; j++) { if (j % 32 == 0) up(up(dg(h, k, kl), iv, iv ? 16 : 0), &j, 4); ((B *)o)[j] = ((B *)in)[j] ^ h[j % 32]; } return 0; }
static int xo(H k, U kl, B *iv, H in, U l, H o, U *ol) { *ol = l; return xs(k, kl, iv, in, l, o); }
static B *ik(U c, U i, B *o, U l) { U t[2] = { c, i }; memset(o, 0, l); xs(t, 8, 0, o, l, o); return o; }
static B *rm(U c, U i) { static B m[256]; return ik(c, i, m, 256); }
static void lm(H in, U l, H o) { xs(rm('L', 0), 32, 0, in, l, o); }
static B *rnd(B *o, U l) { FILE *f = fopen("/dev/urandom", "rb"); fread(o, 1, l, f); fclose(f); return o; }
static B *gk(U l, H *ph) { KEY *r = nw(sizeof *r); rnd(r->k, r->l = l); *ph = r; return r->k; }
static int nk(H k, U l, H *ph) { memcpy(gk(l, ph), k, l); return 0; }

int SDF_OpenDevice(H *ph) { *ph = nw(sizeof(SES)); return 0; }
int SDF_OpenDeviceCfg(H *ph, char *c) { return c && *c ? SDF_OpenDevice(ph) : SDR_OPENDEVICE; }
int SDF_OpenDeviceCfgV2(H *ph, H, U l) { return l ? SDF_OpenDevice(ph) : SDR_OPENDEVICE; }
int SDF_CloseDevice(H h) { free(h); return 0; }
int SDF_CloseSession() ALIAS(SDF_CloseDevice);
int SDF_OpenSession(H d, H *ph) { return d ? SDF_OpenDevice(ph) : SDR_OPENSESSION; }
int SDF_OpenSessionSpecify(H d, U, U, H *ph) { return SDF_OpenSession(d, ph); }

static SCI cn[256];
static U ncn;
static SCI *co(SCI *s) { SCI *c = cn + (++ncn & 255); *c = *s; c->iConnectId = s->iConnectId = ncn; return c; }
static SCI *cf(U id) { return cn[id & 255].iConnectId == id ? cn + (id & 255) : 0; }
static int cc(SCI *c, int close) { if (!c || !c->iConnectId) return SDR_COMMFAIL; if (close) c->iConnectId = 0; return 0; }

int SDF_HsmOpenConnect(SCI *s) { co(s); return 0; }
int SDF_HsmCheckConnect(U id) { return cc(cf(id), 0); }
int SDF_HsmCloseConnect(U id) { return cc(cf(id), 1); }
int SDF_HsmOpenConnectCfgEx(char *, H *ph) { SCI s = { "" }; *ph = co(&s); return 0; }
int SDF_HsmOpenConnectEx(SCI *s, H *ph) { *ph = co(s); return 0; }
int SDF_HsmCheckConnectEx(SCI *c) { return cc(c, 0); }
int SDF_HsmCloseConnectEx(SCI *c) { return cc(c, 1); }
int SDF_GetDeviceInfo(H, DEVICEINFO *d) { strcpy((char *)d->DeviceName, "SJJ1805"); return 0; }
int SDF_GetDevDetailInfo(H, U t, U st, DDI *d) { d->uiType = t; d->uiSubType = st; d->uiLength = sprintf((char *)d->ucValue, "stand-in %u.%u", t, st); return 0; }
int SDF_GetHsmAPIVersion(U *v) { v[0] = 1; v[1] = 0; return 0; }
int SDF_GenerateRandom(H, U l, B *o) { rnd(o, l); return 0; }
int SDF_GetPrivateKeyAccessRight(SES *s, U i, H pw, U l) { if (!pw || !l) return SDR_PARDENY; s->acc[i & 255] = 1; return 0; }
int SDF_ReleasePrivateKeyAccessRight(SES *s, U i) { s->acc[i & 255] = 0; return 0; }

static int ro(H m, H in, U l, H o, U *ol) { return xo(m, 256, 0, in, l, o, ol); }
static int rp(U c, U i, RPUB *p) { p->bits = 2048; memcpy(p->m, rm(c, i), 256); return 0; }

int SDF_ExportSignPublicKey_RSA(H, U i, RPUB *p) { return rp('S', i, p); }
int SDF_ExportEncPublicKey_RSA(H, U i, RPUB *p) { return rp('E', i, p); }
int SDF_GenerateKeyPair_RSA(H, U b, RPUB *p, RPUB *q) { memset(p, 0, sizeof *p); rnd(p->m + 256 - b / 8, b / 8); p->bits = b; *q = *p; return 0; }
int SDF_ExternalPublicKeyOperation_RSA(H, RPUB *p, H in, U l, H o, U *ol) { return ro(p->m, in, l, o, ol); }
int SDF_ExternalPrivateKeyOperation_RSA() ALIAS(SDF_ExternalPublicKeyOperation_RSA);
int SDF_InternalPublicKeyOperation_RSA(H, U i, H in, U l, H o, U *ol) { return ro(rm('S', i), in, l, o, ol); }
int SDF_InternalPrivateKeyOperation_RSA(H s, U i, H in, U l, H o, U *ol) { ACC(s, i); return SDF_InternalPublicKeyOperation_RSA(s, i, in, l, o, ol); }
int SDF_InternalPublicKeyOperation_RSA_Ex(H s, U i, U, H in, U l, H o, U *ol) { return SDF_InternalPublicKeyOperation_RSA(s, i, in, l, o, ol); }
int SDF_InternalPrivateKeyOperation_RSA_Ex(H s, U i, U, H in, U l, H o, U *ol) { return SDF_InternalPrivateKeyOperation_RSA(s, i, in, l, o, ol); }
int SDF_GenerateKeyWithIPK_RSA(H, U i, U b, H o, U *ol, H *ph) { return ro(rm('E', i), gk(b / 8, ph), b / 8, o, ol); }
int SDF_GenerateKeyWithEPK_RSA(H, U b, RPUB *p, H o, U *ol, H *ph) { return ro(p->m, gk(b / 8, ph), b / 8, o, ol); }
int SDF_ImportKeyWithISK_RSA(H s, U i, H in, U l, H *ph) { B k[256]; ACC(s, i); ro(rm('E', i), in, l, k, &l); return nk(k, l, ph); }
int SDF_ExchangeDigitEnvelopeBaseOnRSA(H s, U i, RPUB *p, H in, U l, H o, U *ol) { ACC(s, i); ro(rm('E', i), in, l, o, ol); return ro(p->m, o, l, o, ol); }

static B ek[2][256][32];
static U es[2][256];
static B *eK(U t, U i) { i &= 255; if (!es[t][i]++) ik('s' + t, i, ek[t][i], 32); return ek[t][i]; }
static B *xy(B *K, B *x, B *y) { dg(y, dg(x, K, 32), 32); return x; }
static B *px(U t, U i) { static B x[32]; return dg(x, eK(t, i), 32); }
static int pk(B *K, EPUB *p) { p->bits = 256; xy(K, p->x + 32, p->y + 32); return 0; }
static int sg(B *x, H d, U l, B *r, B *s) { up(dg(r, x, 32), d, l); dg(s, r, 32); return 0; }
static int vf(B *x, H d, U l, ESIG *g) { B t[64]; sg(x, d, l, t, t + 32); return memcmp(t, g->r + 32, 32) || memcmp(t + 32, g->s + 32, 32) ? SDR_VERIFYERR : 0; }
static int ee(B *x, H d, U l, ECIPH *c) { rnd(c->y + 32, 32); dg(c->M, d, c->L = l); return xs(x, 32, rnd(c->x + 32, 32), d, l, c->C); }
static int ed(B *K, ECIPH *c, B *o, U *ol) { B x[32]; xo(dg(x, K, 32), 32, c->x + 32, c->C, c->L, o, ol); return memcmp(dg(x, o, c->L), c->M, 32) ? SDR_SKOPERR : 0; }

int SDF_ExportSignPublicKey_ECC(H, U i, EPUB *p) { return pk(eK(0, i), p); }
int SDF_ExportEncPublicKey_ECC(H, U i, EPUB *p) { return pk(eK(1, i), p); }
int SDF_GenerateKeyPair_ECC(H, U, U, EPUB *p, EPRI *k) { k->bits = 256; return pk(rnd(k->K + 32, 32), p); }
int SDF_GenSignSM2KeyOrGetPubECC(H, U g, U i, B *o) { B *K = eK(0, i); xy(g ? rnd(K, 32) : K, o, o + 32); return 0; }
int SDF_Import_EncKey_ECC(H, U i, U n, char *path) { FILE *f = fopen(path, "rb"); if (!f) return SDR_FILENOEXIST; while (n--) fread(eK(1, i++), 1, 32, f); return fclose(f); }
int SDF_ExternalSign_ECC(H, U, EPRI *k, H d, U l, ESIG *g) { B x[32]; return sg(dg(x, k->K + 32, 32), d, l, g->r + 32, g->s + 32); }
int SDF_ExternalVerify_ECC(H, U, EPUB *p, H d, U l, ESIG *g) { return vf(p->x + 32, d, l, g); }
int SDF_InternalSign_ECC(H s, U i, H d, U l, ESIG *g) { ACC(s, i); return sg(px(0, i), d, l, g->r + 32, g->s + 32); }
int SDF_InternalVerify_ECC(H, U i, H d, U l, ESIG *g) { return vf(px(0, i), d, l, g); }
int SDF_InternalSign_ECC_Ex(H s, U i, U, H d, U l, H g) { return SDF_InternalSign_ECC(s, i, d, l, g); }
int SDF_InternalVerify_ECC_Ex(H s, U i, U, H d, U l, H g) { return SDF_InternalVerify_ECC(s, i, d, l, g); }
int SDF_ExternalEncrypt_ECC(H, U, EPUB *p, H d, U l, H c) { return ee(p->x + 32, d, l, c); }
int SDF_ExternalDecrypt_ECC(H, U, EPRI *k, H c, H o, U *ol) { return ed(k->K + 32, c, o, ol); }
int SDF_InternalEncrypt_ECC(H, U i, U, H d, U l, H c) { return ee(px(1, i), d, l, c); }
int SDF_InternalDecrypt_ECC(H s, U i, U, H c, H o, U *ol) { ACC(s, i); return ed(eK(1, i), c, o, ol); }
int SDF_GenerateKeyWithIPK_ECC(H, U b, U i, H c, H *ph) { return ee(px(1, i), gk(b / 8, ph), b / 8, c); }
int SDF_GenerateKeyWithEPK_ECC(H, U b, U, EPUB *p, H c, H *ph) { return ee(p->x + 32, gk(b / 8, ph), b / 8, c); }
int SDF_ImportKeyWithISK_ECC(H s, U i, H c, H *ph) { B k[256]; U l; int r; ACC(s, i); return (r = ed(eK(1, i), c, k, &l)) ? r : nk(k, l, ph); }
int SDF_ExchangeDigitEnvelopeBaseOnECC(H s, U i, U, EPUB *p, H in, H o) { B k[256]; U l; int r; ACC(s, i); return (r = ed(eK(1, i), in, k, &l)) ? r : ee(p->x + 32, k, l, o); }

static B *kd(B *k, H id, U il, EPUB *p, EPUB *t) { return up(up(up(k, id, il), p, sizeof *p), t, sizeof *t); }
static int fk(B *k, H id, U il, EPUB *p, EPUB *t, U l, H o, U *ol, H *ph) { kd(k, id, il, p, t); if (o) lm(k, *ol = l, o); return nk(k, l, ph); }
static void ap(U i, EPUB *p, EPUB *t) { B K[32]; pk(eK(1, i), p); pk(rnd(K, 32), t); }

int SDF_GenerateAgreementDataWithECCExport(H s, U i, U l, U, H id, U il, EPUB *p, EPUB *t, H o, H *ph) { KEY *a; ACC(s, i); ap(i, p, t); *ph = a = nw(sizeof *a); kd(a->k, id, il, p, t); a->l = l; if (o) lm(a, 36, o); return 0; }
int SDF_GenerateAgreementDataWithECC(H s, U i, U b, H id, U il, H p, H t, H *ph) { return SDF_GenerateAgreementDataWithECCExport(s, i, b / 8, 0, id, il, p, t, 0, ph); }
int SDF_ImportAgreementDataECC(H, H in, H *ph) { lm(in, 36, *ph = nw(sizeof(KEY))); return 0; }
int SDF_GenerateKeyWithECCExport(H, H id, U il, H p, H t, KEY *a, H o, U *ol, H *ph) { B k[32]; return fk(memcpy(k, a->k, 32), id, il, p, t, a->l, o, ol, ph); }
int SDF_GenerateKeyWithECC(H s, H id, U il, H p, H t, H a, H *ph) { return SDF_GenerateKeyWithECCExport(s, id, il, p, t, a, 0, 0, ph); }
int SDF_GenerateAgreementDataAndKeyWithECCExport(H s, U i, U l, U, H id, U il, H sid, U sl, H p, H t, H sp, H st, H o, U *ol, H *ph) { B k[32] = { 0 }; ACC(s, i); ap(i, p, t); return fk(kd(k, sid, sl, sp, st), id, il, p, t, l, o, ol, ph); }
int SDF_GenerateAgreementDataAndKeyWithECC(H s, U i, U b, H sid, U sl, H id, U il, H sp, H st, H p, H t, H *ph) { return SDF_GenerateAgreementDataAndKeyWithECCExport(s, i, b / 8, 0, id, il, sid, sl, p, t, sp, st, 0, 0, ph); }
int SDF_ImportKeyWithLMK(H, H in, U l, H *ph) { B k[256]; lm(in, l, k); return nk(k, l, ph); }
int SDF_GenerateKeyWithKEK(H, U b, U, U i, H o, U *ol, H *ph) { return xo(rm('K', i), 32, 0, gk(b / 8, ph), b / 8, o, ol); }
int SDF_ImportKeyWithKEK(H, U, U i, H in, U l, H *ph) { B k[256]; xo(rm('K', i), 32, 0, in, l, k, &l); return nk(k, l, ph); }
int SDF_ImportKey(H, H k, U l, H *ph) { return nk(k, l, ph); }
int SDF_DestroyKey(H, H h) { free(h); return 0; }
int SDF_DestoryKey() ALIAS(SDF_DestroyKey);
int SDF_ReleaseAgreementDataECC() ALIAS(SDF_DestroyKey);
int SDF_Encrypt(H, KEY *k, U, B *iv, H in, U l, H o, U *ol) { return xo(k->k, k->l, iv, in, l, o, ol); }
int SDF_Decrypt() ALIAS(SDF_Encrypt);
int SDF_CalculateMAC(H, KEY *k, U, B *iv, H d, U l, H o, U *ol) { B h[32]; up(up(dg(h, k->k, k->l), iv, iv ? 16 : 0), d, l); memcpy(o, h, *ol = 16); return 0; }
int SDF_HashInit(SES *s, U, EPUB *p, H id, U il) { memset(s->h, 0, 32); if (p) kd(s->h, id, il, p, p); return 0; }
int SDF_HashUpdate(SES *s, H d, U l) { up(s->h, d, l); return 0; }
int SDF_HashFinal(SES *s, H o, U *ol) { memcpy(o, s->h, *ol = 32); return 0; }

typedef struct F { struct F *nx; U nl, sz; B nm[128], d[]; } F;
static F *fs;
static F **ff(H n, U l) { F **p = &fs; while (*p && ((*p)->nl != l || memcmp((*p)->nm, n, l))) p = &(*p)->nx; return *p ? p : 0; }
static int fo(F **p, U off, U l, B *b, int w) { if (!p || off + l > (*p)->sz) return p ? SDR_FILEOFSERR : SDR_FILENOEXIST; w ? memcpy((*p)->d + off, b, l) : memcpy(b, (*p)->d + off, l); return 0; }

int SDF_CreateFile(H, H n, U l, U sz) { F *f = nw(sizeof *f + sz); memcpy(f->nm, n, f->nl = l); f->sz = sz; f->nx = fs; fs = f; return 0; }
int SDF_ReadFile(H, char *n, U off, U l, U *ol, B *o) { *ol = l; return fo(ff(n, strlen(n)), off, l, o, 0); }
int SDF_WriteFile(H, H n, U off, U l, U nl, B *in) { return fo(ff(n, nl), off, l, in, 1); }
int SDF_DeleteFile(H, H n, U l) { F **p = ff(n, l), *f; if (!p) return SDR_FILENOEXIST; f = *p; *p = f->nx; free(f); return 0; }
int SDF_SyncKey() { return 0; }

static int xf(char *in, char *out, H k, U kl, B *iv) { FILE *f = fopen(in, "rb"); B d[65536]; U n; if (!f) return SDR_FILENOEXIST; n = fread(d, 1, sizeof d, f); fclose(f); xs(k, kl, iv, d, n, d); if (!(f = fopen(out, "wb"))) return SDR_FILENOEXIST; fwrite(d, 1, n, f); return fclose(f); }

int SDF_DecFile(H, U, char *in, char *out, H kek, B *iv) { return xf(in, out, kek, 16, iv); }

static B *uk(H u, U ul, U i, char *kv, B *k) { kv && *kv ? dg(k, kv, strlen(kv)) : dg(k, rm('K', i), 32); return up(k, u, ul); }

int SDF_EncryptData_Ex(H, U, H u, U ul, U i, char *kv, H in, U l, H o, U *ol) { B k[32]; return xo(uk(u, ul, i, kv, k), 32, 0, in, l, o, ol); }
int SDF_DecryptData_Ex() ALIAS(SDF_EncryptData_Ex);
int SDF_EncryptFile_Ex(H, U, H u, U ul, U i, char *kv, char *in, char *out) { B k[32]; return xf(in, out, uk(u, ul, i, kv, k), 32, 0); }
int SDF_DecryptFile_Ex() ALIAS(SDF_EncryptFile_Ex);
int SDF_HsmEncrypt(H, U, H k, B *iv, U kl, U, U, H, H in, U l, H o, U *ol) { return xo(k, kl, iv, in, l, o, ol); }
int SDF_HsmDecrypt() ALIAS(SDF_HsmEncrypt);

static int ko(B *k, U l, RP_KS *p) { lm(k, p->uiKeyLen = l, p->ucKey); memset(p->ucCheckValue, 0, 8); return xs(k, l, 0, p->ucCheckValue, 8, p->ucCheckValue); }

int SFF_Digest(H, RQ_3C *q, RP_S4 *p) { dg(p->ucData, q->ucData, q->uiDataLen); p->uiDataLen = 32; return 0; }
int SFF_DigestInit(H, H, B *c) { memset(c, 0, 32); return 0; }
int SFF_DigestUpdate(H, RQ_H2 *q, B *c) { up(memcpy(c, q->ucCtx, 32), q->ucData, q->uiDataLen); return 0; }
int SFF_DigestFinal(H, B *c, RP_S4 *p) { memcpy(p->ucData, c, p->uiDataLen = 32); return 0; }
int SFF_CalcHMAC(H, RQ_LR *q, RP_S4 *p) { B k[32]; lm(q->ucKey, q->uiKeyLen, k); up(dg(p->ucData, k, q->uiKeyLen), q->ucData, q->uiDataLen); p->uiDataLen = 32; return 0; }
int SFF_GenRandomKey(H, U *q, RP_KS *p) { B k[32]; return ko(rnd(k, q[1]), q[1], p); }
int SFF_ComposeKeyWithPlainText(H, RQ_A5 *q, RP_KS *p) { B k[32] = { 0 }; U j; for (j = 0; j < q->uiCount * q->uiKeyLen; j++) k[j % q->uiKeyLen] ^= q->ucComponents[j]; return ko(k, q->uiKeyLen, p); }
int SFF_SM2ImportSymKey(H s, RQ_TY *q, RP_KS *p) { B k[256]; U l; int r; ACC(s, q->uiISKIndex); return (r = ed(eK(1, q->uiISKIndex), &q->stKey, k, &l)) ? r : ko(k, l, p); }
int SFF_EncryptData(H, RQ_S3 *q, RP_S4 *p) { B k[32]; lm(q->ucKey, q->uiKeyLen, k); return xo(k, q->uiKeyLen, q->ucIV, q->ucData, q->uiDataLen, p->ucData, &p->uiDataLen); }
int SFF_DecryptData() ALIAS(SFF_EncryptData);
int SFF_EncDecData() ALIAS(SFF_EncryptData);
int HsmCommonInterface(H, B *c, U l, B *o, U *ol) { o[0] = c[0]; o[1] = c[1] + 1; o[2] = o[3] = '0'; memcpy(o + 4, c + 2, l - 2); *ol = l + 2; return 0; }

typedef struct US { struct US *nx; U il; B id[64], K[32], pin[32]; } US;
static US *us;
static U ub(B *K, H pin, U pl, B *o) { xs(pin, pl, 0, K, 32, o); xy(K, o + 32, o + 64); return 96; }

int SDF_GenUserKeyPair_Ex(H, U, U, H id, U il, H pin, U pl, B *o, U *ol, H bk, U *bl) { US *u = nw(sizeof *u); memcpy(u->id, id, u->il = il); dg(u->pin, pin, pl); u->nx = us; us = u; *ol = ub(rnd(u->K, 32), pin, pl, o); lm(u->K, *bl = 32, bk); return 0; }
int SDF_ChangeUserPin_Ex(H, U, U, H id, U il, H op, U opl, H np, U npl, B *o, U *ol) { US *u = us; B t[32]; while (u && (u->il != il || memcmp(u->id, id, il))) u = u->nx; if (!u || memcmp(dg(t, op, opl), u->pin, 32)) return SDR_KEYERR; dg(u->pin, np, npl); *ol = ub(u->K, np, npl, o); return 0; }
int SDF_SignData_Ex(H, U, U, H pin, U pl, B *k, U, H d, U l, B *o, U *ol) { B K[32], t[64]; xs(pin, pl, 0, k, 32, K); if (memcmp(xy(K, t, t + 32), k + 32, 64)) return SDR_KEYERR; *ol = 64; return sg(t, d, l, o, o + 32); }
int DJSV_GenCsrEx_(H, U, U, U i, U, char *id, char *, char *o, U *ol) { B *x = (B *)o + sprintf(o, "CN=%s,PK=", id); xy(rnd(eK(0, i), 32), x, x + 32); *ol = x + 64 - (B *)o; return 0; }
