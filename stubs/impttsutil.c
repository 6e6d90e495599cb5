/*
 * Stand-in for the speech engine behind com.prilaren.engine.TTSUtil and PlayStreamMgr
 * (arm/libImpTTSUtil.so), which cannot be had and is not rebuilt. It speaks no words: for each
 * text it makes 16-bit mono PCM with one plain tone a character (pitch from the character, a
 * pause for a space) and hands it back in blocks through PlayStreamMgr.runCallbackMethod.
 * Only the natives that the app calls are here.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

#define SAMPLE_RATE 16000
#define TONE_SAMPLES (SAMPLE_RATE / 12)
#define BLOCK_SAMPLES 320
#define STREAM_AUDIO_TYPE_TTS 1

static char dataFolder[4096];
static volatile int stopped;

static int exists(const char *folder, const char *name) {
	char path[4200];
	struct stat st;
	snprintf(path, sizeof path, "%s%s", folder, name);
	return stat(path, &st) == 0;
}

JNIEXPORT jshort JNICALL Java_com_prilaren_engine_TTSUtil_specifyLanguage(JNIEnv *env, jclass cls, jshort lang) {
	return lang;
}

JNIEXPORT jboolean JNICALL Java_com_prilaren_engine_PlayStreamMgr_init(JNIEnv *env, jobject self,
		jstring libPath, jstring dataPath) {
	const char *path = (*env)->GetStringUTFChars(env, dataPath, NULL);
	snprintf(dataFolder, sizeof dataFolder, "%s", path);
	(*env)->ReleaseStringUTFChars(env, dataPath, path);
	return exists(dataFolder, "NLZ_Rule.txt") && exists(dataFolder, "TTS_Prosody.0409.bin")
			&& exists(dataFolder, "TTS_Synther.0409.bin");
}

JNIEXPORT jboolean JNICALL Java_com_prilaren_engine_PlayStreamMgr_setSpeedEx(JNIEnv *env, jobject self,
		jint percent, jint type) {
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_prilaren_engine_PlayStreamMgr_SetNLZRuleFile(JNIEnv *env, jobject self, jstring name) {
	const char *file = (*env)->GetStringUTFChars(env, name, NULL);
	int found = exists(dataFolder, file);
	(*env)->ReleaseStringUTFChars(env, name, file);
	return found ? 0 : -1;
}

/* Sends samples of one character's tone (or pause) in blocks; false once stopped. */
static int speakChar(JNIEnv *env, jobject self, jmethodID callback, jbyteArray block, jchar c) {
	double frequency = c == ' ' ? 0 : 220.0 + (c % 48) * 15.0;
	short samples[BLOCK_SAMPLES];
	for (int done = 0; done < TONE_SAMPLES; done += BLOCK_SAMPLES) {
		if (stopped)
			return 0;
		for (int i = 0; i < BLOCK_SAMPLES; i++)
			samples[i] = (short) (8000.0 * sin(2 * M_PI * frequency * (done + i) / SAMPLE_RATE));
		(*env)->SetByteArrayRegion(env, block, 0, sizeof samples, (jbyte *) samples);
		(*env)->CallIntMethod(env, self, callback, STREAM_AUDIO_TYPE_TTS, block, (jint) sizeof samples);
	}
	return 1;
}

/* params: pairs of an int[] and a string 'A' + type letter + text. */
JNIEXPORT jboolean JNICALL Java_com_prilaren_engine_PlayStreamMgr_process(JNIEnv *env, jobject self, jobjectArray params) {
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID callback = (*env)->GetMethodID(env, cls, "runCallbackMethod", "(I[BI)I");
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	stopped = 0;
	int count = (*env)->GetArrayLength(env, params);
	for (int i = 0; i < count && !stopped; i++) {
		jobject item = (*env)->GetObjectArrayElement(env, params, i);
		if (item == NULL || !(*env)->IsInstanceOf(env, item, stringClass))
			continue;
		const jchar *text = (*env)->GetStringChars(env, item, NULL);
		int length = (*env)->GetStringLength(env, item);
		jbyteArray block = (*env)->NewByteArray(env, BLOCK_SAMPLES * 2);
		for (int k = 2; k < length && speakChar(env, self, callback, block, text[k]); k++)
			;
		(*env)->DeleteLocalRef(env, block);
		(*env)->ReleaseStringChars(env, item, text);
		(*env)->DeleteLocalRef(env, item);
	}
	return !stopped;
}

JNIEXPORT void JNICALL Java_com_prilaren_engine_PlayStreamMgr_stop(JNIEnv *env, jobject self) {
	stopped = 1;
}

JNIEXPORT void JNICALL Java_com_prilaren_engine_PlayStreamMgr_release(JNIEnv *env, jobject self) {
	stopped = 1;
	dataFolder[0] = 0;
}
