/*
 * Part of the stand-ins for the vendor's SWIG-generated libraries (libbwdynamics.c, libcgkmmetamodel_v2.c): the
 * plumbing of a C struct behind a Java wrapper. The including file defines JNI_NAME(name) to its Java_..._ prefix.
 * A null or freed struct throws NullPointerException instead of touching memory.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static int null_struct(JNIEnv *env, jlong ptr) {
    if (ptr != 0) return 0;
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "null or freed native struct");
    return 1;
}

/* Getter and setter of a double member. */
#define FIELD(type, mangled, member) \
    JNIEXPORT jdouble JNICALL JNI_NAME(mangled##_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { \
        return null_struct(env, p) ? 0 : ((type *)(intptr_t)p)->member; } \
    JNIEXPORT void JNICALL JNI_NAME(mangled##_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jdouble v) { \
        if (!null_struct(env, p)) ((type *)(intptr_t)p)->member = v; }

/* new_ and delete_ of a struct. */
#define LIFE(type, mangled) \
    JNIEXPORT jlong JNICALL JNI_NAME(new_1##mangled)(JNIEnv *env, jclass c) { return (jlong)(intptr_t)calloc(1, sizeof(type)); } \
    JNIEXPORT void JNICALL JNI_NAME(delete_1##mangled)(JNIEnv *env, jclass c, jlong p) { free((void *)(intptr_t)p); }
