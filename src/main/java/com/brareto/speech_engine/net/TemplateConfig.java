/*
 * Main network template that supplies a lazily read auth token and overrides the read timeout.
 */
package com.brareto.speech_engine.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {

    @Override
    public DynamicValue<String> getToken() {
        // The lambda defers the lookup, so each evaluation of the DynamicValue reads the current
        // token rather than the one present when getToken was called.
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    public void config(ServiceAssembler<?> assembler) {
        super.config(assembler);
        // This runs after super.config, so the value 30 replaces any read timeout the base
        // template set.
        assembler.setReadTimeout(30);
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        // Always false for this template, whatever assembler is passed.
        return false;
    }
}
