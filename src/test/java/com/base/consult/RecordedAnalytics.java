package com.base.consult;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts a recorder in the place of the app's analytics service (which posts to an outside host),
 * so a test can read the events the app tracked: each trackEvent call as the list of its arguments.
 */
final class RecordedAnalytics {

    private RecordedAnalytics() {
    }

    static List<List<Object>> install() {
        final List<List<Object>> events = new CopyOnWriteArrayList<>();
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                switch (method.getName()) {
                    case "trackEvent": events.add(Arrays.asList(args)); return null;
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "RecordedAnalytics";
                    default: return null;
                }
            }
        };
        ServiceProvider.register(AnalyticsService.class, (AnalyticsService) Proxy.newProxyInstance(
                AnalyticsService.class.getClassLoader(), new Class<?>[]{AnalyticsService.class}, handler));
        return events;
    }
}
