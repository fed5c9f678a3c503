package com.brareto.pay.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseCreateOrder;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.model.ResponseDubFreeItem;
import com.brareto.pay.model.ResponseDubPackage;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.model.ResponseUserVipInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface PayInterface {

    /**
     * These are the values for pay_type in createChargeCoinOrder. They match the codes listed on
     * ResponseCreateOrder.
     */
    String PAY_TYPE_ALIPAY = "0";
    String PAY_TYPE_WECHAT = "1";

    /**
     * These are the values for the type parameter of payCoin and payCoinById.
     */
    int CURRENCY_TYPE_COIN = 1;
    int CURRENCY_TYPE_DIAMOND = 2;
    int CURRENCY_TYPE_DUB_COIN = 3;
    int CURRENCY_TYPE_CONCH = 4;

    //获取会员VIP信息
    @Route(a = "newVipInfo", m = "user")
    @POST("/")
    Observable<ResultInfo<ResponseUserVipInfo>> getUserVipInfo(@Query("id") String mId);

    /**
     * 创建充值订单
     */
    @Route(a = "rechargeOrder", m = "pay")
    @JsonMap
    @POST("/")
    Observable<ResponseCreateOrder> createChargeCoinOrder(@JsonParam("count") int amount, @JsonParam("clientType") int clientType, @JsonParam("item_id") String itemId, @JsonParam("pay_type") String payType);
    /**
     * 获取AI服务计费模式
     * m：app空间
     */
    @Route(a = "AiCostList", m = "app")
    @JsonMap
    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getAiCostList(@JsonParam("id") String aiCostCode);

    /**
     * 使用AI免费次数
     * m：app空间
     */
    @Route(a = "saveAiCostRecord", m = "app")
    @JsonMap
    @POST("/")
    Observable<MainResult<ResponseSalesModel>> useAiCostFreeChance(@JsonParam("id") String id);

    /**
     * 获取功能模式列表信息
     * m：pay空间
     */
    @Route(a = "funSalesModel", m = "pay")
    @JsonMap
    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getSaleModel(@JsonParam("id") String id,@JsonParam("text") String duration);

    /**
     * 使用功能免费次数
     * m：pay空间
     */
    @Route(a = "funSave", m = "pay")
    @JsonMap
    @POST("/")
    Observable<MainBaseResult> useFreeChance(@JsonParam("id") String id);

    /**
     * 获取数据包信息
     */
    @Route(a = "dataPackageInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<ResponseDubPackage>> getDubPackageInfo();


    /**
     * 获取免费数据包数量
     */
    @Route(a = "freeDataPackageInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<List<ResponseDubFreeItem>>> getDubFreeList();

    /**
     * This uses the same charge action as payCoin but sends no amount field.
     */
    @Route(a = "charge", m = "pay")
    @JsonMap
    @POST("/")
    Observable<MainBaseResult> payCoinById(@JsonParam("type") int currencyType, @JsonParam("item_id") String payId);

    @Route(a = "charge", m = "pay")
    @JsonMap
    @POST("/")
    Observable<MainBaseResult> payCoin(@JsonParam("type") int currencyType, @JsonParam("amount") int amount, @JsonParam("item_id") String payId);

    @Route(a = "accountInfo", m = "pay")
    @POST("/")
    Observable<ResultInfo<ResponseCurrency>> getCurrency();

    /**
     * The int is sent as query parameter type, whatever the parameter name says.
     */
    @Route(a = "coinItems", m = "pay")
    @POST("/")
    Observable<ResultList<ResponseCoinItemBean>> getBuyCurrencyList(@Query("type") int count);
}
