// Not a stand-in: this is the app's own speak call for API 21 and up, filed under this ads package.
package com.google.android.gms.internal.ads;

import android.speech.tts.TextToSpeech;

public class ih2 {
    /** Speaks text now, dropping anything still queued. */
    public static void f(TextToSpeech tts, String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
