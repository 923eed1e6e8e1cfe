package com.evvaza.android.common;

import static org.junit.Assert.assertTrue;

import com.evvaza.android.AppRun;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.mvp.interactor.LoginPresenter;
import com.evvaza.android.mvp.interactor.VerifyOtpPresenter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.PhoneVerification;
import app.callbacks.Registration;
import server.StandInServer;

/** Views of the app's callback contracts that record what the interactors tell them. */
final class Views {
    final List<String> calls = new ArrayList<>();
    final Map<String, Object[]> lastArgs = new HashMap<>();

    @SuppressWarnings("unchecked")
    <V> V of(Class<V> contract) {
        return (V) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            if (args != null) for (Object arg : args) call.append(' ').append(arg);
            calls.add(call.toString());
            lastArgs.put(method.getName(), args);
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    boolean called(String prefix) {
        return calls.stream().anyMatch(c -> c.startsWith(prefix));
    }

    /** Lets the app run until the view was told the given call, for at most 15 s. */
    void await(AppRun run, String prefix) {
        for (int i = 0; i < 150 && !called(prefix); i++) run.idle(100);
        assertTrue(prefix + " not in " + calls, called(prefix));
    }

    /** Signs the number in as the app does: code requested (login, or sign-up for a new number), then verified. */
    static void signIn(AppRun run, StandInServer server, String mobile) {
        Views views = new Views();
        LoginPresenter login = new LoginPresenter();
        login.attachView(views.of(Registration.ViewCallback.class));
        login.startRegistration(mobile);
        views.await(run, "onRegistrationComplete");
        VerifyOtpPresenter verify = new VerifyOtpPresenter();
        verify.attachView(views.of(PhoneVerification.ViewCallback.class));
        VerifyPhoneNumberRequest request = new VerifyPhoneNumberRequest();
        request.setPhoneNumber(mobile);
        request.setOtpNumber(server.lastOtp(mobile));
        verify.verifyPhoneNumber(request);
        views.await(run, "onPhoneVerificationResult true");
    }
}
