/*
 * Response carrying an upload token and prefix alongside the common result fields.
 */
package com.brareto.audio_compose.audio_split.model;

import com.brareto.network.template.result.MainBaseResult;

public class UpTokenResult extends MainBaseResult {
    public String token;
    public String prefix;
}
