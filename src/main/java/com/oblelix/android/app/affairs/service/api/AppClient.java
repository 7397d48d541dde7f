/*
 * Builds a single Retrofit implementation of ApiProtocol during class initialization and exposes
 * it through the INSTANCE singleton. Each request passes through an interceptor that adds the
 * User-Agent header only while UserAgent reports a login. Responses are decoded by a Jackson
 * converter that returns raw text for String targets. Loading the class also registers
 * RetrofitErrConverter with SimpleOperation.
 */
package com.oblelix.android.app.affairs.service.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.oblelix.android.app.affairs.base.RetrofitErrConverter;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.commons.data.ObjectMapperUtils;
import com.oblelix.android.commons.util.IOUtils;
import com.oblelix.android.hermes.frame.action.SimpleOperation;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum AppClient {
    INSTANCE;

    private static ApiProtocol api;

    /**
     * This field is declared before the static block so that it is already assigned when the
     * builder reads it, because static fields and blocks initialize in textual order.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The check runs on every request, so a login or logout takes effect on the next call
            // without rebuilding the adapter.
            if (UserAgent.INSTANCE.isLogin()) {
                request.addHeader(ApiProtocol.USER_AGENT, UserAgent.INSTANCE.getSrc());
            }
        }
    };

    static {
        // With FULL log level, Retrofit passes the headers and bodies of every call to Logger.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiProtocol.BASE_URL)
                .setLog(new Logger())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(interceptor)
                .build();
        api = restAdapter.create(ApiProtocol.class);
        // Runs once, on first use of AppClient, so the converter is not set until then.
        SimpleOperation.setConverter(new RetrofitErrConverter());
    }


    public ApiProtocol getApi() {
        return api;
    }

    private static class Logger implements RestAdapter.Log {
        @Override
        public void log(String s) {
            android.util.Log.d("ssydt", s);
        }
    }

    private static class JsonConverter extends JacksonConverter {


        private JsonConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // String targets get the raw body text instead of JSON mapping
            if (type.equals(String.class)) {
                try {
                    // Reads the whole response stream into one string.
                    return IOUtils.readToString(body.in());
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }

            return super.fromBody(body, type);
        }

    }


}
