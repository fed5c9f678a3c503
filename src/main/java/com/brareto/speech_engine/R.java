package com.brareto.speech_engine;

public final class R {

    private R() {
    }
}
