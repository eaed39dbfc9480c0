/*
 * Declares a Retrofit POST whose path resolves against the client's base URL, sending WebRequest
 * as the body and returning an unexecuted Call.
 */
package recorder.sound.recorder.presenter.Interface;

import com.jalbedor.baselibrary.bean.WebRequest;

import recorder.sound.recorder.model.HttpResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomAPIService {


    /**
     * 获取应用开关配置
     */
    @POST("api/wifiTask/getAppSwtichConfig")
    Call<HttpResultBean> getOpenADRequest(@Body WebRequest webRequest);

}
