/*
 * native-lib, which Models/TestClass loads. Each function returns a Base64 text that TestClass
 * decodes: the database key (stringFromJNI), the database file name (stringMyName) and the
 * third string (string4Date). The values are this build's own, chosen for it, not the originals.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_jmfs_com_jmfscrm_Models_TestClass_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "Sm01Q3JtIUxvY2FsS2V5IzIwMjY=");
}

JNIEXPORT jstring JNICALL
Java_jmfs_com_jmfscrm_Models_TestClass_stringMyName(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "am1mc2NybS5kYg==");
}

JNIEXPORT jstring JNICALL
Java_jmfs_com_jmfscrm_Models_TestClass_string4Date(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "MjAyNi0wMS0wMQ==");
}
