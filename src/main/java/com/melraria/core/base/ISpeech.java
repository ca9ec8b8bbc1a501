/*
 * Speech component contract: start with a tag, stop or cancel, and play a named WAV.
 */
package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 语音
 * </pre>
 */
public interface ISpeech extends IComponent {

    void start(String tag);

    void stop();

    void cancel();

    void playWav(String wavName);

}
