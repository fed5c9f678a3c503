/*
 * Supplies the request template for the pay interfaces, giving a token read from the data center's
 * user data and debug mode enabled for every assembler.
 */
package com.brareto.pay.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {


    @Override
    public DynamicValue<String> getToken() {
        // Returns a lambda, so the token is looked up again each time the value is read rather
        // than fixed once.
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return true;
    }
}
