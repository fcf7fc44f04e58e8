package com.jaldenia.cgkm_lib;

public final class R {

    private R() {}

}
