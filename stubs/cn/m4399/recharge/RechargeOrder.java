// Stand-in for the 4399 single-player operate SDK, which no registry serves: only the members this project calls (see README).
package cn.m4399.recharge;

public class RechargeOrder {
}
