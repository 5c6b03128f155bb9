/*
 * Holds the monthly dialog as owner; initContent passes one to paymentService.pay when connected.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.pay.PayRequest;

class MonthSignPayCallback implements PayRequest {
	final MonthSignDialog owner;
	MonthSignPayCallback(MonthSignDialog owner){this.owner = owner;}
}
