package com.brareto.pay.net;

import com.brareto.network.annotation.AdvancedEnabled;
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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface PayInterface$$Gen {

    @POST("/")
    Observable<ResultInfo<ResponseUserVipInfo>> getUserVipInfo$$enhance(@Query("id") String mId, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getAiCostList$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultList<ResponseSalesModel>> getSaleModel$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<MainResult<ResponseSalesModel>> useAiCostFreeChance$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<MainBaseResult> useFreeChance$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultInfo<List<ResponseDubFreeItem>>> getDubFreeList$$enhance(@Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultInfo<ResponseCurrency>> getCurrency$$enhance(@Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<MainBaseResult> payCoin$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultList<ResponseCoinItemBean>> getBuyCurrencyList$$enhance(@Query("type") int currencyType, @Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResultInfo<ResponseDubPackage>> getDubPackageInfo$$enhance(@Query("m") String mModule, @Query("a") String mAction);

    @POST("/")
    Observable<ResponseCreateOrder> createChargeCoinOrder$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);

    /**
     * This goes to the same charge action as payCoin$$enhance; only the body contents differ.
     */
    @POST("/")
    Observable<MainBaseResult> payCoinById$$enhance(@Body RequestBody mBody, @Query("m") String mModule, @Query("a") String mAction);


}
