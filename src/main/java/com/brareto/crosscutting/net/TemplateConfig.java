/*
 * Supplies the request template for the cross-cutting interfaces: it keeps the parent setup,
 * changes the read timeout and provides the auth token.
 */
package com.brareto.crosscutting.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.template.MainTemplate;

public class TemplateConfig extends MainTemplate {
    @Override
    public DynamicValue<String> getToken() {
        // The lambda looks up the token anew on each evaluation rather than capturing it once.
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
