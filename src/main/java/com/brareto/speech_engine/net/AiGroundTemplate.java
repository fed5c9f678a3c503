/*
 * Supplies the AI request template with a user id, which it reads from DataCenter's user data on
 * each call instead of keeping it in a field.
 */
package com.brareto.speech_engine.net;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.template.AITemplate;

public class AiGroundTemplate extends AITemplate {

    @Override
    protected String getUserId() {
        return DataCenter.getInstance().create(UserDataInterface.class).getAccountId();
    }
}
