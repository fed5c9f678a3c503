/*
 * Network template for these interfaces: the user token, debug mode always on, and a read timeout
 * of 30.
 */
package com.brareto.del.subtitle.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {

    @Override
    public DynamicValue<String> getToken() {
        // Reads the token each time the value is evaluated, not once.
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> serviceAssembler) {
        return true;
    }

    @Override
    public void config(ServiceAssembler<?> serviceAssembler) {
        super.config(serviceAssembler);
        // Set after super.config, so it overrides the parent's value.
        serviceAssembler.setReadTimeout(30);
    }
}
