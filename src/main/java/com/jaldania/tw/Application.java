/*
 * Application subclass that adds nothing; onCreate just runs the inherited TwApplication startup.
 */
package com.jaldania.tw;

import com.qualatec.securitypay.TwApplication;

public class Application extends TwApplication {

    @Override
    public void onCreate() {
        super.onCreate();//调用父类方法
    }

}
