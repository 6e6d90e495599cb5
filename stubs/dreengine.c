/*
 * Stand-in for the native dictionary engine behind com.evmelin.dreye.DreEngine
 * (so_v7a/libDreEngine_jni5.so), which cannot be had. Only the natives that the app calls are here.
 *
 * initEngine reads two UTF-8 text files from the data folder: 01010103.dat (English-Chinese,
 * direction 0) and 01010301.dat (Chinese-English, direction 1). Each line is one entry: the
 * headword, then tab-separated segments, each a code letter and its text (the letters that
 * DreyeHelper.buildViews draws). A segment "=1" starts sub page 1 (word forms), "=2" sub page 2
 * (phrases). Headwords are kept sorted without case; every answer is written in Big5.
 */
#include <jni.h>
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>

#define SLOT 31

typedef struct {
	char *key;      /* UTF-8 headword */
	char *word;     /* Big5 headword */
	char *page[3];  /* Big5 markup: the definition, sub page 1, sub page 2 (or NULL) */
	int length[3];
} Entry;

typedef struct {
	Entry *entries;
	int count;
} Dict;

static Dict dicts[2];

/* The phonetic font's codes, by the index that getTone reports (DreyeHelper.encodeTones). */
static const unsigned char toneCodes[] = { 100, 101, 102, 103, 104, 118, 88, 89, 105, 106,
	90, 92, 107, 108, 111, 109, 110, 112, 86, 113, 115, 114, 120, 121, 122, 116, 117, 66, 97,
	96, 85, 84, 64, 65, 79, 98, 83, 82, 81, 99, 70, 80, 78, 91, 93, 47, 32, 40, 41, 75, 68,
	58, 74 };
#define TONE_END 44

static char *toBig5(const char *utf8, int *length) {
	size_t inLeft = strlen(utf8), outLeft = inLeft * 2 + 1;
	char *out = malloc(outLeft), *in = (char *) utf8, *dst = out;
	iconv_t cd = iconv_open("BIG5", "UTF-8");
	iconv(cd, &in, &inLeft, &dst, &outLeft);
	iconv_close(cd);
	*dst = 0;
	if (length)
		*length = (int) (dst - out);
	return out;
}

static void freeDict(Dict *dict) {
	for (int i = 0; i < dict->count; i++) {
		Entry *e = &dict->entries[i];
		free(e->key);
		free(e->word);
		for (int p = 0; p < 3; p++)
			free(e->page[p]);
	}
	free(dict->entries);
	dict->entries = NULL;
	dict->count = 0;
}

static int compareKeys(const char *a, const char *b) {
	return strcasecmp(a, b);
}

static int compareEntries(const void *a, const void *b) {
	return compareKeys(((const Entry *) a)->key, ((const Entry *) b)->key);
}

/* Appends text to a page; a page reads "headword  ~Xtext  ~Ytext  ~". */
static void appendSegment(char **page, size_t *size, const char *text) {
	size_t add = strlen(text);
	*page = realloc(*page, *size + add + 1);
	memcpy(*page + *size, text, add + 1);
	*size += add;
}

static int loadDict(Dict *dict, const char *path) {
	FILE *f = fopen(path, "r");
	if (!f)
		return -1;
	char line[8192];
	int capacity = 0;
	while (fgets(line, sizeof line, f)) {
		line[strcspn(line, "\r\n")] = 0;
		if (!line[0])
			continue;
		if (dict->count == capacity) {
			capacity = capacity ? capacity * 2 : 512;
			dict->entries = realloc(dict->entries, capacity * sizeof(Entry));
		}
		Entry *e = &dict->entries[dict->count++];
		memset(e, 0, sizeof *e);
		char *save = NULL, *field = strtok_r(line, "\t", &save);
		e->key = strdup(field);
		e->word = toBig5(field, NULL);
		char *pages[3] = { NULL, NULL, NULL };
		size_t sizes[3] = { 0, 0, 0 };
		int current = 0;
		for (int p = 0; p < 3; p++) {
			appendSegment(&pages[p], &sizes[p], field);
			appendSegment(&pages[p], &sizes[p], "  ");
		}
		int used[3] = { 1, 0, 0 };
		while ((field = strtok_r(NULL, "\t", &save))) {
			if (field[0] == '=' && (field[1] == '1' || field[1] == '2')) {
				current = field[1] - '0';
				used[current] = 1;
				continue;
			}
			appendSegment(&pages[current], &sizes[current], "~");
			appendSegment(&pages[current], &sizes[current], field);
			appendSegment(&pages[current], &sizes[current], "  ");
		}
		for (int p = 0; p < 3; p++) {
			if (used[p]) {
				appendSegment(&pages[p], &sizes[p], "~");
				e->page[p] = toBig5(pages[p], &e->length[p]);
			}
			free(pages[p]);
		}
	}
	fclose(f);
	qsort(dict->entries, dict->count, sizeof(Entry), compareEntries);
	return 0;
}

static Dict *dictOf(int dir) {
	return &dicts[dir == 1 ? 1 : 0];
}

/* Index of the first headword not before key; the last one past the end. */
static int indexOf(Dict *dict, const char *key) {
	int low = 0, high = dict->count;
	if (!key[0] || dict->count == 0)
		return 0;
	while (low < high) {
		int mid = (low + high) / 2;
		if (compareKeys(dict->entries[mid].key, key) < 0)
			low = mid + 1;
		else
			high = mid;
	}
	return low < dict->count ? low : dict->count - 1;
}

static Entry *entryAt(int index, int dir) {
	Dict *dict = dictOf(dir);
	return index >= 0 && index < dict->count ? &dict->entries[index] : NULL;
}

/* Writes the headwords from start, joined by '#', NUL-terminated; returns how many fit. */
static int wordList(JNIEnv *env, Dict *dict, int start, int count, jbyteArray buf, int bufLen) {
	int length = (*env)->GetArrayLength(env, buf);
	if (bufLen > length)
		bufLen = length;
	if (start < 0)
		start = 0;
	char *out = calloc(bufLen + 1, 1);
	int used = 0, written = 0;
	for (int i = start; i < dict->count && written < count; i++) {
		const char *word = dict->entries[i].word;
		int add = (int) strlen(word) + (written ? 1 : 0);
		if (used + add + 1 > bufLen)
			break;
		if (written)
			out[used++] = '#';
		memcpy(out + used, word, strlen(word));
		used += (int) strlen(word);
		written++;
	}
	if (bufLen > 0)
		(*env)->SetByteArrayRegion(env, buf, 0, used + 1 <= bufLen ? used + 1 : bufLen, (jbyte *) out);
	free(out);
	return written;
}

/* Copies bytes and a NUL into a Java array, as much as fits. */
static void putBytes(JNIEnv *env, jbyteArray buf, const char *bytes, int length) {
	int size = (*env)->GetArrayLength(env, buf);
	if (size <= 0)
		return;
	if (length > size - 1)
		length = size - 1;
	(*env)->SetByteArrayRegion(env, buf, 0, length, (const jbyte *) bytes);
	jbyte nul = 0;
	(*env)->SetByteArrayRegion(env, buf, length, 1, &nul);
}

/* Writes one headword into 31-byte slot n of buf, NUL-padded. */
static int putSlot(JNIEnv *env, jbyteArray buf, int n, const char *word) {
	if (((*env)->GetArrayLength(env, buf)) < (n + 1) * SLOT)
		return 0;
	char slot[SLOT];
	memset(slot, 0, SLOT);
	strncpy(slot, word, SLOT - 1);
	(*env)->SetByteArrayRegion(env, buf, n * SLOT, SLOT, (jbyte *) slot);
	return 1;
}

static int globMatch(const char *pattern, const char *text) {
	if (!*pattern)
		return !*text;
	if (*pattern == '*')
		return globMatch(pattern + 1, text) || (*text && globMatch(pattern, text + 1));
	if (!*text)
		return 0;
	if (*pattern == '?' || tolower((unsigned char) *pattern) == tolower((unsigned char) *text))
		return globMatch(pattern + 1, text + 1);
	return 0;
}

static int editDistance(const char *a, const char *b) {
	int la = (int) strlen(a), lb = (int) strlen(b);
	int *row = malloc((lb + 1) * sizeof(int));
	for (int j = 0; j <= lb; j++)
		row[j] = j;
	for (int i = 1; i <= la; i++) {
		int diagonal = row[0];
		row[0] = i;
		for (int j = 1; j <= lb; j++) {
			int above = row[j];
			int cost = tolower((unsigned char) a[i - 1]) != tolower((unsigned char) b[j - 1]);
			int best = diagonal + cost;
			if (above + 1 < best)
				best = above + 1;
			if (row[j - 1] + 1 < best)
				best = row[j - 1] + 1;
			row[j] = best;
			diagonal = above;
		}
	}
	int result = row[lb];
	free(row);
	return result;
}

#define JNI(name) Java_com_evmelin_dreye_DreEngine_##name

JNIEXPORT jint JNICALL JNI(initEngine)(JNIEnv *env, jobject self, jstring dataPath, jint mode, jint unused) {
	const char *path = (*env)->GetStringUTFChars(env, dataPath, NULL);
	char file[4096];
	int result = 0;
	const char *names[2] = { "01010103.dat", "01010301.dat" };
	for (int dir = 0; dir < 2; dir++) {
		freeDict(&dicts[dir]);
		snprintf(file, sizeof file, "%s%s", path, names[dir]);
		if (loadDict(&dicts[dir], file) != 0)
			result = -1;
	}
	(*env)->ReleaseStringUTFChars(env, dataPath, path);
	return result;
}

JNIEXPORT void JNICALL JNI(destroy)(JNIEnv *env, jobject self) {
	freeDict(&dicts[0]);
	freeDict(&dicts[1]);
}

JNIEXPORT jint JNICALL JNI(getKeyCount)(JNIEnv *env, jobject self, jint dir) {
	return dictOf(dir)->count;
}

JNIEXPORT jint JNICALL JNI(getIndexByKey)(JNIEnv *env, jobject self, jstring key, jint length, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, key, NULL);
	int index = indexOf(dictOf(dir), text);
	(*env)->ReleaseStringUTFChars(env, key, text);
	return index;
}

JNIEXPORT jint JNICALL JNI(getWordListByIdx)(JNIEnv *env, jobject self, jint start, jint count,
		jbyteArray buf, jint bufLen, jint dir) {
	return wordList(env, dictOf(dir), start, count, buf, bufLen);
}

JNIEXPORT jint JNICALL JNI(getWordListByKey)(JNIEnv *env, jobject self, jstring key, jint length,
		jint count, jbyteArray buf, jint bufLen, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, key, NULL);
	int start = indexOf(dictOf(dir), text);
	(*env)->ReleaseStringUTFChars(env, key, text);
	return wordList(env, dictOf(dir), start, count, buf, bufLen);
}

JNIEXPORT jint JNICALL JNI(getDefineByKey)(JNIEnv *env, jobject self, jstring key, jbyteArray buf, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, key, NULL);
	Dict *dict = dictOf(dir);
	Entry *e = dict->count ? &dict->entries[indexOf(dict, text)] : NULL;
	int found = e && compareKeys(e->key, text) == 0;
	(*env)->ReleaseStringUTFChars(env, key, text);
	if (!found) {
		putBytes(env, buf, "", 0);
		return 0;
	}
	putBytes(env, buf, e->page[0], e->length[0]);
	return e->length[0];
}

JNIEXPORT jboolean JNICALL JNI(isSCwildcard)(JNIEnv *env, jobject self, jstring input, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, input, NULL);
	jboolean result = strpbrk(text, "*?") != NULL;
	(*env)->ReleaseStringUTFChars(env, input, text);
	return result;
}

JNIEXPORT jint JNICALL JNI(scWildcard)(JNIEnv *env, jobject self, jstring input, jbyteArray buf,
		jint max, jint init, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, input, NULL);
	Dict *dict = dictOf(dir);
	int count = 0;
	for (int i = 0; i < dict->count && count < max; i++)
		if (globMatch(text, dict->entries[i].key) && putSlot(env, buf, count, dict->entries[i].word))
			count++;
	(*env)->ReleaseStringUTFChars(env, input, text);
	return count;
}

JNIEXPORT jboolean JNICALL JNI(isSCcorrect)(JNIEnv *env, jobject self, jstring input, jint length, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, input, NULL);
	jboolean result = text[0] != 0;
	for (const char *c = text; *c; c++)
		if (!isalpha((unsigned char) *c) && *c != ' ' && *c != '-' && *c != '\'')
			result = 0;
	(*env)->ReleaseStringUTFChars(env, input, text);
	return result;
}

JNIEXPORT jint JNICALL JNI(scCorrect)(JNIEnv *env, jobject self, jstring input, jbyteArray buf, jint max, jint dir) {
	const char *text = (*env)->GetStringUTFChars(env, input, NULL);
	Dict *dict = dictOf(dir);
	int limit = strlen(text) <= 4 ? 1 : 2, count = 0;
	for (int distance = 0; distance <= limit; distance++)
		for (int i = 0; i < dict->count && count < max; i++)
			if (editDistance(text, dict->entries[i].key) == distance
					&& putSlot(env, buf, count, dict->entries[i].word))
				count++;
	(*env)->ReleaseStringUTFChars(env, input, text);
	return count;
}

JNIEXPORT jint JNICALL JNI(getTone)(JNIEnv *env, jobject self, jbyteArray bytes, jint length, jintArray codes) {
	int room = (*env)->GetArrayLength(env, codes);
	jbyte *in = (*env)->GetByteArrayElements(env, bytes, NULL);
	jint *out = (*env)->GetIntArrayElements(env, codes, NULL);
	int n = 0;
	for (int i = 0; i < length && n < room - 1; i++) {
		if ((unsigned char) in[i] == toneCodes[TONE_END])
			break;
		for (int t = 0; t < (int) sizeof toneCodes; t++)
			if (t != TONE_END && toneCodes[t] == (unsigned char) in[i]) {
				out[n++] = t;
				break;
			}
	}
	out[n] = TONE_END;
	(*env)->ReleaseIntArrayElements(env, codes, out, 0);
	(*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
	return n;
}

JNIEXPORT jboolean JNICALL JNI(isExistSubPage)(JNIEnv *env, jobject self, jint id, jint index, jint dir) {
	Entry *e = entryAt(index, dir);
	return e && id >= 1 && id <= 2 && e->page[id] != NULL;
}

JNIEXPORT jint JNICALL JNI(getSubPageSize)(JNIEnv *env, jobject self, jint id, jint index, jint dir) {
	Entry *e = entryAt(index, dir);
	return e && id >= 1 && id <= 2 && e->page[id] ? e->length[id] : 0;
}

JNIEXPORT jint JNICALL JNI(getSubPage)(JNIEnv *env, jobject self, jint id, jint index, jbyteArray buf, jint dir) {
	Entry *e = entryAt(index, dir);
	if (!e || id < 1 || id > 2 || !e->page[id])
		return 0;
	putBytes(env, buf, e->page[id], e->length[id]);
	return e->length[id];
}
