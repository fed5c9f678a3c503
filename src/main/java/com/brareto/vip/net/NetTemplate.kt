/*
 * Network template for the VIP interfaces: debug mode is always off, and the token is read from
 * DataCenter's user data each time the lambda runs.
 */
package com.brareto.vip.net

import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.ServiceAssembler
import com.brareto.network.config.DynamicValue
import com.brareto.network.template.MainTemplate

class NetTemplate: MainTemplate() {

    override fun debugMode(assembler: ServiceAssembler<*>?): Boolean {
        return false
    }

    override fun getToken(): DynamicValue<String> {
        return DynamicValue {
            DataCenter.getInstance().create(UserDataInterface::class.java).getToken()
        }
    }

}
