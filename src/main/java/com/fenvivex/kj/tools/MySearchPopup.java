package com.fenvivex.kj.tools;

/**
 * 课时详情页留下的搜索弹窗字段类型，没有被创建或调用。
 */
public class MySearchPopup {
}
