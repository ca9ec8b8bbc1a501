package com.melraria.core.base;

import com.melraria.core.data.PayParams;

/**
 * <pre>
 *     desc   : 支付
 * </pre>
 */
public interface IPay {

    void pay(PayParams payParams);

}
