/* Stand-in for the game's native library: nativePaySuccessed logs the paid id (tag megjb). */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_briviro_fczj_MainActivity_nativePaySuccessed(JNIEnv *env, jclass cls, jint id)
{
	char text[32];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(text, sizeof text, "paid %d", id);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "megjb"), (*env)->NewStringUTF(env, text));
}
