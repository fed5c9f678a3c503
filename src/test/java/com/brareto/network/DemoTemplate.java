/*
 * Supplies the demo services' token from a static field, read each time the returned value is
 * asked for, and turns debug mode off.
 */
package com.brareto.network;

import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class DemoTemplate extends MainTemplate {
    static String token = "tok-1";

    @Override
    public DynamicValue<String> getToken() {
        return () -> token;
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return false;
    }
}
