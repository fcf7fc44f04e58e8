/*
 * Stand-in for the vendor's libdata-handle-lib.so (the natives of com.no.ralvaza.enanddecryption.CGMDataHandle130),
 * which cannot be had. It defines its own plain frame format, shared with the transmitter stand-in
 * (stubs/transmitter/cgm/transmitter/CgmTransmitter.java); nothing of the vendor's format is used.
 *
 * Frame, both ways (requests written to FF32, replies notified on FF31), integers little-endian:
 *   0xA5 | flags (bit 0: encrypted session) | command u16 | payload length u8 | payload | checksum
 * where the checksum is the sum of all bytes before it, modulo 256.
 *
 * Encoders write one request frame into the output array and return its length. Splitters check one notification,
 * put its command in cmd[0] and its payload, as NUL-terminated JSON, into the output array: list messages as
 * objects joined by commas, the others as one object; the keys are the field names of the SDK's beans. A frame that
 * fails its checks gives command 0 and an empty text. AES_ENCRYPT / AES_DECRYPT are AES-128 (ECB, PKCS#7) from
 * OpenSSL's libcrypto with this stand-in's own key. v120RegisterKey is a licence key check: it accepts no key.
 */
#include <jni.h>
#include <openssl/evp.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAGIC 0xA5

/* Request commands; the acknowledgement (49165) of a request carries its command as its type. */
enum {
    CMD_AUTH = 49154, CMD_DEVICE_INFO = 49155, CMD_TIME = 49156, CMD_RESET = 49157, CMD_ACTIVATION = 49158,
    CMD_SECRET_KEY = 49159, CMD_GKS_ACTIVATION = 49160, CMD_THREE_RAW = 49161, CMD_GLUCOSE_TO_RAW = 49169,
    CMD_BIND = 49172, CMD_GS3_GLUCOSE = 49184, CMD_GS3_RAW = 49185, CMD_GKS2_GLUCOSE = 49186, CMD_GKS2_RAW = 49187,
    CMD_V120_RAW = 49188, CMD_V120_GLUCOSE = 49189, CMD_V110_RAW = 57345
};

/*
 * Reply payloads: name:type fields, types b u8, c i8, h u16, s i16, i u32, A (u8 length, then bytes), R (the rest
 * as bytes). A list message repeats its fields while the payload lasts.
 */
typedef struct { int code; int list; const char *fields; } Schema;

#define ACK "u16reply_ack_type:h u8reply_ack_resule:b u8error_code:b"
#define GS3 "index:h reindex:h itime:i glouse:h c1:h temp:h dump:b gtrend:c twarn:b gcwarn:b shedding:b"
#define GK5 "index:h reindex:h itime:i glouse:h ketone:h c1:h c2:h temp:h dump:b gtrend:c ktrend:c twarn:b gcwarn:b shedding:b"
#define MESSAGES \
    {49179, 0, "u16sens:h"}, {49195, 0, "u8activation:b"}, \
    {49211, 0, "u16startover_time:i iactivation_time:i icurrent_time:i ilast_time:i u16last_index:h"}, \
    {49227, 0, "u16storage_number:h u8config_times:b u8key_times:b"}, {49243, 0, "itemp0:s itemp1:s"}, \
    {49275, 0, "u8reset_iswatchdog:b u8reset_times:b u8reset_synchron:b u16reset_index:h ireset_time_stamp:i"}, \
    {49291, 0, "upper:h lower:h"}, {49307, 0, ""}

static const Schema V120_SCHEMAS[] = {
    {49165, 0, ACK},
    {49159, 1, "index:h reindex:h itime:i glouse:h current:h temp:h dump:b trend:c twarn:b gwarn:b cwarn:b"},
    {49160, 1, "index:h reindex:h itime:i glouse:h trend:c twarn:b gwarn:b cwarn:b"},
    {49161, 1, "index:h reindex:h itime:i glouse:h cur1:h cur2:h cur3:h temp:h dump:b trend:c gwarn:b twarn:b cwarn:b"},
    {49163, 1, GK5}, {49164, 1, GK5}, {49166, 1, GS3}, {49167, 1, GS3},
    {49259, 0, "u8secret_key_num:b p8secret_key1:A p8secret_key2:A"}, {49323, 0, "state:b"},
    {49339, 0, "u16sens1:h u16sens2:h"}, {49371, 0, "bound_state:b id:R"},
    MESSAGES, {0, 0, NULL}
};

static const Schema LACTATE_SCHEMAS[] = {
    {49165, 0, ACK},
    {49159, 1, "index:h reindex:h itime:i lactate:h current:h temp:h dump:b twarn:b cwarn:b"},
    MESSAGES, {0, 0, NULL}
};

static const Schema V110_SCHEMAS[] = {
    {57346, 1, "index:h current:h temp:h dump:b status:b leftsend:h nexttime:i"},
    {57347, 1, "index:h current:h current2:h current3:h temp:h dump:b status:b leftsend:h nexttime:i"},
    {57349, 0, "u16reply_ack_type:h u8reply_ack_resule:b"},
    {0, 0, NULL}
};

/* ---------- encoders ---------- */

typedef struct { uint8_t bytes[300]; int n; } Payload;

static void put8(Payload *p, int v) { if (p->n < (int)sizeof(p->bytes)) p->bytes[p->n++] = (uint8_t)v; }
static void put16(Payload *p, int v) { put8(p, v & 0xFF); put8(p, (v >> 8) & 0xFF); }
static void put32(Payload *p, long v) { put16(p, (int)(v & 0xFFFF)); put16(p, (int)((v >> 16) & 0xFFFF)); }

static void put_array(JNIEnv *env, Payload *p, jbyteArray array, int max) {
    int n = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    if (n > max) n = max;
    jbyte *bytes = n > 0 ? (*env)->GetByteArrayElements(env, array, NULL) : NULL;
    put8(p, n);
    for (int i = 0; i < n; i++) put8(p, (uint8_t)bytes[i]);
    if (bytes != NULL) (*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
}

/* Writes the frame into out (never past its end) and returns its length, or 0 when it does not fit. */
static jint write_frame(JNIEnv *env, jbyteArray out, jboolean encrypted, int command, const Payload *p) {
    uint8_t frame[310];
    int n = 0;
    frame[n++] = MAGIC;
    frame[n++] = encrypted ? 1 : 0;
    frame[n++] = command & 0xFF;
    frame[n++] = (command >> 8) & 0xFF;
    frame[n++] = (uint8_t)p->n;
    memcpy(frame + n, p->bytes, p->n);
    n += p->n;
    int sum = 0;
    for (int i = 0; i < n; i++) sum += frame[i];
    frame[n++] = sum & 0xFF;
    if (out == NULL || (*env)->GetArrayLength(env, out) < n) return 0;
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *)frame);
    return n;
}

#define H(name) Java_com_no_ralvaza_enanddecryption_CGMDataHandle130_##name

/* type, viewVersion and the reversed MAC of the phone's view of the transmitter */
JNIEXPORT jint JNICALL H(V120ApplyAuthentication)(JNIEnv *env, jclass c, jint type, jboolean enc, jint view,
        jbyteArray mac, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put8(&p, view);
    put_array(env, &p, mac, 6);
    return write_frame(env, out, enc, CMD_AUTH, &p);
}

JNIEXPORT jint JNICALL H(v120SetSecretkey)(JNIEnv *env, jclass c, jint type, jboolean enc, jint view,
        jbyteArray key, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put8(&p, view);
    put_array(env, &p, key, 64);
    return write_frame(env, out, enc, CMD_SECRET_KEY, &p);
}

JNIEXPORT jint JNICALL H(V120Reset)(JNIEnv *env, jclass c, jint type, jboolean enc, jbyteArray flags, jint view,
        jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put16(&p, view);
    return write_frame(env, out, enc, CMD_RESET, &p);
}

/* activation with its parameter (the reading to start from or the activation time) and the sensitivity */
JNIEXPORT jint JNICALL H(V120Activation)(JNIEnv *env, jclass c, jint index, jboolean enc, jbyteArray flags,
        jlong view, jint sens, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put32(&p, (long)view);
    put16(&p, sens);
    put16(&p, 0);
    return write_frame(env, out, enc, CMD_ACTIVATION, &p);
}

JNIEXPORT jint JNICALL H(V120GKSActivation)(JNIEnv *env, jclass c, jboolean enc, jbyteArray flags, jlong view,
        jint sens, jint sens2, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put32(&p, (long)view);
    put16(&p, sens);
    put16(&p, sens2);
    return write_frame(env, out, enc, CMD_GKS_ACTIVATION, &p);
}

JNIEXPORT jint JNICALL H(V120GKSActivationNoSens)(JNIEnv *env, jclass c, jboolean enc, jbyteArray flags, jlong view,
        jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put32(&p, (long)view);
    put16(&p, 0);
    put16(&p, 0);
    return write_frame(env, out, enc, CMD_GKS_ACTIVATION, &p);
}

JNIEXPORT jint JNICALL H(V120ThreeRawData)(JNIEnv *env, jclass c, jint cmd, jboolean enc, jint from, jint param,
        jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put32(&p, from);
    put16(&p, param);
    return write_frame(env, out, enc, CMD_THREE_RAW, &p);
}

/* the legacy request: type and the reversed MAC */
JNIEXPORT jint JNICALL H(V110RawData)(JNIEnv *env, jclass c, jint len, jboolean enc, jbyteArray data,
        jbyteArray mac, jint type, jint min, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put_array(env, &p, mac, 6);
    return write_frame(env, out, enc, CMD_V110_RAW, &p);
}

/* type 1 asks whether the transmitter is bound to the id, type 2 binds it */
JNIEXPORT jint JNICALL H(bindUser)(JNIEnv *env, jclass c, jboolean enc, jint type, jbyteArray id,
        jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put_array(env, &p, id, 32);
    return write_frame(env, out, enc, CMD_BIND, &p);
}

static jint data_request(JNIEnv *env, jboolean enc, int command, jlong from, jbyteArray out) {
    Payload p = {{0}, 0};
    put32(&p, (long)from);
    return write_frame(env, out, enc, command, &p);
}

/* The data requests: the readings after index from. */
JNIEXPORT jint JNICALL H(GKS2GlucoseData)(JNIEnv *env, jclass c, jboolean enc, jlong from, jint count,
        jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_GKS2_GLUCOSE, from, out);
}

JNIEXPORT jint JNICALL H(GKS2RawData)(JNIEnv *env, jclass c, jboolean enc, jbyteArray data, jlong from, jint count,
        jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_GKS2_RAW, from, out);
}

JNIEXPORT jint JNICALL H(GS3GlucoseData)(JNIEnv *env, jclass c, jboolean enc, jlong from, jint count,
        jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_GS3_GLUCOSE, from, out);
}

JNIEXPORT jint JNICALL H(GS3RawData)(JNIEnv *env, jclass c, jboolean enc, jlong from, jint count,
        jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_GS3_RAW, from, out);
}

JNIEXPORT jint JNICALL H(V120RawData)(JNIEnv *env, jclass c, jint cmd, jboolean enc, jbyteArray data, jlong from,
        jint min, jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_V120_RAW, from, out);
}

JNIEXPORT jint JNICALL H(V120Glouse)(JNIEnv *env, jclass c, jint cmd, jboolean enc, jlong from, jint len,
        jbyteArray out, jint cap) {
    return data_request(env, enc, CMD_V120_GLUCOSE, from, out);
}

/* sets the transmitter's clock (seconds) */
JNIEXPORT jint JNICALL H(V120IsecUpdate)(JNIEnv *env, jclass c, jint cmd, jboolean enc, jbyteArray flags,
        jlong time, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put32(&p, (long)time);
    return write_frame(env, out, enc, CMD_TIME, &p);
}

/* asks for one system message: the selector is the message's number in ConnectListener.CGMSystemMessage */
JNIEXPORT jint JNICALL H(V120DeviceInformation)(JNIEnv *env, jclass c, jint cmd, jboolean enc, jbyteArray flags,
        jint selector, jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, selector);
    return write_frame(env, out, enc, CMD_DEVICE_INFO, &p);
}

JNIEXPORT jint JNICALL H(v120GlouseToRawData)(JNIEnv *env, jclass c, jint type, jboolean enc, jint interval,
        jbyteArray out, jint cap) {
    Payload p = {{0}, 0};
    put8(&p, type);
    put16(&p, interval);
    return write_frame(env, out, enc, CMD_GLUCOSE_TO_RAW, &p);
}

/* ---------- splitters ---------- */

typedef struct { char *text; int n, cap; } Text;

static void append(Text *t, const char *format, long value, const char *name) {
    int room = t->cap - t->n;
    int written = snprintf(t->text + t->n, room > 0 ? room : 0, format, name, value);
    t->n += written;
}

static int field_size(char type) {
    switch (type) {
        case 'b': case 'c': return 1;
        case 'h': case 's': return 2;
        case 'i': return 4;
        default: return 0;
    }
}

/* the fixed size of one record, or -1 when it has arrays */
static int record_size(const char *fields) {
    int size = 0;
    for (const char *f = strchr(fields, ':'); f != NULL; f = strchr(f + 1, ':')) {
        int s = field_size(f[1]);
        if (s == 0) return -1;
        size += s;
    }
    return size;
}

/* one record of the schema from payload[*pos..end) into t; 0 when the payload is short */
static int decode_record(const char *fields, const uint8_t *payload, int *pos, int end, Text *t) {
    char name[40];
    const char *f = fields;
    int first = 1;
    append(t, "%s", 0, "{");
    while (*f) {
        while (*f == ' ') f++;
        const char *colon = strchr(f, ':');
        if (colon == NULL) break;
        int len = (int)(colon - f) < 39 ? (int)(colon - f) : 39;
        memcpy(name, f, len);
        name[len] = 0;
        char type = colon[1];
        f = colon + 2;
        if (!first) append(t, "%s", 0, ",");
        first = 0;
        if (type == 'A' || type == 'R') {
            int n = end - *pos;
            if (type == 'A') {
                if (*pos >= end) return 0;
                n = payload[(*pos)++];
                if (*pos + n > end) return 0;
            }
            append(t, "\"%s\":[", 0, name);
            for (int i = 0; i < n; i++) append(t, i ? ",%.0s%ld" : "%.0s%ld", (signed char)payload[*pos + i], "");
            append(t, "%s", 0, "]");
            *pos += n;
            continue;
        }
        int size = field_size(type);
        if (*pos + size > end) return 0;
        const uint8_t *b = payload + *pos;
        long v;
        switch (type) {
            case 'b': v = b[0]; break;
            case 'c': v = (int8_t)b[0]; break;
            case 'h': v = b[0] | (b[1] << 8); break;
            case 's': v = (int16_t)(b[0] | (b[1] << 8)); break;
            default: v = (long)((uint32_t)b[0] | ((uint32_t)b[1] << 8) | ((uint32_t)b[2] << 16) | ((uint32_t)b[3] << 24)); break;
        }
        *pos += size;
        append(t, "\"%s\":%ld", v, name);
    }
    append(t, "%s", 0, "}");
    return 1;
}

/* Checks the frame and writes its command and JSON; an unknown or broken frame gives command 0 and "". */
static void split(JNIEnv *env, const Schema *schemas, jbyteArray src, jint length, jintArray cmd, jbyteArray out) {
    int n = src == NULL ? 0 : (*env)->GetArrayLength(env, src);
    if (length >= 0 && length < n) n = length;
    uint8_t *frame = calloc(n + 1, 1);
    if (n > 0) (*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *)frame);
    int out_cap = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    Text t = {calloc(out_cap + 1, 1), 0, out_cap};
    int code = 0;
    int sum = 0;
    for (int i = 0; i < n - 1; i++) sum += frame[i];
    if (n >= 6 && frame[0] == MAGIC && frame[4] == n - 6 && (sum & 0xFF) == frame[n - 1]) {
        int command = frame[2] | (frame[3] << 8);
        for (const Schema *s = schemas; s->fields != NULL; s++) {
            if (s->code != command) continue;
            int pos = 5, end = n - 1, ok = 1, size = record_size(s->fields);
            if (s->list) {
                if (size <= 0 || (end - pos) % size != 0) ok = 0;
                for (int count = 0; ok && pos < end; count++) {
                    if (count) append(&t, "%s", 0, ",");
                    ok = decode_record(s->fields, frame, &pos, end, &t);
                }
            } else {
                ok = decode_record(s->fields, frame, &pos, end, &t) && pos == end;
            }
            if (ok && t.n < out_cap) code = command;
            break;
        }
    }
    if (code == 0) t.n = 0;
    if (out_cap > 0) {
        int len = t.n < out_cap ? t.n : out_cap - 1;
        t.text[len] = 0;
        (*env)->SetByteArrayRegion(env, out, 0, len + 1, (const jbyte *)t.text);
    }
    if (cmd != NULL && (*env)->GetArrayLength(env, cmd) > 0) (*env)->SetIntArrayRegion(env, cmd, 0, 1, &code);
    free(t.text);
    free(frame);
}

JNIEXPORT jint JNICALL H(V110SpiltData)(JNIEnv *env, jclass c, jint len, jbyteArray src, jintArray cmd,
        jbyteArray out, jboolean enc, jbyteArray prefix) {
    split(env, V110_SCHEMAS, src, -1, cmd, out);
    return 0;
}

JNIEXPORT jint JNICALL H(V120KSSpiltData)(JNIEnv *env, jclass c, jint id, jbyteArray src, jintArray cmd,
        jbyteArray out, jboolean enc, jbyteArray machine, jint len) {
    split(env, V120_SCHEMAS, src, len, cmd, out);
    return 0;
}

JNIEXPORT jint JNICALL H(V120SpiltData)(JNIEnv *env, jclass c, jint lactate, jbyteArray src, jintArray cmd,
        jbyteArray out, jboolean enc, jbyteArray machine, jint len) {
    split(env, V120_SCHEMAS, src, len, cmd, out);
    return 0;
}

JNIEXPORT jint JNICALL H(GS3SpiltData)(JNIEnv *env, jclass c, jbyteArray src, jintArray cmd, jbyteArray out,
        jboolean enc, jint len) {
    split(env, V120_SCHEMAS, src, len, cmd, out);
    return 0;
}

JNIEXPORT jint JNICALL H(V120SpiltDataLactate)(JNIEnv *env, jclass c, jint id, jbyteArray src, jint len,
        jintArray cmd, jbyteArray out, jboolean enc) {
    split(env, LACTATE_SCHEMAS, src, len, cmd, out);
    return 0;
}

/* ---------- AES, customer ids, sensitivity codes, licence key ---------- */

static const unsigned char KEY[16] = {'j', 'a', 'l', 'd', 'e', 'n', 'i', 'a', '-', 's', 't', 'a', 'n', 'd', 'i', 'n'};

static jint aes(JNIEnv *env, jbyteArray in, jbyteArray out, jint length, int encrypt) {
    int in_n = in == NULL ? 0 : (*env)->GetArrayLength(env, in);
    int out_n = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    if (length < 0 || length > in_n || length + 16 > out_n) return -1;
    unsigned char *src = malloc(length + 1), *dst = malloc(length + 32);
    (*env)->GetByteArrayRegion(env, in, 0, length, (jbyte *)src);
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, last = 0, ok = EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, KEY, NULL, encrypt)
            && EVP_CipherUpdate(ctx, dst, &n, src, length) && EVP_CipherFinal_ex(ctx, dst + n, &last);
    EVP_CIPHER_CTX_free(ctx);
    jint result = ok ? n + last : -1;
    if (ok) (*env)->SetByteArrayRegion(env, out, 0, result, (jbyte *)dst);
    free(src);
    free(dst);
    return result;
}

/* Encrypts in[0..length) into out; returns the length of the ciphertext, or -1. */
JNIEXPORT jint JNICALL H(AES_1ENCRYPT)(JNIEnv *env, jclass c, jbyteArray in, jbyteArray out, jint length) {
    return aes(env, in, out, length, 1);
}

/* Decrypts what AES_ENCRYPT wrote; returns the length of the plain text, or -1. */
JNIEXPORT jint JNICALL H(AES_1DECRYPT)(JNIEnv *env, jclass c, jbyteArray in, jbyteArray out, jint length) {
    return aes(env, in, out, length, 0);
}

#define MAX_IDS 16
static struct { char key[64]; int id; } registered[MAX_IDS];
static int registered_count;

static void key_text(JNIEnv *env, jbyteArray array, char *text) {
    int n = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    if (n > 63) n = 63;
    if (n > 0) (*env)->GetByteArrayRegion(env, array, 0, n, (jbyte *)text);
    text[n] = 0;
}

/* Registers the customer id under the key; 0, or -1 when the table is full. */
JNIEXPORT jint JNICALL H(GlobalRegisterCustId)(JNIEnv *env, jclass c, jint id, jbyteArray key) {
    char text[64];
    key_text(env, key, text);
    for (int i = 0; i < registered_count; i++) {
        if (strcmp(registered[i].key, text) == 0) {
            registered[i].id = id;
            return 0;
        }
    }
    if (registered_count == MAX_IDS) return -1;
    strcpy(registered[registered_count].key, text);
    registered[registered_count++].id = id;
    return 0;
}

/* The customer id registered under the key, or -1. */
JNIEXPORT jint JNICALL H(GlobalFindID)(JNIEnv *env, jclass c, jbyteArray key) {
    char text[64];
    key_text(env, key, text);
    for (int i = 0; i < registered_count; i++) {
        if (strcmp(registered[i].key, text) == 0) return registered[i].id;
    }
    return -1;
}

/* A sensitivity code is eight characters; its last four give the sensitivity in thousandths, as decimal digits. */
JNIEXPORT jfloat JNICALL H(decryptSensitivity)(JNIEnv *env, jclass c, jstring code) {
    const char *s = code == NULL ? NULL : (*env)->GetStringUTFChars(env, code, NULL);
    float result = -1.0f;
    if (s != NULL && strlen(s) == 8) {
        int value = 0, ok = 1;
        for (int i = 4; i < 8; i++) {
            if (s[i] < '0' || s[i] > '9') ok = 0;
            value = value * 10 + (s[i] - '0');
        }
        if (ok && value > 0) result = value / 1000.0f;
    }
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, code, s);
    return result;
}

/* The other form of the code: the last four characters as hexadecimal digits, in thousandths. */
JNIEXPORT jfloat JNICALL H(decryptSensitivityFaction)(JNIEnv *env, jclass c, jstring code) {
    const char *s = code == NULL ? NULL : (*env)->GetStringUTFChars(env, code, NULL);
    float result = -1.0f;
    if (s != NULL && strlen(s) == 8) {
        char *end;
        long value = strtol(s + 4, &end, 16);
        if (*end == 0 && value > 0) result = value / 1000.0f;
    }
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, code, s);
    return result;
}

/* The licence key check of the vendor's library stays in force: this stand-in accepts no key. */
JNIEXPORT jint JNICALL H(v120RegisterKey)(JNIEnv *env, jclass c, jbyteArray key, jint length, jbyteArray package) {
    return -1;
}
