/*
 * Base subscriber for every RequestManager call. It forwards each emitted value to onSuccess and
 * turns any error into a RetrofitException, an optional string resource id and an optional server
 * message, which it passes to the three-argument onError. An HTTP 401 maps to an unauthorised
 * message, other HTTP errors are read as a ServerErrorModel, and network failures map to a
 * no-network message. Completion needs no handling, so onCompleted is empty.
 */
package com.ralvevex.app350.components.network;

import android.support.annotation.StringRes;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ResponseSubscriber.class.getSimpleName();

    @Override
    public void onCompleted() {
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onError(Throwable throwable) {
        Logger.v(TAG, "onError, throwable " + throwable.toString());
        // Any other error, such as one thrown from onSuccess, is reported as an unexpected one.
        RetrofitException retrofitException = throwable instanceof RetrofitException
                ? (RetrofitException) throwable : RetrofitException.unexpectedError(throwable);
        Logger.v(TAG, "onError, " + retrofitException.getKind().toString());
        Integer exceptionResId = null;
        String errorMessage = null;

        // Kinds other than HTTP and NETWORK leave both exceptionResId and errorMessage null, so
        // subclasses must accept null in either.
        switch (retrofitException.getKind()) {
            case HTTP:
                Response response = retrofitException.getResponse();
                if (response != null && response.code() == HttpCodes.UNAUTHORIZED) {
                    exceptionResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else
                    try {
                        // The error body is decoded as ServerErrorModel; when it is missing or its
                        // message is empty, both outputs stay null. For example, a body whose
                        // message is ERROR_MONTHLY_FEE_IS_EXPIRED gets a resource id from
                        // ServerErrorConverter and also posts ShowBlockScreenEvent.
                        ServerErrorModel errorModel = retrofitException.getErrorBodyAs(ServerErrorModel.class);
                        if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
                            errorMessage = errorModel.message();
                            exceptionResId = ServerErrorConverter.getResourceIdByErrorMessage(errorMessage);
                            if (errorMessage.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED")
                                    || errorMessage.equals("ERROR_APPLICATION_IS_STOPPED")
                                    || errorMessage.equals("ERROR_MONTHLY_FEE_IS_EXPIRED")) {
                                // Posted on the default EventBus in addition to the normal onError
                                // callback, which still runs below.
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    } catch (IOException e) {
                        // A failure to read the error body counts as an internal server error, and
                        // errorMessage stays null.
                        exceptionResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                break;
            case NETWORK:
                exceptionResId = R.string.ERROR_NO_NETWORK;
                break;
        }

        onError(retrofitException, exceptionResId, errorMessage);
    }

    @Override
    public void onNext(T customObject) {
        onSuccess(customObject);
    }

    public abstract void onSuccess(T result);

    public abstract void onError(RetrofitException exception, @StringRes Integer exceptionResId, String errorMessage);

}
