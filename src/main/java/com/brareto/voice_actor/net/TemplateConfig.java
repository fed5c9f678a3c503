/*
 * Network template settings: the user token is read lazily, the read timeout is set to 30 on top
 * of the parent setup, and debug mode is on for every assembler.
 */
package com.brareto.voice_actor.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

/**
 * <p>模版配置</p>
 *
 */
public class TemplateConfig extends MainTemplate {

    @Override
    public DynamicValue<String> getToken() {
        // The lambda defers the token lookup until the value is read, instead of fixing it when
        // the template is built.
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    public void config(ServiceAssembler<?> assembler) {
        super.config(assembler);
        // This comes after super.config, so it replaces any read timeout the parent sets.
        assembler.setReadTimeout(30);
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return true;
    }
}
