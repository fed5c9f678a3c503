/*
 * Upload credential reply carrying a token and a prefix.
 */
package com.brareto.voice_actor.net;

import com.brareto.network.template.result.MainBaseResult;

public class UpTokenResult extends MainBaseResult {
   public String prefix;
   public String token;
}
