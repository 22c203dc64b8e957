package com.fenvivex.kj.utils;

//实体类
public class Entity {
}
