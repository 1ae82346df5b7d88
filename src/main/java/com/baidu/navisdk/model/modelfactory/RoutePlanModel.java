package com.baidu.navisdk.model.modelfactory;

public class RoutePlanModel {
}
