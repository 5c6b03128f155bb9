/*
 * Marker interface with no methods, used as the argument type of PaySdk.pay.
 */
package com.jaldania.game.pay;

public interface PayRequest {
}
