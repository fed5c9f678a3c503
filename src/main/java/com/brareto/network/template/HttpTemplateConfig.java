package com.brareto.network.template;

import com.brareto.network.ServiceAssembler;

/**
 * Shared client settings of a group of services, named in their HttpConfig.
 */
public interface HttpTemplateConfig {
    void config(ServiceAssembler<?> assembler);
}
