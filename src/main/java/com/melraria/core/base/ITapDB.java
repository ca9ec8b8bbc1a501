/*
 * Extends IComponent with data-reporting calls: charge records with order, product, amount,
 * currency and payment type, player level, server and name, custom events, setting and clearing
 * the user, static properties registered from JSON or removed by name, and user property add,
 * initialize and update. Several string parameters are named as JSON.
 */
package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 数据上报功能扩展
 * </pre>
 */
public interface ITapDB extends IComponent {

    void onCharge(final String orderId, final String productId, final long amount, final String currencyType, final String paymentType, final String extra);

    void setLevel(final int level);

    void setServer(final String server);

    void setName(final String name);

    void trackEvent(final String eventId, final String eventParam);

    void setUser(final String userId);

    void clearUser();

    void registerStaticProperties(String paramsJson);

    void unregisterStaticProperty(String name);

    void clearStaticProperties();

    void userAdd(String paramName);

    void userInitialize(String paramsJson);

    void userUpdate(String paramsJson);

}
