/* Stand-in for the game's native library "hongjing" (its C++ half is not rebuilt here).
 * It implements HongJing's native methods and reports each call through android.util.Log,
 * tag "hongjing", message "<method name> <argument>". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *method, jstring arg)
{
    char text[256];
    const char *value = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    snprintf(text, sizeof text, value ? "%s %s" : "%s", method, value);
    if (value)
        (*env)->ReleaseStringUTFChars(env, arg, value);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "hongjing"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_torrirel_HongJing_nativePayFinish(JNIEnv *env, jclass c, jstring code)
{
    report(env, "nativePayFinish", code);
}

JNIEXPORT void JNICALL Java_com_torrirel_HongJing_nativePayFail(JNIEnv *env, jclass c, jstring code)
{
    report(env, "nativePayFail", code);
}

JNIEXPORT void JNICALL Java_com_torrirel_HongJing_nativeQueryFinish(JNIEnv *env, jclass c, jstring code)
{
    report(env, "nativeQueryFinish", code);
}

JNIEXPORT void JNICALL Java_com_torrirel_HongJing_nativeExitCocos2d(JNIEnv *env, jclass c)
{
    report(env, "nativeExitCocos2d", NULL);
}

JNIEXPORT void JNICALL Java_com_torrirel_HongJing_VideoPlayCompleteCallBack(JNIEnv *env, jclass c, jstring key)
{
    report(env, "VideoPlayCompleteCallBack", key);
}
