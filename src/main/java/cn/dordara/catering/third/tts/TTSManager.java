/*
 * Creates one shared TextToSpeech wrapper on first use. The engine calls onInit once it has bound.
 * Until then, speak only stores text in pending, and onInit replays that text in order and then
 * clears the list.
 */
package cn.dordara.catering.third.tts;

import android.speech.tts.TextToSpeech;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks short messages (a new order) with Android's TextToSpeech, in Chinese. Text asked for
 * before the engine is ready is spoken once it is.
 */
public class TTSManager implements TextToSpeech.OnInitListener {

    private static TTSManager mInstance;
    private final TextToSpeech tts;
    private final List<String> pending = new ArrayList<>();
    private boolean ready;

    private TTSManager() {
        tts = new TextToSpeech(Retail.getContext(), this);
    }

    public static TTSManager getInstance() {
        if (mInstance == null) {
            mInstance = new TTSManager();
        }
        return mInstance;
    }

    @Override
    public void onInit(int status) {
        // On a failed init, ready stays false, so later speak calls keep adding to pending and
        // nothing is spoken.
        if (status != TextToSpeech.SUCCESS) {
            LogUtil.e("TextToSpeech init failed: " + status);
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String text : pending) {
            speak(text);
        }
        pending.clear();
    }

    public void speak(String text) {
        if (!ready) {
            pending.add(text);
            return;
        }
        // QUEUE_ADD plays the text after anything already speaking instead of cutting it off. The
        // utterance id is the text's hash, so equal texts get the same id.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }
}
