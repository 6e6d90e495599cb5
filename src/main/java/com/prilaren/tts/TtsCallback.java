/*
 * Empty marker interface; the controller stores an instance but calls nothing on it.
 */
package com.prilaren.tts;

public interface TtsCallback {
}
