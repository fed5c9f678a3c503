/*
 * Configures the HTTP service assembler for this API. The base URL comes from a routed provider,
 * and fixed headers describe the app channel, build, locale and OS. A token interceptor, an
 * optional body logger and a cache interceptor are then attached in that order. getToken supplies
 * the user token as a supplier, so each read goes back to the data center.
 */
package com.brareto.audio_compose.net.ss;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.config.HeaderParam;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.network.template.HttpTemplateConfig;
import com.brareto.network.template.MainCacheInterceptor;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.utils_standard.util.AppUtils;
import com.brareto.utils_standard.util.MetaDataUtils;

import java.util.Locale;

/**
 * @description: SS接口的配置类
 */
public class SSTemplateConfig implements HttpTemplateConfig {

    private static final String HOST_DEBUG = "http://api_test.audiohost.example/api/";
    private static final String HOST_RELEASE = "http://api.audiohost.example/api/";

    @Override
    public void config(ServiceAssembler<?> assembler) {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Requires the route to resolve to an SSVideoMainProvider; the base URL and the header
        // values below are read once, when config runs.
        String baseUrl = ((SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation()).getHttpBaseUrl();
        assembler
                .setBaseUrl(baseUrl)
                .addHeaderParam(new HeaderParam("Channel", MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")))
                .addHeaderParam(new HeaderParam("VCode", Integer.toString(AppUtils.getAppVersionCode())))
                .addHeaderParam(new HeaderParam("VName", AppUtils.getAppVersionName()))
                .addHeaderParam(new HeaderParam("LanCode", Locale.getDefault().toString()))
                .addHeaderParam(new HeaderParam("OsCode", "Android"))
                .addHeaderParam(new HeaderParam("Content-Type", "application/json"))
                .addInterceptor(new SSTokenInterceptor());
        // Body logging is attached only when the network module's log switch is on.
        if (Http.getLogOut()) {
            assembler.addInterceptor(logging);
        }
        assembler.addInterceptor(new MainCacheInterceptor());
    }

    /**
     * Returns a supplier rather than the value, so the token is read from the data center at each
     * call, not fixed at config time.
     */
    public DynamicValue<String> getToken() {
        return () -> DataCenter.getInstance().create(UserDataInterface.class).getToken();
    }
}
