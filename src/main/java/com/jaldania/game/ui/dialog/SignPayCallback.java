/*
 * Holds the sign dialog as owner; initContent passes one to paymentService.pay when connected.
 */
package com.jaldania.game.ui.dialog;

import com.jaldania.game.pay.PayRequest;

class SignPayCallback implements PayRequest {
	final SignDialog owner;
	SignPayCallback(SignDialog owner){this.owner = owner;}
}
