/*
 * Sends JSON requests through a BaseApiService and turns the JSON reply into a Gson-parsed
 * BaseModel subtype, delivered as an ApiResult. Request parameters come from an optional consumer
 * that fills an empty JSONObject. A reply that parses and a YGServerError both reach the callback
 * as ApiResult.success, and the model's success flag tells them apart. Parse errors and all other
 * failures give ApiResult.failure.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talratra.guang.base.net.BaseModel;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

public class JsonRequests {

    public static <T extends BaseModel> void requestJson(BaseApiService apiService,
                                                  Object tag,
                                                  int method,
                                                  final String path,
                                                  final Class<T> clazz,
                                                  @Nullable DataConsumer<JSONObject> params,
                                                  @NonNull DataConsumer<ApiResult<T>> callback) {
        apiService.requestBuilder()
                  .url(apiService.getUrl(path))
                  .params(buildParams(params))
                  .success((ApiResponse.ResponseListener<JSONObject>) response -> {
                      // Any exception while parsing or marking the model ends in ApiResult.failure
                      // rather than propagating to the caller.
                      try {
                          GsonBuilder gsonBuilder = new GsonBuilder();
                          Gson gson = gsonBuilder.create();
                          T object = gson.fromJson(response.toString(), clazz);
                          object.setSuccess(true);
                          callback.accept(ApiResult.success(clazz.cast(object)));
                      } catch(Exception e) {
                          e.printStackTrace();
                          callback.accept(ApiResult.failure());
                      }
                  })
                  .failure(error -> {
                      // A server error yields a blank model built by clazz.newInstance(), so T
                      // needs an accessible no-argument constructor; only the error code and
                      // success=false are set on it. If creation fails, the generic failure below
                      // is sent instead.
                      if(error instanceof YGServerError) {
                          try {
                              YGServerError serverError = (YGServerError) error;
                              T object = clazz.newInstance();
                              object.setCode(serverError.getErrorCode());
                              object.setSuccess(false);
                              callback.accept(ApiResult.success(clazz.cast(object)));
                              return;
                          } catch(InstantiationException instantiationException) {
                              instantiationException.printStackTrace();
                          } catch(IllegalAccessException illegalAccessException) {
                              illegalAccessException.printStackTrace();
                          }
                      }
                      callback.accept(ApiResult.failure());
                  })
                  .method(method)
                  .build()
                  .execute();
    }

    /**
     * A null consumer yields an empty object; if the consumer throws, whatever keys it had already
     * put are still sent.
     */
    private static JSONObject buildParams(@Nullable DataConsumer<JSONObject> params) {
        JSONObject result = new JSONObject();
        if(params == null) {
            return result;
        }
        try {
            params.accept(result);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> void sendJson(Object tag,
                             String path,
                             Class<T> clazz,
                             DataConsumer<JSONObject> params,
                             DataConsumer<ApiResult<T>> callback) {}

}
