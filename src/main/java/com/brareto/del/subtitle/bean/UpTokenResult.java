/*
 * Holds a token string and a prefix string on top of MainBaseResult's fields.
 */
package com.brareto.del.subtitle.bean;

import com.brareto.network.template.result.MainBaseResult;

public class UpTokenResult extends MainBaseResult {
    public String token;
    public String prefix;
}
