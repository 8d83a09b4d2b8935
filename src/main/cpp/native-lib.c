/* native-lib: the C side of JNIHelper. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_allanix_jk_wallpaper_JNIHelper_demo(JNIEnv *env, jclass clazz)
{
    return (*env)->NewStringUTF(env, "Hello from C");
}
