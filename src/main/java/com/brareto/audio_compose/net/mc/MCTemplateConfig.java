/*
 * Supplies MainTemplate with a token that is read lazily from the user data in DataCenter each
 * time it is evaluated, and reports debug mode as on for every service assembler.
 */
package com.brareto.audio_compose.net.mc;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class MCTemplateConfig extends MainTemplate {

    @Override
    public DynamicValue<String> getToken() {
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return true;
    }
}
