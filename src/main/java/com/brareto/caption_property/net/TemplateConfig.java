/*
 * Supplies the MainTemplate settings that @HttpConfig points to: debug mode off and a user token.
 */
package com.brareto.caption_property.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {
    public TemplateConfig() {

    }

    @Override
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        return false;
    }

    /**
     * The lambda looks the token up in DataCenter user data every time it is read, not once at
     * construction.
     */
    @Override
    public DynamicValue<String> getToken() {
        /*---动态参数---*/
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }
}
