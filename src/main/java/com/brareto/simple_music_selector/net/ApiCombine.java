package com.brareto.simple_music_selector.net;

/**
 * Which server the selector's SS services use.
 */
public class ApiCombine {

    /**
     * true: the fixed release host; false: the host app's main provider's base URL.
     */
    public static boolean isTestSSApi = false;
}
