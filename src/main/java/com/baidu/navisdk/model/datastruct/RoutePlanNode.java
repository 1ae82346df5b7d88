package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
}
