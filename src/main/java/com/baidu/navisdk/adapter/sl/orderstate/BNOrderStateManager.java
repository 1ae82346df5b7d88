/*
 * Tracks one current order as a state machine: six state objects keyed 0 to 5 are built once and
 * kept in a map, and addOrder or updateOrder picks one by number and makes it current through
 * pushState. pushState calls exit on the state on top of the stack, then enter on the new one, and
 * pushes it. State 5 also exits and clears the order data. updateOrder proceeds only when its id
 * equals the one stored by addOrder. Travel time, distance, route status and retry are delegated
 * to the state entered last.
 */
package com.baidu.navisdk.adapter.sl.orderstate;

import android.text.TextUtils;

import com.baidu.navisdk.adapter.impl.SdkImplDispatcher;
import com.baidu.navisdk.adapter.sl.BNOrderInfo;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * 订单状态管理类.
 */
public enum BNOrderStateManager {

    /**
     * The single enum constant gives one shared instance, and its constructor builds the map and
     * stack once.
     */
    INSTANCE;
    
    private static final String TAG = "BNOrderStateManager";

    /**
     * 存放所有订单状态.
     */
    private HashMap<Integer, BNBaseOrderState> orderStateHashMap;
    
    /**
     *  当前的订单状态.
     */
    private Stack<BNBaseOrderState> curOrderStateStack;
    
    /**
     * updateOrder compares incoming ids against this; clearData resets it to null.
     */
    private String latestOrderId;
    
    private int latestOrderStateNum;
    
    /**
     * clearData does not reset this, so after state 5 the queries below still delegate to the
     * finish state.
     */
    private BNBaseOrderState latestOrderState;

    /**
     * 最近更新订单的数据.
     */
    private BNOrderInfo latestOrderInfo;
    
    BNOrderStateManager() {
        initData();
    }

    /**
     * 添加订单 
     * @param bnOrderInfo 订单数据
     */
    public boolean addOrder(BNOrderInfo bnOrderInfo) {
        if (bnOrderInfo == null) {
            return false;
        }
        LogUtil.out(TAG, "addOrder() oid=" + bnOrderInfo.orderId);
        
        SdkImplDispatcher.getInstance().setFlag(false);

        // 清理数据
        clearData();
        
        // 初始化数据
        if (orderStateHashMap == null || curOrderStateStack == null) {
            // clearData never nulls the map or stack, so this runs only if they were never
            // created.
            initData();
        }
        
        latestOrderInfo = bnOrderInfo;
        // 储存最新更新的订单id
        latestOrderId = bnOrderInfo.orderId;
        latestOrderStateNum = bnOrderInfo.orderState;
        
        // Every state gets the new order info, not just the one about to be entered.
        Set sets = orderStateHashMap.entrySet();
        for (Object set : sets) {
            ((Map.Entry<Integer, BNBaseOrderState>)set).getValue().setLatestOrderInfo(latestOrderInfo);
        }
        pushState(latestOrderStateNum);
        // Returns true once the order has been stored and its state pushed; false is kept for a
        // null argument.
        return true;
    }

    /**
     * 订单更新.
     */
    public boolean updateOrder(String orderId, int orderState) {
        LogUtil.out(TAG, "updateOrder() orderId=" + orderId + ", state="
                + orderState);

        SdkImplDispatcher.getInstance().setFlag(false);

        // TextUtils.equals treats two nulls as equal, so a null id passes while no order is
        // stored.
        if (!TextUtils.equals(orderId, latestOrderId)) {
            LogUtil.out(TAG, "updateOrder --> 订单ID与当前的ID不匹配");
            LogUtil.out(TAG, "updateOrder() return for 订单ID与当前的ID不匹配");
            return false;
        }

        // No range check is done here: a number outside 0 to 5 is still stored and true is
        // returned, although pushState finds no state for it and returns false.
        latestOrderStateNum = orderState;
        pushState(latestOrderStateNum);

        return true;
    }
    
    /**
     * 获取最后一个订单状态的数字.
     */
    public int getLastestOrderStateNum() {
        if (curOrderStateStack == null || orderStateHashMap == null) {
            return 0;
        }
        return latestOrderStateNum;
    }
    
    /**
     * 根据传入的数字获取对应的订单状态类.
     */
    public BNBaseOrderState getOrderState(int orderStateNum) {
        if (curOrderStateStack == null || orderStateHashMap == null) {
            return null;
        }
        return orderStateHashMap.get(orderStateNum);
    }

    /**
     * 获取当前已经行驶的时间
     */
    public long getAlreadyTravelTime() {
        if (latestOrderState == null) {
            return 0;
        }
        return latestOrderState.getAlreadyTravelTime();
    }

    /**
     * 获取当前已经行驶的路程
     */
    public long getAlreadyTravelDistance() {
        if (latestOrderState == null) {
            return 0;
        }
        return latestOrderState.getAlreadyTravelDistance();
    }
    
    private boolean pushState(int orderStateNum) {
        if (curOrderStateStack == null || orderStateHashMap == null) {
            LogUtil.out(TAG, "pushState() return for stack=" + curOrderStateStack + ", map=" + orderStateHashMap);
            return false;
        }
        // This is assigned before the checks below, so an unknown number leaves it null and the
        // travel getters then return 0.
        latestOrderState = orderStateHashMap.get(orderStateNum);
        
        // The previous state exits before the new one enters. The stack is never popped, so it
        // grows with each update until clearData empties it.
        if (curOrderStateStack.size() > 0 && curOrderStateStack.peek() != null) {
            
            BNBaseOrderState lastOrderState = curOrderStateStack.peek();
            if (lastOrderState != null) {
                if (lastOrderState.getLatestOrderInfo() != null) {
                    LogUtil.out(TAG, "pushState() last order state="
                            + lastOrderState.getLatestOrderInfo().orderState);
                }
                lastOrderState.exit();
            }
        }

        if (latestOrderState == null) {
            LogUtil.out(TAG, "pushState() return for latest order is null.");
            return false;
        }
        latestOrderState.enter();

        curOrderStateStack.push(latestOrderState);
        
        // 5 is the key of BNFinishOrderState in initData. That state enters and exits at once, and
        // clearData then nulls the id, so later updateOrder calls with the old id return false.
        if (orderStateNum == 5) {
            latestOrderState.exit();
            // 完单清理数据
            clearData();
        }
        
        return true;
    }
     
    private void initData() {
        if (orderStateHashMap == null) {
            // These keys are the state numbers that addOrder and updateOrder accept.
            orderStateHashMap = new HashMap<Integer, BNBaseOrderState>();
            orderStateHashMap.put(0,
                    new BNInvalidOrderState());
            orderStateHashMap.put(
                    1,
                    new BNWaitingForServiceOrderState());
            orderStateHashMap.put(
                    2,
                    new BNPickupPassengerOrderState());
            orderStateHashMap.put(
                    3,
                    new BNWaitingForPassengerOrderState());
            orderStateHashMap.put(4,
                    new BNSendPassengerOrderState());
            orderStateHashMap.put(5,
                    new BNFinishOrderState());
        }
        if (curOrderStateStack == null) {
            curOrderStateStack = new Stack<BNBaseOrderState>();
        }
    }
    
    private void clearData() {
        if (curOrderStateStack != null) {
            curOrderStateStack.clear();
        }
        // The state objects are kept; only their reference to the order info is dropped.
        if (orderStateHashMap != null && orderStateHashMap.size() > 0) {
            Set sets = orderStateHashMap.entrySet();
            for (Object set : sets) {
                ((Map.Entry<Integer, BNBaseOrderState>)set).getValue().setLatestOrderInfo(null);
            }
        }
        latestOrderInfo = null;
        // After clearing, getLastestOrderStateNum reports 0, the key of the invalid state.
        latestOrderStateNum = 0;
        latestOrderId = null;
    }
    
    /**
     * 返回当前最新的订单是否已经计算完成路线.
     */
    public boolean isRoutePlanOK() {
        if (latestOrderState != null) {
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "isRoutePlanOK() " + latestOrderState.isRoutePlanOK());
            }
            return latestOrderState.isRoutePlanOK();
        }
        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "isRoutePlanOK() false for null");
        }
        return false;
    }
    
    /**
     * 重试.
     */
    public boolean tryAgain() {
        if (latestOrderState != null) {
            // Delegates to the current state; returns false when no state has been entered.
            return latestOrderState.tryagain();
        }
        return false;
    }
    
    /**
     * 目的地未定目前订单：目的地未定
     */
    public boolean isNoDestinationOrder() {
        // This can only be true while an order is stored, since clearData nulls latestOrderInfo.
        if (latestOrderInfo != null && latestOrderInfo.endNode == null) {
            LogUtil.out(TAG, "isNoDestinationOrder() true");
            return true;
        }
        return false;
    }
}
