/*
 * Supplies the HTTP template for AiCommonInterface: the MainTemplate base settings plus a read
 * timeout of 30, a token taken from user data, and debug mode always on.
 */
package com.brareto.ai_common.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {
    @Override
    public DynamicValue<String> getToken() {
        // The lambda reads the token each time it is asked, so a token that changes after setup is
        // still sent.
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    public void config(ServiceAssembler<?> assembler) {
        super.config(assembler);
        assembler.setReadTimeout(30);
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return true;
    }
}
